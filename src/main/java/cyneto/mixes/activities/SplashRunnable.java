/*
 * Runs on the splash screen's handler after the delay: it starts MainActivity, then finishes the
 * splash activity so that pressing back from the main screen does not return to it.
 */
package cyneto.mixes.activities;

import android.content.Intent;

import cyneto.mixes.activities.home.MainActivity;

class SplashRunnable implements Runnable {

    final SplashActivity activity;

    SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Start main activity
        activity.startActivity(new Intent(activity, MainActivity.class));

        // And finish this activity.
        activity.finish();
    }
}
