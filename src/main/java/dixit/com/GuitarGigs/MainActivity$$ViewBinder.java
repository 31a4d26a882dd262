/*
 * Links MainActivity to its layout: bind finds the required home_list view in the source and casts
 * it into the target's field, and unbind sets that field back to null.
 */
package dixit.com.GuitarGigs;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_list, "field 'home_list'");
    target.home_list = finder.castView(view, R.id.home_list, "field 'home_list'");
  }

  @Override public void unbind(T target) {
    target.home_list = null;
  }
}
