// Stand-in for the support library's fragment manager (android.support.v4.app.t): creates the
// fragments of layouts' fragment tags and of pagers, and moves them with the activity's lifecycle.
package android.support.v4.app;

import android.support.v7.app.q;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class t {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final q activity;
    private final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private boolean started;
    private boolean resumed;

    public t(q activity) {
        this.activity = activity;
    }

    /** The fragment whose tag had this id. */
    public Fragment a(int id) {
        for (Fragment fragment : fragments) {
            if (fragment.id == id) {
                return fragment;
            }
        }
        return null;
    }

    /** Creates the fragment named by a fragment tag and returns its view. */
    public View inflate(View parent, AttributeSet attrs) {
        String className = attrs.getAttributeValue(ANDROID_NS, "name");
        if (className == null) {
            className = attrs.getAttributeValue(null, "class");
        }
        try {
            Fragment fragment = (Fragment) Class.forName(className).getDeclaredConstructor().newInstance();
            return add(fragment, (ViewGroup) parent, attrs.getAttributeResourceValue(ANDROID_NS, "id", View.NO_ID));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create fragment " + className, e);
        }
    }

    /** Creates the fragment's view in the container and brings it to the activity's state. */
    public View add(Fragment fragment, ViewGroup container, int id) {
        fragment.activity = activity;
        fragment.id = id;
        fragments.add(fragment);
        fragment.c(null);
        View view = fragment.a(activity.getLayoutInflater(), container, null);
        if (id != View.NO_ID) {
            view.setId(id);
        }
        fragment.view = view;
        fragment.onViewCreated(view, null);
        if (started) {
            fragment.i();
        }
        if (resumed) {
            fragment.j();
        }
        return view;
    }

    public void start() {
        started = true;
        for (Fragment fragment : new ArrayList<Fragment>(fragments)) {
            fragment.i();
        }
    }

    public void resume() {
        resumed = true;
        for (Fragment fragment : new ArrayList<Fragment>(fragments)) {
            fragment.j();
        }
    }

    public void stop() {
        started = false;
        resumed = false;
        for (Fragment fragment : new ArrayList<Fragment>(fragments)) {
            fragment.l();
        }
    }
}
