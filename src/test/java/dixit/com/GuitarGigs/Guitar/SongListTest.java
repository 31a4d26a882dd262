/*
 * Robolectric tests of a category's song list, the song sheet and search, run against the site
 * that Screens.startSite starts once per class. Categories open from home tiles, and loaded waits
 * until the first page has an adapter. Ad rows sit at every position divisible by 10, so row r
 * shows song r - r/10 - 1: row 1 is song 0 and row 11 is song 9. Sheets open from the intents the
 * lists start, and a long sheet built here drives the auto-scroll and share checks without the
 * site.
 */
package dixit.com.GuitarGigs.Guitar;

import static dixit.com.GuitarGigs.Screens.nextStarted;
import static dixit.com.GuitarGigs.Screens.open;
import static dixit.com.GuitarGigs.Screens.openTile;
import static dixit.com.GuitarGigs.Screens.row;
import static dixit.com.GuitarGigs.Screens.tap;
import static dixit.com.GuitarGigs.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import dixit.com.GuitarGigs.R;
import dixit.com.GuitarGigs.Screens;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SongListTest {

    @BeforeClass
    public static void site() throws Exception {
        Screens.startSite();
    }

    static GuitarChords loaded(int tile) {
        GuitarChords chords = openTile(GuitarChords.class, tile);
        // The adapter stays null until the first page has been fetched, which the offline test
        // also relies on.
        waitUntil(() -> chords.list.getAdapter() != null);
        return chords;
    }

    @Test
    public void categoryShowsTheFirstPageInItsColour() {
        GuitarChords chords = loaded(1);
        assertEquals("Most Popular Songs", chords.getSupportActionBar().getTitle());
        assertEquals(Color.parseColor("#DB4040"), chords.getWindow().getStatusBarColor());
        // A page holds 20 songs, each with a singer.
        assertEquals(20, chords.listTag.size());
        assertEquals(20, chords.singerName.size());
        assertTrue(row(chords.list, 0) instanceof AdView);
        View song = row(chords.list, 1);
        TextView name = song.findViewById(R.id.songName);
        assertEquals("Sapno Ka Shehar", name.getText().toString());
        // Song names take the category's colour, the same colour as the status bar.
        assertEquals(Color.parseColor("#DB4040"), name.getCurrentTextColor());
        assertEquals("Rohit Sen", ((TextView) song.findViewById(R.id.singerName)).getText().toString());
        // Rows 0, 10 and 20 are ads, so 20 songs make 23 rows and row 11 shows song 9.
        assertTrue(row(chords.list, 10) instanceof AdView);
        assertEquals(chords.listTag.get(9), ((TextView) row(chords.list, 11).findViewById(R.id.songName)).getText().toString());
        assertEquals(23, chords.list.getAdapter().getItemCount());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        GuitarChords chords = loaded(4);
        assertEquals("Harbour Lights", chords.listTag.get(0));
        // Scrolling past the end asks for the next page, and the loading layout shows while it is
        // fetched.
        chords.list.scrollBy(0, 100000);
        assertEquals(View.VISIBLE, chords.lazyLoadLayout.getVisibility());
        waitUntil(() -> chords.listTag.size() == 30);
        assertEquals("Nadi Kinare", chords.listTag.get(20));
        // 30 songs plus ads at rows 0, 10, 20 and 30 give 34 rows, and the loading layout hides
        // again once the page arrives.
        assertEquals(34, chords.list.getAdapter().getItemCount());
        assertEquals(View.GONE, chords.lazyLoadLayout.getVisibility());
    }

    @Test
    public void tappingASongOpensItsSheet() {
        GuitarChords chords = loaded(2);
        // Row 1 is song 0, so the opened sheet must contain listTag entry 0.
        tap(chords.list, 1);
        Intent details = nextStarted(chords);
        // The category's colour travels as the themeColor extra and becomes the sheet's status bar
        // colour.
        assertEquals("#ABB034", details.getStringExtra("themeColor"));
        SongDetails song = open(SongDetails.class, details);
        String sheet = song.chordsDetails.getText().toString();
        assertTrue(sheet, sheet.startsWith("Capo 0\n[Verse]"));
        assertTrue(sheet, sheet.contains(chords.listTag.get(0) + ", la la la"));
        assertEquals(Color.parseColor("#ABB034"), song.getWindow().getStatusBarColor());
    }

    static Intent longSheet() {
        // Builds a sheet intent without the site: a Share link, then 200 chord lines separated by
        // line breaks, long enough for the ScrollView to scroll, with themeColor set as the
        // category screens send it.
        StringBuilder details = new StringBuilder("<a href=\"#\">Share</a><p>");
        for (int i = 0; i < 200; i++) details.append("Am  C  G  line ").append(i).append("<br>");
        return new Intent().putExtra("details", details.toString()).putExtra("themeColor", "#2581CE");
    }

    @Test
    public void playScrollsTheSheetUntilPausedOrLeft() {
        ActivityController<SongDetails> screen = Robolectric.buildActivity(SongDetails.class, longSheet()).setup();
        SongDetails song = screen.get();
        // Play swaps the icon to pause and starts scrolling; one second of main looper time must
        // move the sheet at least 40 pixels.
        song.play.performClick();
        assertEquals(song.getResources().getDrawable(R.mipmap.pause).getConstantState(), song.play.getDrawable().getConstantState());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        int scrolled = song.sv.getScrollY();
        assertTrue("scrolled " + scrolled, scrolled >= 40);
        // A second tap pauses: the icon goes back to play, and another second leaves the position
        // unchanged.
        song.play.performClick();
        assertEquals(song.getResources().getDrawable(R.mipmap.play).getConstantState(), song.play.getDrawable().getConstantState());
        shadowOf(song.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(scrolled, song.sv.getScrollY());

        song.play.performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Leaving the screen stops the scrolling, so after destroy a further second of looper time
        // moves nothing.
        screen.pause().stop().destroy();
        int left = song.sv.getScrollY();
        assertTrue("scrolled " + left, left > scrolled);
        shadowOf(song.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(left, song.sv.getScrollY());
    }

    @Test
    public void shareSendsTheSheetText() {
        SongDetails song = open(SongDetails.class, longSheet());
        song.shareChord.performClick();
        // Share starts a chooser titled Share Chord whose ACTION_SEND text is the sheet exactly as
        // displayed.
        Intent chooser = shadowOf(song).getNextStartedActivity();
        assertEquals("Share Chord", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(song.chordsDetails.getText().toString(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    static SearchChord search(int tile, String keyword) {
        // Opens a category, submits the keyword from its search box, checks that the next started
        // intent carries the keyword, then opens SearchChord with that intent and waits for its
        // results adapter.
        GuitarChords chords = openTile(GuitarChords.class, tile);
        Screens.idle();
        SearchView searchView = chords.findViewById(R.id.search);
        assertEquals("Song, Artist, Movie", searchView.getQueryHint());
        // The second argument submits the query, and submitting is what starts the search screen.
        searchView.setQuery(keyword, true);
        Intent intent = shadowOf(chords).getNextStartedActivity();
        assertEquals(keyword, intent.getStringExtra("keyword"));
        SearchChord search = open(SearchChord.class, intent);
        waitUntil(() -> search.list.getAdapter() != null);
        return search;
    }

    @Test
    public void searchListsMatchingSongsOfTheCategory() {
        SearchChord search = search(3, "harbour");
        assertEquals("All English Songs", search.getSupportActionBar().getTitle());
        assertEquals(2, search.listTag.size());
        // Results keep the ad at row 0, so the two matches sit at rows 1 and 2.
        assertEquals("Quiet Harbour", ((TextView) row(search.list, 1).findViewById(R.id.songName)).getText().toString());
        assertEquals("Harbour Lights", ((TextView) row(search.list, 2).findViewById(R.id.songName)).getText().toString());
        tap(search.list, 2);
        SongDetails song = open(SongDetails.class, nextStarted(search));
        assertTrue(song.chordsDetails.getText().toString().contains("Harbour Lights, la la la"));
    }

    @Test
    public void searchKeepsTheLanguageAndShowsEmptyWhenNothingMatches() {
        // The English songs that tile 3 finds for the same keyword are not returned from tile 2,
        // so search stays within the category it was opened from.
        SearchChord search = search(2, "harbour");
        assertEquals(0, search.listTag.size());
        assertEquals(View.VISIBLE, search.txtEmpty.getVisibility());
        assertEquals(View.GONE, search.list.getVisibility());
    }

    @Test
    public void withoutConnectionNothingIsFetched() {
        GuitarChords chords = loaded(0);
        // After Screens.offline, scrolling, tapping and opening screens show the no-connection
        // toast and fetch nothing.
        Screens.offline();
        chords.list.scrollBy(0, 100000);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tap(chords.list, 1);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(chords).getNextStartedActivity());
        // The list keeps its first 20 songs, so the scroll fetched no page.
        assertEquals(20, chords.listTag.size());

        ShadowToast.reset();
        GuitarChords offline = openTile(GuitarChords.class, 0);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // A search opened while offline toasts as well, making two toasts since the reset, and
        // neither screen gets an adapter.
        SearchChord search = open(SearchChord.class, new Intent().putExtra("keyword", "a").putExtra("urls", "all"));
        Screens.idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(offline.list.getAdapter());
        assertNull(search.list.getAdapter());
    }
}
