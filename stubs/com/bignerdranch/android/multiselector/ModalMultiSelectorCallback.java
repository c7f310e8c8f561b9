// Stand-in for the multi-selection library's ModalMultiSelectorCallback: taps select rows of the
// MultiSelector while the mode runs.
package com.bignerdranch.android.multiselector;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public abstract class ModalMultiSelectorCallback {
    private final MultiSelector tracker;

    public ModalMultiSelectorCallback(MultiSelector tracker) {
        this.tracker = tracker;
    }

    /** The mode starts with nothing selected. */
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        tracker.clearSelections();
        tracker.setSelectable(true);
        return true;
    }

    public abstract boolean onActionItemClicked(ActionMode mode, MenuItem item);

    /** The mode ends; the selection stays until cleared. */
    public void onDestroyActionMode(ActionMode mode) {
        tracker.setSelectable(false);
    }
}
