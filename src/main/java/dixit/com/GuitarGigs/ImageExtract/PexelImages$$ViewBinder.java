/*
 * ButterKnife binder for PexelImages: bind looks up the required home_list view in source, casts
 * it to the field's type and stores it on the target, and unbind clears that field.
 */
package dixit.com.GuitarGigs.ImageExtract;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import dixit.com.GuitarGigs.R;

public class PexelImages$$ViewBinder<T extends dixit.com.GuitarGigs.ImageExtract.PexelImages> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_list, "field 'home_list'");
    target.home_list = finder.castView(view, R.id.home_list, "field 'home_list'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the reference keeps the target from holding the view after unbinding.
    target.home_list = null;
  }
}
