/*
 * Shows six category tiles in a vertical list. onCreate sets the layout, binds category_list
 * through ButterKnife, and then passes the parallel label and color arrays to a
 * Categories_adapter.
 */
package dixit.com.GuitarGigs;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

public class CategoryJokes extends AppCompatActivity {
    Activity act;
    Categories_adapter adapter;
    @Bind(R.id.category_list)
    RecyclerView category_list;

    /**
     * Splitting on single spaces gives six labels. Their order must match backgroundColor, because
     * the adapter reads both arrays at the same row index and counts rows by this array's length.
     */
    String[] text = "Jokes Status Images Videos Message Other".split(" ");
    Integer[] backgroundColor = {R.color.maroon, R.color.blue, R.color.purple, R.color.green, R.color.orange, R.color.light_green};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_list);
        act = this;
        // Binding has to come after setContentView, or category_list cannot be found in the
        // layout.
        ButterKnife.bind(act);
        adapter = new Categories_adapter(act, text, backgroundColor);
        LinearLayoutManager layoutManager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        category_list.setLayoutManager(layoutManager);
        adapter.setClickListener(new Categories_adapter.ItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

            }
        });
        category_list.setAdapter(adapter);
    }
}
