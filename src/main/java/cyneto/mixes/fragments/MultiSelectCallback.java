/*
 * Action-mode callback for multi-select in a CursorListFragment. The action bar is hidden by the
 * long click that opens the mode and is shown again here when the mode ends. The mode's menu
 * offers a delete item, which closes the mode and hands off to the fragment's confirmDelete().
 */
package cyneto.mixes.fragments;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.bignerdranch.android.multiselector.ModalMultiSelectorCallback;
import com.bignerdranch.android.multiselector.MultiSelector;

import cyneto.mixes.R;

class MultiSelectCallback extends ModalMultiSelectorCallback {
    final CursorListFragment fragment;

    MultiSelectCallback(final CursorListFragment fragment, MultiSelector selection) {
        super(selection);
        this.fragment = fragment;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        ((AppCompatActivity) fragment.getActivity()).getSupportActionBar().show();
        super.onDestroyActionMode(mode);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        super.onCreateActionMode(mode, menu);
        fragment.getActivity().getMenuInflater().inflate(R.menu.multi_select_menu_delete, menu);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.menu_item_delete:
                // Finishing the mode first runs onDestroyActionMode, so the action bar is back
                // before the fragment asks for confirmation.
                mode.finish();
                fragment.confirmDelete();
                handled = true;
                break;
        }
        // Any other item returns false, which leaves it unhandled here.
        return handled;
    }
}
