/*
 * Links a CategoryJokes activity to its layout: bind finds the required category_list view in the
 * source and casts it into the target's field, and unbind sets that field back to null.
 */
package dixit.com.GuitarGigs;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class CategoryJokes$$ViewBinder<T extends CategoryJokes> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category_list, "field 'category_list'");
    target.category_list = finder.castView(view, R.id.category_list, "field 'category_list'");
  }

  @Override public void unbind(T target) {
    target.category_list = null;
  }
}
