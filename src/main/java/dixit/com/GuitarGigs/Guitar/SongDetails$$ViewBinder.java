/*
 * Binds the four view fields of a SongDetails screen. bind looks up each view by its id in source
 * through the Finder, requiring it to exist, casts it to the field's type and stores it in the
 * target. unbind sets the same four fields back to null.
 */
package dixit.com.GuitarGigs.Guitar;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import dixit.com.GuitarGigs.R;

public class SongDetails$$ViewBinder<T extends dixit.com.GuitarGigs.Guitar.SongDetails> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last argument names the field for the error the Finder raises when the id is not found
    // in source.
    view = finder.findRequiredView(source, R.id.chordsDetails, "field 'chordsDetails'");
    target.chordsDetails = finder.castView(view, R.id.chordsDetails, "field 'chordsDetails'");
    view = finder.findRequiredView(source, R.id.speed, "field 'speed'");
    target.speed = finder.castView(view, R.id.speed, "field 'speed'");
    view = finder.findRequiredView(source, R.id.shareChord, "field 'shareChord'");
    target.shareChord = finder.castView(view, R.id.shareChord, "field 'shareChord'");
    view = finder.findRequiredView(source, R.id.play, "field 'play'");
    target.play = finder.castView(view, R.id.play, "field 'play'");
  }

  @Override
  public void unbind(T target) {
    target.chordsDetails = null;
    target.speed = null;
    target.shareChord = null;
    target.play = null;
  }
}
