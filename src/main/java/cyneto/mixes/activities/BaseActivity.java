package cyneto.mixes.activities;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import de.greenrobot.event.EventBus;

/**
 * Base for the screens here. It handles the home button and pairs registration in onStart with
 * unregistration in onStop.
 */
public class BaseActivity extends AppCompatActivity {

    protected void goBack() {
        finish();
    }

    // Override method

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle back press
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home button goes through goBack, which subclasses may override.
            goBack();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Register this activity in event bus.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Unregister this activity out event bus.
        EventBus.getDefault().unregister(this);

        super.onStop();
    }
}
