/*
 * Owns the sections and their items, sets up the grid and adapter on a RecyclerView, and flattens
 * the sections into the list the adapter shows. Callers add sections and then call
 * notifyDataSetChanged to build the list. Toggling a header calls onSectionStateChanged, which
 * stores the new state and rebuilds.
 */
package dixit.com.GuitarGigs.Guitar.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import dixit.com.GuitarGigs.Guitar.models.Item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lays sections out in a grid: each section's header takes a whole row and is followed by its
 * items while the section is expanded.
 */
public class SectionedExpandableLayoutHelper implements SectionStateChangeListener {

    // LinkedHashMap keeps the sections in the order they were added.
    private final LinkedHashMap<Section, ArrayList<Item>> sectionDataMap = new LinkedHashMap<>();
    // The flat list the adapter shows: Section and Item objects in display order.
    private final ArrayList<Object> dataArrayList = new ArrayList<>();
    private final SectionedExpandableGridAdapter adapter;

    public SectionedExpandableLayoutHelper(Context context, RecyclerView recyclerView, ItemClickListener itemClickListener,
                                           int gridSpanCount) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, gridSpanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter gets this same list, with the helper as its state listener, so each rebuild
        // here is exactly what the grid shows.
        adapter = new SectionedExpandableGridAdapter(context, dataArrayList, gridLayoutManager, itemClickListener, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Example: section A with 2 items, expanded, and section B with 3 items, collapsed, flatten to
     * A, a1, a2, B.
     */
    public void notifyDataSetChanged() {
        dataArrayList.clear();
        for (Map.Entry<Section, ArrayList<Item>> entry : sectionDataMap.entrySet()) {
            dataArrayList.add(entry.getKey());
            if (entry.getKey().isExpanded) {
                dataArrayList.addAll(entry.getValue());
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void addSection(String section, ArrayList<Item> items) {
        // Each call creates a new Section, and Section keeps the default identity equality, so a
        // repeated name adds a second entry instead of replacing the first. Nothing shows until
        // notifyDataSetChanged.
        sectionDataMap.put(new Section(section), items);
    }

    @Override
    public void onSectionStateChanged(Section section, boolean isOpen) {
        section.isExpanded = isOpen;
        notifyDataSetChanged();
    }
}
