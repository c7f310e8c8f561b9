// Stand-in for the multi-selection library's MultiSelector: which list positions are selected, and
// whether taps select (while a selection mode runs).
package com.bignerdranch.android.multiselector;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class MultiSelector {
    private final TreeSet<Integer> selected = new TreeSet<Integer>();
    private final ArrayList<SwappingHolder> holders = new ArrayList<SwappingHolder>();
    private boolean selectable;

    void register(SwappingHolder holder) {
        holders.add(holder);
    }

    void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void clearSelections() {
        selected.clear();
        refresh();
    }

    public boolean isSelected(int position, long id) {
        return selected.contains(position);
    }

    /** A tap: while selecting, toggles the row and returns true; else false. */
    public boolean tapSelection(SwappingHolder holder) {
        if (!selectable) {
            return false;
        }
        setSelected(holder, !selected.contains(holder.getAdapterPosition()));
        return true;
    }

    public void setSelected(SwappingHolder holder, boolean isSelected) {
        if (isSelected) {
            selected.add(holder.getAdapterPosition());
        } else {
            selected.remove(holder.getAdapterPosition());
        }
        refresh();
    }

    /** The selected positions, in order. */
    public List<Integer> getSelectedPositions() {
        return new ArrayList<Integer>(selected);
    }

    private void refresh() {
        for (SwappingHolder holder : holders) {
            holder.itemView.setActivated(selected.contains(holder.getAdapterPosition()));
        }
    }
}
