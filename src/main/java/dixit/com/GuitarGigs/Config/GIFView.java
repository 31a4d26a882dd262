/*
 * Draws the raw loading animation centred in the view, choosing the frame from the time elapsed
 * since the first draw and asking for a redraw after every pass so it loops.
 */
package dixit.com.GuitarGigs.Config;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import dixit.com.GuitarGigs.R;

/**
 * Plays the animated loading GIF from res/raw. Movie draws only on a software layer.
 */
public class GIFView extends View {

    Movie movie;
    long movieStart;

    public GIFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        movie = Movie.decodeStream(getResources().openRawResource(R.raw.loading));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Zero marks a view that has not drawn yet, so the first draw fixes the start time.
        if (movieStart == 0) {
            movieStart = now;
        }
        // A zero duration would make the modulo below divide by zero, so one second is used
        // instead; after 2500 ms of a 1000 ms movie the frame at 500 ms is shown.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        movie.setTime((int) ((now - movieStart) % duration));
        movie.draw(canvas, (getWidth() - movie.width()) / 2f, (getHeight() - movie.height()) / 2f);
        // Keeps redrawing so the next frame is shown.
        invalidate();
    }
}
