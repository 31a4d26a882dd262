/*
 * Renders a flat list of Section and Item objects in a grid, choosing each row's layout and span
 * from the object's class. Item taps go to the ItemClickListener, and so do taps on a header's
 * name, with the Section. A header's toggle reports to the SectionStateChangeListener, which
 * rebuilds the list and calls notifyDataSetChanged. The list is kept by reference, not copied, so
 * changes made by its owner appear here once the owner notifies.
 */
package dixit.com.GuitarGigs.Guitar.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import dixit.com.GuitarGigs.Guitar.models.Item;
import dixit.com.GuitarGigs.R;

import java.util.ArrayList;

/**
 * Shows a flat list of Section headers and Items as two view types. A header spans the whole grid
 * row; an item takes one column.
 */
public class SectionedExpandableGridAdapter extends RecyclerView.Adapter<SectionedExpandableGridAdapter.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and handed back to onCreateViewHolder to pick
     * the layout.
     */
    private static final int VIEW_TYPE_SECTION = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    private final ArrayList<Object> dataArrayList;
    private final LayoutInflater mInflater;
    private final ItemClickListener itemClickListener;
    private final SectionStateChangeListener sectionStateChangeListener;

    SectionedExpandableGridAdapter(Context context, ArrayList<Object> dataArrayList, final GridLayoutManager gridLayoutManager,
                                   ItemClickListener itemClickListener, SectionStateChangeListener sectionStateChangeListener) {
        this.mInflater = LayoutInflater.from(context);
        this.dataArrayList = dataArrayList;
        this.itemClickListener = itemClickListener;
        this.sectionStateChangeListener = sectionStateChangeListener;
        // A header takes every column and an item takes one, so with a span count of 3 a header
        // fills its own row and its items fill the rows below it, three at a time.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return getItemViewType(position) == VIEW_TYPE_SECTION ? gridLayoutManager.getSpanCount() : 1;
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == VIEW_TYPE_SECTION ? R.layout.layout_section : R.layout.layout_item;
        return new ViewHolder(mInflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The casts rely on getItemViewType, which treats anything that is not a Section as an
        // Item, so the list must hold only these two classes.
        if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            final Item item = (Item) dataArrayList.get(position);
            holder.name.setText(item.getName());
            // A new listener is set on every bind, because a recycled holder still carries the
            // listener of the item it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.itemClicked(item);
                }
            });
        } else {
            final Section section = (Section) dataArrayList.get(position);
            holder.name.setText(section.getName());
            // Only the name text gets the click, which leaves the toggle free to report expand and
            // collapse on its own.
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.itemClicked(section);
                }
            });
            // The listener is set after the state, so binding a recycled header reports no change.
            holder.toggle.setOnCheckedChangeListener(null);
            holder.toggle.setChecked(section.isExpanded);
            holder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // isChecked becomes the section's new expanded state in the listener.
                    sectionStateChangeListener.onSectionStateChanged(section, isChecked);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The object's class alone decides the type, so the flat list needs no separate markers.
        return dataArrayList.get(position) instanceof Section ? VIEW_TYPE_SECTION : VIEW_TYPE_ITEM;
    }

    /**
     * One holder serves both layouts; toggle is used only for headers, so the item layout need not
     * contain it.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ToggleButton toggle;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            toggle = itemView.findViewById(R.id.toggle);
        }
    }
}
