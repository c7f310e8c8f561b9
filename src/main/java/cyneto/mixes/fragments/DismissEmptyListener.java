/*
 * Click handler for the OK action of the empty-list snackbar. It keeps its fragment.
 */
package cyneto.mixes.fragments;

import android.view.View;

class DismissEmptyListener implements View.OnClickListener {
    final CursorListFragment fragment;

    DismissEmptyListener(final CursorListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
