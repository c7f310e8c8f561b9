package cyneto.mixes.fragments.playlist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.Snackbar;
import android.support.v7.app.q;
import android.view.Menu;
import android.view.MenuItem;

import cyneto.mixes.R;
import cyneto.mixes.model.Category;
import cyneto.mixes.views.EditPlaylistDialog;

/**
 * Multi-select handler for playlist rows. It offers delete and edit over the rows marked in the
 * fragment's shared tracker.
 */
class PlaylistActionCallback extends com.a.a.a.a_2 {

    final PlaylistFragment fragment;

    PlaylistActionCallback(PlaylistFragment fragment, com.a.a.a.b_2 tracker) {
        super(tracker);
        this.fragment = fragment;
    }

    @Override
    public void a(android.support.v7.d.a_2 mode) {
        ((q) fragment.b()).g().b();
        super.a(mode);
    }

    @Override
    public boolean a(android.support.v7.d.a_2 mode, Menu menu) {
        super.a(mode, menu);
        fragment.b().getMenuInflater().inflate(R.menu.multi_select_menu_playlist, menu);
        return true;
    }

    @Override
    public boolean a(android.support.v7.d.a_2 mode, MenuItem item) {
        // Nothing is deleted until the dialog is answered. Both the OK and Cancel listeners clear
        // the selection.
        if (item.getItemId() == R.id.menu_item_delete) {
            mode.c();
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.b());
            builder.setTitle(R.string.title_dialog_are_you_sure)
                    .setMessage(R.string.msg_ask_delete_playlist);
            DialogInterface.OnClickListener dialogOk = new ConfirmDeleteListener(this);
            DialogInterface.OnClickListener dialogCancel = new DismissDialogListener(this);
            builder.setPositiveButton(R.string.lbl_btn_ok, dialogOk)
                    .setNegativeButton(R.string.lbl_btn_cancel, dialogCancel);
            builder.show();
            return true;
        } else if (item.getItemId() == R.id.menu_item_edit) {
            mode.c();
            // Edit works on exactly one playlist. With several selected it only shows a message;
            // with none it does nothing.
            int count = fragment.selectionTracker.b().size();
            if (count > 1) {
                Snackbar.make(fragment.h(), R.string.msg_edit_one_playlist, Snackbar.LENGTH_LONG)
                        .setAction(R.string.lbl_btn_ok, null).a();
            } else if (count == 1) {
                for (int i = fragment.playlists.size(); i >= 0; i--) {
                    if (fragment.selectionTracker.a(i, 0L)) {
                        new EditPlaylistDialog(fragment.b(), fragment, (Category) fragment.playlists.get(i));
                    }
                }
            }
            // The selection is cleared on every edit path, including the multi-select message.
            fragment.selectionTracker.a();
            return true;
        }
        // Items this menu does not know return false, so they are not treated as handled.
        return false;
    }
}
