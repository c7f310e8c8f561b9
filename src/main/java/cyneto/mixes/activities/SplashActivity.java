/*
 * Shows the splash layout and schedules a SplashRunnable for two seconds later to move on to the
 * main screen. onDestroy removes the pending runnable, so a splash that is closed early never
 * starts the main screen.
 */
package cyneto.mixes.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import cyneto.mixes.R;

public class SplashActivity extends Activity {

    private Handler handler;
    private Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Initialize handler
        handler = new Handler();
        runnable = new SplashRunnable(this);
        handler.postDelayed(runnable, 2000);
    }

    @Override
    protected void onDestroy() {
        // Remove runnable
        handler.removeCallbacks(runnable);

        super.onDestroy();
    }
}
