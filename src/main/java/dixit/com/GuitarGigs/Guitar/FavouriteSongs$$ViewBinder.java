/*
 * Looks up the four views that FavouriteSongs needs by id and assigns them to its fields, then
 * clears those fields again on unbind.
 */
package dixit.com.GuitarGigs.Guitar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import dixit.com.GuitarGigs.R;

public class FavouriteSongs$$ViewBinder<T extends FavouriteSongs> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from source; the quoted text names the field
        // in that failure message.
        view = finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = finder.castView(view, R.id.list, "field 'list'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.txtEmpty, "field 'txtEmpty'");
        target.txtEmpty = finder.castView(view, R.id.txtEmpty, "field 'txtEmpty'");
        view = finder.findRequiredView(source, R.id.lazyLoadLayout, "field 'lazyLoadLayout'");
        target.lazyLoadLayout = finder.castView(view, R.id.lazyLoadLayout, "field 'lazyLoadLayout'");
    }

    @Override
    public void unbind(T target) {
        // Setting the fields to null drops the activity's references to the views once unbinding
        // happens.
        target.list = null;
        target.progressBar = null;
        target.txtEmpty = null;
        target.lazyLoadLayout = null;
    }
}
