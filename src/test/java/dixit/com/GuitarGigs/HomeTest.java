/*
 * Robolectric tests of the home screen. The launcher is MainActivity running under MyApplication,
 * with eight tiles in a three-column grid and a visible ad banner. Tiles 0 to 4 open the song list
 * with their category's path in the urls extra, tiles 5 and 6 open favourites and the chord guide,
 * and tile 7 shares the app. The last test checks CommonUtilities.isConnectingToInternet against
 * Robolectric's connectivity manager.
 */
package dixit.com.GuitarGigs;

import static dixit.com.GuitarGigs.Screens.home;
import static dixit.com.GuitarGigs.Screens.row;
import static dixit.com.GuitarGigs.Screens.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import dixit.com.GuitarGigs.Config.CommonUtilities;
import dixit.com.GuitarGigs.Guitar.ChordGuide;
import dixit.com.GuitarGigs.Guitar.FavouriteSongs;
import dixit.com.GuitarGigs.Guitar.GuitarChords;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void startShowsTheEightTilesInThreeColumnsWithTheAdBanner() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity home = home();
        assertTrue(home.getApplication() instanceof MyApplication);
        assertEquals(3, ((GridLayoutManager) home.home_list.getLayoutManager()).getSpanCount());
        assertEquals(8, home.home_list.getAdapter().getItemCount());
        String[] names = {"Latest Addition", "Most Popular", "All Hindi", "All English", "Browse All", "Favourite",
                "Chords Guide", "Share App"};
        // Only the first six tiles have their colours checked; the guide and share tiles fall
        // outside this array and are skipped by the length check below.
        int[] colours = {0xFF2581CE, 0xFFDB4040, 0xFFABB034, 0xFF9C5FDD, 0xFFE57A3F, Color.parseColor("#5e3036")};
        for (int i = 0; i < 8; i++) {
            View tile = row(home.home_list, i);
            // trim allows for spaces around the tile labels.
            assertEquals(names[i], ((TextView) tile.findViewById(R.id.txt)).getText().toString().trim());
            assertNotNull(tile.findViewById(R.id.img).getBackground());
            if (i < colours.length) assertEquals(colours[i], ((ColorDrawable) tile.getBackground()).getColor());
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void tilesOpenTheirScreens() {
        MainActivity home = home();
        // Tile 4, Browse All, passes all instead of a category path.
        String[] urls = {"latest-guitar-song-chords-tabs", "most-popular-guitar-song-chords-tabs",
                "hindi-guitar-song-chords-tabs", "english-guitar-song-chords-tabs", "all"};
        for (int i = 0; i < urls.length; i++) {
            Intent intent = tile(home, i);
            assertEquals(GuitarChords.class.getName(), intent.getComponent().getClassName());
            assertEquals(urls[i], intent.getStringExtra("urls"));
        }
        // Tiles 5 and 6 start their own screens and carry no urls extra.
        assertEquals(FavouriteSongs.class.getName(), tile(home, 5).getComponent().getClassName());
        assertEquals(ChordGuide.class.getName(), tile(home, 6).getComponent().getClassName());
    }

    @Test
    public void shareAppOffersTheStoreLinkOfTheRunningPackage() {
        MainActivity home = home();
        Intent chooser = tile(home, 7);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share App", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Guitar Gigs", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The store link ends with the running package's name followed by a newline.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=dixit.com.GuitarGigs\n"));
    }

    @Test
    public void noConnectedNetworkMeansNoInternet() {
        Context context = RuntimeEnvironment.getApplication();
        // The test application starts with a connected active network, so the check first passes.
        assertTrue(CommonUtilities.isConnectingToInternet(context));
        Screens.offline();
        assertFalse(CommonUtilities.isConnectingToInternet(context));
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Here an active network is present but DISCONNECTED, so the result comes from isConnected
        // rather than from a missing network.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, 1, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(CommonUtilities.isConnectingToInternet(context));
    }
}
