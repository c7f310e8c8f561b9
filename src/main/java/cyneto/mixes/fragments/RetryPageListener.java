package cyneto.mixes.fragments;

import android.view.View;

class RetryPageListener implements View.OnClickListener {
    final PageLoadCallback parent;

    RetryPageListener(final PageLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Runs after the callback has reset appending, so the results replace the list.
        parent.fragment.loadPage();
    }
}
