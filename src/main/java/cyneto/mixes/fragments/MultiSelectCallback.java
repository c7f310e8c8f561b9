package cyneto.mixes.fragments;

import android.support.v7.app.q;
import android.view.Menu;
import android.view.MenuItem;

import com.a.a.a.a_2;
import com.a.a.a.b_2;

import cyneto.mixes.R;

/**
 * Adds the delete menu to the selection mode and sends that item to the fragment's confirmDelete.
 */
class MultiSelectCallback extends a_2 {
    final CursorListFragment fragment;

    MultiSelectCallback(final CursorListFragment fragment, b_2 selection) {
        super(selection);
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
        fragment.b().getMenuInflater().inflate(R.menu.multi_select_menu_delete, menu);
        // Always true once the delete menu is inflated.
        return true;
    }

    @Override
    public boolean a(android.support.v7.d.a_2 mode, MenuItem item) {
        // Any item other than delete is reported as not handled.
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.menu_item_delete:
                mode.c();
                fragment.confirmDelete();
                handled = true;
                break;
        }
        return handled;
    }
}
