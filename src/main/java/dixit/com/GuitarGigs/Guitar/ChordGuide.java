/*
 * Builds a fixed chord catalogue of nine sections and hands each one to a sectioned expandable
 * list helper. Each item pairs a label with a mipmap image. The activity itself is the click
 * listener: tapping an item opens a full-height dialog that shows the item's image, and tapping
 * that image closes it. Section header clicks do nothing. The action-bar up arrow closes the
 * screen.
 */
package dixit.com.GuitarGigs.Guitar;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import dixit.com.GuitarGigs.Guitar.adapters.ItemClickListener;
import dixit.com.GuitarGigs.Guitar.adapters.Section;
import dixit.com.GuitarGigs.Guitar.adapters.SectionedExpandableLayoutHelper;
import dixit.com.GuitarGigs.Guitar.models.Item;
import dixit.com.GuitarGigs.R;

import java.util.ArrayList;

public class ChordGuide extends AppCompatActivity implements ItemClickListener {
    /**
     * Reassigned to a fresh list before each section rather than cleared, so a list already passed
     * to addSection is never changed afterwards.
     */
    ArrayList<Item> arrayList;
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chords_guide_main);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setTitle("Chords Guide");

        mRecyclerView = findViewById(R.id.recycler_view);
        // The activity is passed twice, first as the context and then as the ItemClickListener
        // that receives item and section taps from the helper.
        SectionedExpandableLayoutHelper sectionedExpandableLayoutHelper = new SectionedExpandableLayoutHelper
                (this, mRecyclerView, this, 3);

        arrayList = new ArrayList<>();

        // The second argument is a drawable resource id, and it is the value itemClicked later
        // loads into the dialog's ImageView.
        arrayList.add(new Item("D", R.mipmap.chord_o_d));
        arrayList.add(new Item("A", R.mipmap.chord_o_a));
        arrayList.add(new Item("E", R.mipmap.chord_o_e));
        arrayList.add(new Item("G", R.mipmap.chord_o_g));
        arrayList.add(new Item("C", R.mipmap.chord_o_c));
        arrayList.add(new Item("Amin", R.mipmap.chord_o_amin));
        arrayList.add(new Item("Emin", R.mipmap.chord_o_emin));
        arrayList.add(new Item("Dmin", R.mipmap.chord_o_dmin));

        sectionedExpandableLayoutHelper.addSection("The Eight Essential Open Chords", arrayList);

        arrayList = new ArrayList<>();
        arrayList.add(new Item("G7", R.mipmap.chord_o_g7));
        arrayList.add(new Item("C7", R.mipmap.chord_o_c7));
        arrayList.add(new Item("B7", R.mipmap.chord_o_b7));
        arrayList.add(new Item("A7", R.mipmap.chord_o_a7));
        arrayList.add(new Item("D7", R.mipmap.chord_o_d7));
        arrayList.add(new Item("E7", R.mipmap.chord_o_e7));

        sectionedExpandableLayoutHelper.addSection("Dominant 7th Open Chords", arrayList);

        arrayList = new ArrayList<>();
        // All three items carry the label "F" and differ only in their image; the click handler
        // uses only the image id, so the repeated label causes no clash.
        arrayList.add(new Item("F", R.mipmap.f_chord_full));
        arrayList.add(new Item("F", R.mipmap.f_chord_no6));
        arrayList.add(new Item("F", R.mipmap.f_chord_no65));

        sectionedExpandableLayoutHelper.addSection("F Chord For Beginners", arrayList);

        arrayList = new ArrayList<>();
        arrayList.add(new Item("Asus2", R.mipmap.chord_o_asus2));
        arrayList.add(new Item("Asus4", R.mipmap.chord_o_asus4));
        arrayList.add(new Item("Dsus2", R.mipmap.chord_o_dsus2));
        arrayList.add(new Item("Dsus4", R.mipmap.chord_o_dsus4));
        arrayList.add(new Item("Esus2", R.mipmap.chord_o_esus2));
        arrayList.add(new Item("Esus4", R.mipmap.chord_o_esus4));

        sectionedExpandableLayoutHelper.addSection("Suspended Open Chords", arrayList);

        arrayList = new ArrayList<>();
        arrayList.add(new Item("D/F#", R.mipmap.d_fsharp_chord));
        arrayList.add(new Item("G/B", R.mipmap.g_b_chord_v1));
        arrayList.add(new Item("C/G", R.mipmap.c_g_chord_v2));

        sectionedExpandableLayoutHelper.addSection("Common Open Slash Chords", arrayList);

        arrayList = new ArrayList<>();
        arrayList.add(new Item("G5", R.mipmap.g5_chord));
        arrayList.add(new Item("C5", R.mipmap.c5_chord));

        sectionedExpandableLayoutHelper.addSection("Power Chords", arrayList);

        arrayList = new ArrayList<>();
        // These labels name only the chord quality, because the section title supplies the barre
        // shape.
        arrayList.add(new Item("major", R.mipmap.chord_ce_maj));
        arrayList.add(new Item("minor", R.mipmap.chord_ce_min));
        arrayList.add(new Item("7", R.mipmap.chord_ce_7));
        arrayList.add(new Item("minor 7", R.mipmap.chord_ce_min7));

        sectionedExpandableLayoutHelper.addSection("E Shape Barre Chord Grips", arrayList);

        arrayList = new ArrayList<>();
        arrayList.add(new Item("major", R.mipmap.chord_ca_maj));
        arrayList.add(new Item("minor", R.mipmap.chord_ca_min));
        arrayList.add(new Item("7", R.mipmap.chord_ca_7));
        arrayList.add(new Item("minor 7", R.mipmap.chord_ca_min7));

        sectionedExpandableLayoutHelper.addSection("A Shape Barre Chord Grips", arrayList);

        arrayList = new ArrayList<>();
        arrayList.add(new Item("Major Triad 1", R.mipmap.triad_1));
        arrayList.add(new Item("Major Triad 2", R.mipmap.triad_2));
        arrayList.add(new Item("Major Triad 3", R.mipmap.triad_3));

        sectionedExpandableLayoutHelper.addSection("Triad Chord Grips", arrayList);

        // Called once, after all nine addSection calls, so the view refreshes with every section
        // present.
        sectionedExpandableLayoutHelper.notifyDataSetChanged();
    }

    @Override
    public void itemClicked(Item item) {
        // A new dialog is built on each tap and not reused, so each tap shows only the image of
        // the item tapped.
        final Dialog dialog = new Dialog(ChordGuide.this, R.style.FullHeightDialog);
        // A transparent window background leaves only the chord image visible over the activity.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.chord_image_dialog);
        ImageView image = dialog.findViewById(R.id.image);
        // Tapping the image dismisses the dialog; it is the dialog's only click handler.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        image.setImageResource(item.getId());
        dialog.show();
    }

    @Override
    public void itemClicked(Section s) {

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes the activity when the up arrow enabled in onCreate is pressed, then returns
        // whatever the superclass returns.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onNavigateUp() {
        // Same handling for the framework's own up navigation: finish, then pass through the
        // superclass result.
        finish();
        return super.onNavigateUp();
    }
}
