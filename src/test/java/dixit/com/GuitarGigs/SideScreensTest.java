/*
 * Robolectric tests of two side screens. CategoryJokes must list six labelled rows with fixed
 * background colours, and clicking them must start no activity. The loading Dialog must hold a
 * GIFView drawn in a software layer, must stay open on back and must not be cancelled by a touch
 * outside it.
 */
package dixit.com.GuitarGigs;

import static dixit.com.GuitarGigs.Screens.open;
import static dixit.com.GuitarGigs.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import dixit.com.GuitarGigs.Config.Dialog;
import dixit.com.GuitarGigs.Config.GIFView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SideScreensTest {

    @Test
    public void categoryJokesShowsSixColouredRowsThatDoNothing() {
        CategoryJokes jokes = open(CategoryJokes.class, new Intent());
        String[] names = {"Jokes", "Status", "Images", "Videos", "Message", "Other"};
        int[] colours = {R.color.maroon, R.color.blue, R.color.purple, R.color.green, R.color.orange, R.color.light_green};
        assertEquals(6, jokes.category_list.getAdapter().getItemCount());
        for (int i = 0; i < 6; i++) {
            View row = row(jokes.category_list, i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.txt)).getText().toString());
            // Colours are compared as resolved ARGB ints, so each row background must be a plain
            // ColorDrawable or the cast fails.
            assertEquals(jokes.getColor(colours[i]), ((ColorDrawable) row.getBackground()).getColor());
            row.performClick();
        }
        // Checked once after all six clicks: any row that started an activity would have left an
        // intent queued here.
        assertNull(shadowOf(jokes).getNextStartedActivity());
    }

    @Test
    public void loadingDialogPlaysTheGifAndCannotBeCancelled() {
        // A fully set-up CategoryJokes supplies the dialog's window context.
        Dialog dialog = new Dialog(Robolectric.buildActivity(CategoryJokes.class).setup().get());
        dialog.show();
        View gif = dialog.findViewById(R.id.progressBar);
        assertTrue(gif instanceof GIFView);
        assertEquals(View.LAYER_TYPE_SOFTWARE, gif.getLayerType());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
    }
}
