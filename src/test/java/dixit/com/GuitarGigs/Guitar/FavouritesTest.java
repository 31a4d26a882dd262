/*
 * Robolectric tests of saving songs with a row's heart icon and of the favourites screen on tile
 * 5, run against the site that Screens.startSite starts once per class. Saved songs are read
 * straight from the ActiveAndroid FavouriteTable. Heart state is judged by which mipmap the
 * ImageView holds, filled lover or empty heart.
 */
package dixit.com.GuitarGigs.Guitar;

import static dixit.com.GuitarGigs.Screens.nextStarted;
import static dixit.com.GuitarGigs.Screens.open;
import static dixit.com.GuitarGigs.Screens.openTile;
import static dixit.com.GuitarGigs.Screens.row;
import static dixit.com.GuitarGigs.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.query.Select;

import dixit.com.GuitarGigs.MyApplication;
import dixit.com.GuitarGigs.R;
import dixit.com.GuitarGigs.Screens;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @BeforeClass
    public static void site() throws Exception {
        Screens.startSite();
    }

    static List<FavouriteTable> saved() {
        return new Select().from(FavouriteTable.class).execute();
    }

    static boolean shows(ImageView view, int mipmap) {
        // Drawables are compared by constant state, because getDrawable returns a new Drawable
        // object while drawables loaded from the same resource share one state.
        return view.getDrawable().getConstantState() == view.getResources().getDrawable(mipmap).getConstantState();
    }

    /** Saves the song at the given row of a category through its heart. */
    static GuitarChords saveFrom(int tile, int position) {
        GuitarChords chords = SongListTest.loaded(tile);
        // Song lists put an ad at row 0, so tapping the heart at row n saves song n-1.
        row(chords.list, position).findViewById(R.id.favourite).performClick();
        return chords;
    }

    @Test
    public void heartSavesAndRemovesTheSong() {
        GuitarChords chords = saveFrom(1, 2);
        ImageView heart = row(chords.list, 2).findViewById(R.id.favourite);
        assertTrue(shows(heart, R.mipmap.lover));
        assertEquals("Added to favourite", ShadowToast.getTextOfLatestToast());
        FavouriteTable song = saved().get(0);
        // Row 2 holds song index 1, so the stored name, singer and URL must match entry 1 of the
        // category's lists.
        assertEquals(chords.listTag.get(1), song.songName);
        assertEquals(chords.singerName.get(1), song.singerName);
        assertEquals(chords.listUrl.get(1), song.url);

        // A list opened later shows the saved song's heart filled, so its tap removes it.
        heart = row(SongListTest.loaded(1).list, 2).findViewById(R.id.favourite);
        assertTrue(shows(heart, R.mipmap.lover));
        heart.performClick();
        assertTrue(shows(heart, R.mipmap.heart));
        assertEquals("Removed from favourite", ShadowToast.getTextOfLatestToast());
        assertEquals(0, saved().size());
    }

    @Test
    public void favouritesScreenListsSavedSongsAfterReopening() {
        FavouriteSongs empty = openTile(FavouriteSongs.class, 5);
        // Before anything is saved, the favourites screen shows its empty message.
        assertEquals("No favourite songs", empty.txtEmpty.getText().toString());
        assertEquals(View.VISIBLE, empty.txtEmpty.getVisibility());

        String name = saveFrom(3, 1).listTag.get(0);
        // Runs MyApplication.onCreate again on the test application's context, so the favourites
        // list below is read after the application's start-up has run a second time.
        new MyApplication() {{ attachBaseContext(RuntimeEnvironment.getApplication()); }}.onCreate();
        FavouriteSongs favourites = openTile(FavouriteSongs.class, 5);
        assertEquals("Favourite Songs", favourites.getSupportActionBar().getTitle());
        // The favourites screen uses the colour of the sixth home tile.
        assertEquals(Color.parseColor("#5e3036"), favourites.getWindow().getStatusBarColor());
        assertEquals(1, favourites.list.getAdapter().getItemCount());
        View row = row(favourites.list, 0);
        assertEquals(name, ((TextView) row.findViewById(R.id.songName)).getText().toString());
        assertTrue(shows(row.findViewById(R.id.favourite), R.mipmap.lover));
    }

    @Test
    public void tappingAFavouriteOpensItsCleanedSheet() {
        String name = saveFrom(4, 1).listTag.get(0);
        FavouriteSongs favourites = openTile(FavouriteSongs.class, 5);
        tap(favourites.list, 0);
        SongDetails song = open(SongDetails.class, nextStarted(favourites));
        // Each song sheet from the site is expected to contain the song's name followed by ", la
        // la la", which ties the opened sheet to the tapped favourite.
        assertTrue(song.chordsDetails.getText().toString().contains(name + ", la la la"));
        assertEquals(Color.parseColor("#5e3036"), song.getWindow().getStatusBarColor());
    }

    @Test
    public void heartOnTheFavouritesScreenRemovesTheRow() {
        saveFrom(2, 1);
        // Saves songs 0 and 2 of category 2, so two favourites exist.
        saveFrom(2, 3);
        FavouriteSongs favourites = openTile(FavouriteSongs.class, 5);
        // The second favourite's name is read before the first row's heart removes it, so the
        // survivor can be checked at row 0.
        String kept = favourites.favouriteTableList.get(1).songName;
        // The favourites list has no ad row, so row 0 is the first saved song.
        row(favourites.list, 0).findViewById(R.id.favourite).performClick();
        Screens.idle();
        assertEquals(1, favourites.list.getAdapter().getItemCount());
        assertEquals(kept, ((TextView) row(favourites.list, 0).findViewById(R.id.songName)).getText().toString());
        assertEquals(kept, saved().get(0).songName);
        assertEquals(1, saved().size());

        // Tapping the remaining row must open the kept song, so positions still match after the
        // removal.
        tap(favourites.list, 0);
        SongDetails song = open(SongDetails.class, nextStarted(favourites));
        assertTrue(song.chordsDetails.getText().toString().contains(kept + ", la la la"));
    }
}
