/*
 * Robolectric tests of the chord guide screen, opened from home tile 6. They check the nine
 * section headers and 39 chords in a three-column grid. They also check that a header's toggle
 * collapses and restores its chords, and that tapping a chord shows its diagram in a dialog that
 * closes when tapped.
 */
package dixit.com.GuitarGigs.Guitar;

import static dixit.com.GuitarGigs.Screens.openTile;
import static dixit.com.GuitarGigs.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import dixit.com.GuitarGigs.R;
import dixit.com.GuitarGigs.Screens;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChordGuideTest {

    static String text(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.name)).getText().toString();
    }

    /** The names of the headers, in order, and the number of chords shown. */
    static List<String> headers(RecyclerView list, int[] chords) {
        List<String> headers = new ArrayList<>();
        GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is bound into a fresh holder, so rows outside the visible area are
            // read too.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            String name = ((TextView) holder.itemView.findViewById(R.id.name)).getText().toString();
            // A span of 3, the whole row, marks a header; every other row adds one to chords[0].
            if (grid.getSpanSizeLookup().getSpanSize(i) == 3) headers.add(name);
            else chords[0]++;
        }
        return headers;
    }

    @Test
    public void guideShowsTheNineSectionsWithTheirChordsInThreeColumns() {
        ChordGuide guide = openTile(ChordGuide.class, 6);
        assertEquals("Chords Guide", guide.getSupportActionBar().getTitle());
        assertEquals(3, ((GridLayoutManager) guide.mRecyclerView.getLayoutManager()).getSpanCount());
        int[] chords = {0};
        assertEquals(List.of("The Eight Essential Open Chords", "Dominant 7th Open Chords", "F Chord For Beginners",
                "Suspended Open Chords", "Common Open Slash Chords", "Power Chords", "E Shape Barre Chord Grips",
                "A Shape Barre Chord Grips", "Triad Chord Grips"), headers(guide.mRecyclerView, chords));
        // The expanded grid has 48 rows, and removing the 9 headers leaves 39 chords.
        assertEquals(39, chords[0]);
        assertEquals("D", text(guide.mRecyclerView, 1));
        // The first section shows 8 chords at positions 1 to 8, which puts the second header at
        // position 9.
        assertEquals("Dominant 7th Open Chords", text(guide.mRecyclerView, 9));
    }

    @Test
    public void toggleCollapsesAndExpandsASection() {
        ChordGuide guide = openTile(ChordGuide.class, 6);
        RecyclerView list = guide.mRecyclerView;
        row(list, 0).findViewById(R.id.toggle).performClick();
        Screens.idle();
        // Collapsing the first section removes its 8 chords, so 48 rows become 40 and the next
        // header moves up to position 1.
        assertEquals(40, list.getAdapter().getItemCount());
        assertEquals("Dominant 7th Open Chords", text(list, 1));
        row(list, 0).findViewById(R.id.toggle).performClick();
        Screens.idle();
        // Expanding again restores all 48 rows, with the first chord back at position 1.
        assertEquals(48, list.getAdapter().getItemCount());
        assertEquals("D", text(list, 1));
    }

    @Test
    public void tappingAChordShowsItsDiagramUntilTapped() {
        ChordGuide guide = openTile(ChordGuide.class, 6);
        row(guide.mRecyclerView, 0).findViewById(R.id.name).performClick();
        // A header's name tap reaches the item listener with a Section, and no dialog opens for
        // it.
        assertNull(ShadowDialog.getLatestDialog());
        // Position 3 is the third chord of the first section, expected to show the chord_o_e
        // mipmap.
        row(guide.mRecyclerView, 3).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView image = dialog.findViewById(R.id.image);
        assertEquals(R.mipmap.chord_o_e, shadowOf(image.getDrawable()).getCreatedFromResId());
        // Tapping the diagram image dismisses the dialog.
        image.performClick();
        assertFalse(dialog.isShowing());
    }
}
