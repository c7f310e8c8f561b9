package cyneto.mixes.fragments.home;

import android.view.View;

/**
 * Retry action for the error snackbar. It reloads from the first page.
 */
class PopularRetryClickListener implements View.OnClickListener {
    final PopularFragment fragment;

    PopularRetryClickListener(PopularFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reload();
    }
}
