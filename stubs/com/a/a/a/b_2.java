// Stand-in for the multi-selection library's tracker (com.a.a.a.b_2): which list positions are
// selected, and whether taps select (while a selection mode runs).
package com.a.a.a;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class b_2 {
    private final TreeSet<Integer> selected = new TreeSet<Integer>();
    private final ArrayList<h> holders = new ArrayList<h>();
    private boolean selectable;

    void register(h holder) {
        holders.add(holder);
    }

    void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /** Clears the selection. */
    public void a() {
        selected.clear();
        refresh();
    }

    /** Whether this position is selected. */
    public boolean a(int position, long id) {
        return selected.contains(position);
    }

    /** A tap: while selecting, toggles the row and returns true; else false. */
    public boolean a(h holder) {
        if (!selectable) {
            return false;
        }
        a(holder, !selected.contains(holder.getAdapterPosition()));
        return true;
    }

    public void a(h holder, boolean isSelected) {
        if (isSelected) {
            selected.add(holder.getAdapterPosition());
        } else {
            selected.remove(holder.getAdapterPosition());
        }
        refresh();
    }

    /** The selected positions, in order. */
    public List<Integer> b() {
        return new ArrayList<Integer>(selected);
    }

    private void refresh() {
        for (h holder : holders) {
            holder.itemView.setActivated(selected.contains(holder.getAdapterPosition()));
        }
    }
}
