/*
 * The home screen shows eight tiles in a three-column grid and sends each tap to a screen chosen
 * by its position. onCreate sets the layout, binds home_list, and sets up a banner ad when ads are
 * enabled. It then builds a Home_list adapter from four parallel arrays and installs the click
 * listener before attaching the adapter. Taps 0–4 open GuitarChords with a URL slug, 5 opens
 * favourites, 6 opens the chord guide and 7 opens a share chooser.
 */
package dixit.com.GuitarGigs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import dixit.com.GuitarGigs.Config.CommonUtilities;
import dixit.com.GuitarGigs.Guitar.ChordGuide;
import dixit.com.GuitarGigs.Guitar.FavouriteSongs;
import dixit.com.GuitarGigs.Guitar.GuitarChords;

public class MainActivity extends AppCompatActivity {
    Activity act;
    Home_list adapter;
    @Bind(R.id.home_list)
    RecyclerView home_list;

    /**
     * The four arrays are parallel, with one entry per tile. Home_list reads each of them by row
     * position and counts rows by text.length, so all four must stay eight long and in the same
     * order.
     */
    String[] text = {"Latest Addition", "Most Popular", " All Hindi  ", " All English ", "Browse All ", "Favourite ",
            "Chords Guide", " Share App "};
    /**
     * Only the first five slugs are read, for positions 0–4. The empty strings after them keep the
     * array aligned with the tiles.
     */
    String[] urls = {"latest-guitar-song-chords-tabs", "most-popular-guitar-song-chords-tabs",
            "hindi-guitar-song-chords-tabs", "english-guitar-song-chords-tabs", "all", "", "", ""};
    Integer[] imageId = {R.mipmap.new_img, R.mipmap.fun, R.mipmap.sitar, R.mipmap.acousticguitar, R.mipmap.note, R.mipmap.lace, R.mipmap.chords, R.mipmap.networking};
    Integer[] backgroundColor = {R.color.blue, R.color.maroon, R.color.light_green, R.color.purple, R.color.orange, R.color.dark, R.color.green, R.color.dark_blue};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        act =this;
        ButterKnife.bind(act);

        // The banner is set up only when ads are enabled. Otherwise the adView is not touched
        // here.
        if(CommonUtilities.AdEnabled){
            // Initialize the Google Mobile Ads SDK.
            MobileAds.initialize(this, getString(R.string.admob_app_id));
            AdView mAdView = findViewById(R.id.adView);
            mAdView.bringToFront();

            // Create an ad request.
            AdRequest adRequest = new AdRequest.Builder().build();
            // Start loading the ad in the background.
            if(CommonUtilities.isConnectingToInternet(this)){
                // With a connection the ad loads and is shown. Without one it is set to GONE, so
                // it takes no space in the layout.
                mAdView.loadAd(adRequest);
                mAdView.setVisibility(View.VISIBLE);
            }else{
                mAdView.setVisibility(View.GONE);
            }
        }

        adapter = new Home_list(act, text, imageId, backgroundColor);
        // With three columns, the eight tiles fall into rows of three, three and two.
        home_list.setLayoutManager(new GridLayoutManager(act,3));
        adapter.setClickListener(new Home_list.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions 0–4 pass urls[position] as the "urls" extra; for example, position 2
                // sends hindi-guitar-song-chords-tabs.
                if (position <= 4) {
                    startActivity(new Intent(act, GuitarChords.class).putExtra("urls", urls[position]));
                } else if (position == 5) {
                    startActivity(new Intent(act, FavouriteSongs.class).putExtra("from", "fav"));
                } else if (position == 6) {
                    startActivity(new Intent(act, ChordGuide.class));
                }else if (position == 7) {
                    try {
                        Intent i = new Intent(android.content.Intent.ACTION_SEND);
                        i.setType("text/plain");
                        i.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        String sAux = "\nLet me recommend you this application to get access the largest catalog of guitar chords\n\n";
                        // The share text includes a store link built from this app's package name,
                        // so the link follows whatever package is installed.
                        sAux = sAux + "https://play.google.com/store/apps/details?id=" + act.getPackageName() + "\n\n";
                        i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
                        startActivity(Intent.createChooser(i, "Share App"));
                    } catch (Exception e) {
                    }

                }
            }

        });
        home_list.setAdapter(adapter);
    }

}
