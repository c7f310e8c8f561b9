package cyneto.mixes.fragments;

import android.support.v4.app.Fragment;

import de.greenrobot.event.EventBus;

public class EventBusFragment extends Fragment {

    /**
     * Runs after super.i(), while the matching call in l() runs before super.l(), so the two
     * bracket the same span.
     */
    @Override
    public void i() {
        super.i();
        EventBus.getDefault().register(this);
    }

    @Override
    public void l() {
        EventBus.getDefault().unregister(this);
        super.l();
    }
}
