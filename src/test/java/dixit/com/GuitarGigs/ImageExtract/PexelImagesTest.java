/*
 * Robolectric tests of the PexelImages screen. With the SiteStandIn process running, the test
 * waits for the photo grid to load, then checks the span count, the item count and the first
 * image. Offline, it checks for a toast and an absent adapter.
 */
package dixit.com.GuitarGigs.ImageExtract;

import static dixit.com.GuitarGigs.Screens.open;
import static dixit.com.GuitarGigs.Screens.row;
import static dixit.com.GuitarGigs.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;

import dixit.com.GuitarGigs.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PexelImagesTest {

    @Test
    public void pexelImagesShowsTheDoubleSizePhotosInAGrid() throws Exception {
        Screens.startSite();
        PexelImages images = open(PexelImages.class, new Intent());
        // Polls for up to 20 seconds, idling the main looper, until the list has an adapter. An
        // assertion made straight after setup() could see none.
        waitUntil(() -> images.home_list.getAdapter() != null);
        assertEquals(3, ((GridLayoutManager) images.home_list.getLayoutManager()).getSpanCount());
        assertEquals(3, images.home_list.getAdapter().getItemCount());
        ImageView first = (ImageView) row(images.home_list, 0);
        waitUntil(() -> first.getDrawable() != null);
        assertEquals(160, first.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void pexelImagesWithoutConnectionShowsNoList() {
        Screens.offline();
        PexelImages images = open(PexelImages.class, new Intent());
        // The toast is read right after setup, with no waiting, so it has to be shown while the
        // activity starts.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(images.home_list.getAdapter());
    }
}
