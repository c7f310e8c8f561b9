package cyneto.mixes.fragments;

import android.support.v4.app.Fragment;

import b.a.a.c;

public class EventBusFragment extends Fragment {

    /**
     * Runs after super.i(), while the matching call in l() runs before super.l(), so the two
     * bracket the same span.
     */
    @Override
    public void i() {
        super.i();
        c.a().a(this);
    }

    @Override
    public void l() {
        c.a().b(this);
        super.l();
    }
}
