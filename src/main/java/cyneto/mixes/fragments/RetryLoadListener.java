/*
 * Try-again action for the load-error snackbar. It reloads the fragment from its first page.
 */
package cyneto.mixes.fragments;

import android.view.View;

class RetryLoadListener implements View.OnClickListener {
    final PageLoadCallback parent;

    RetryLoadListener(final PageLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.reload();
    }
}
