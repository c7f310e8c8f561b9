package cyneto.mixes.fragments;

import android.support.v4.app.Fragment;

import de.greenrobot.event.EventBus;

public class EventBusFragment extends Fragment {

    /**
     * Runs after super.onStart(), while the matching call in onStop() runs before super.onStop(),
     * so the two bracket the same span.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
