package cyneto.mixes.fragments.home;

import android.view.View;

/**
 * Retry action for the empty-result snackbar. It reloads from the first page.
 */
class PopularRetryListener implements View.OnClickListener {
    final PopularFragment fragment;

    PopularRetryListener(PopularFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reload();
    }
}
