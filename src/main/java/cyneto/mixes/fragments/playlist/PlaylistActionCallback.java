/*
 * Action-mode callback for multi-selecting playlists, started by PlaylistViewHolder's long press.
 * It inflates the playlist menu into the mode. Delete asks for confirmation, with
 * ConfirmDeleteListener and DismissDialogListener as the buttons. Edit opens EditPlaylistDialog
 * only when exactly one playlist is selected. The action bar, which is hidden when the mode
 * starts, is shown again when the mode is destroyed.
 */
package cyneto.mixes.fragments.playlist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.bignerdranch.android.multiselector.ModalMultiSelectorCallback;
import com.bignerdranch.android.multiselector.MultiSelector;

import cyneto.mixes.R;
import cyneto.mixes.model.Category;
import cyneto.mixes.views.EditPlaylistDialog;

class PlaylistActionCallback extends ModalMultiSelectorCallback {

    final PlaylistFragment fragment;

    PlaylistActionCallback(PlaylistFragment fragment, MultiSelector tracker) {
        super(tracker);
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
        // The menu items are added to the action mode's own menu, not to the activity's options
        // menu.
        fragment.getActivity().getMenuInflater().inflate(R.menu.multi_select_menu_playlist, menu);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.menu_item_delete) {
            mode.finish();
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setTitle(R.string.title_dialog_are_you_sure)
                    .setMessage(R.string.msg_ask_delete_playlist);
            // The dialog buttons run later, after the mode has finished, so they read the
            // selection from the fragment's tracker.
            DialogInterface.OnClickListener dialogOk = new ConfirmDeleteListener(this);
            DialogInterface.OnClickListener dialogCancel = new DismissDialogListener(this);
            builder.setPositiveButton(R.string.lbl_btn_ok, dialogOk)
                    .setNegativeButton(R.string.lbl_btn_cancel, dialogCancel);
            builder.show();
            return true;
        } else if (item.getItemId() == R.id.menu_item_edit) {
            mode.finish();
            // With two or more selected, only a snackbar is shown; with zero, nothing is opened.
            // In every case the selection is cleared and the item counts as handled.
            int count = fragment.selectionTracker.getSelectedPositions().size();
            if (count > 1) {
                Snackbar.make(fragment.getView(), R.string.msg_edit_one_playlist, Snackbar.LENGTH_LONG)
                        .setAction(R.string.lbl_btn_ok, null).show();
            } else if (count == 1) {
                // Scans backward for the one selected position and opens the edit dialog for that
                // Category.
                for (int i = fragment.playlists.size(); i >= 0; i--) {
                    if (fragment.selectionTracker.isSelected(i, 0L)) {
                        new EditPlaylistDialog(fragment.getActivity(), fragment, (Category) fragment.playlists.get(i));
                    }
                }
            }
            fragment.selectionTracker.clearSelections();
            return true;
        }
        // Any other menu item is reported as unhandled.
        return false;
    }
}
