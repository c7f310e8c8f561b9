package cyneto.mixes.fragments;

import android.view.View;

class RetryPageListener implements View.OnClickListener {
    final PageLoadCallback parent;

    RetryPageListener(final PageLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Loads the list again from its first page, as refresh does.
        parent.fragment.reload();
    }
}
