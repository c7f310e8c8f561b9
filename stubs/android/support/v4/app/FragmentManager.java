// Stand-in for the support library's FragmentManager: creates the fragments of layouts' fragment
// tags and of pagers, and moves them with the activity's lifecycle.
package android.support.v4.app;

import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final AppCompatActivity activity;
    private final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private boolean started;
    private boolean resumed;

    public FragmentManager(AppCompatActivity activity) {
        this.activity = activity;
    }

    /** The fragment whose tag had this id. */
    public Fragment findFragmentById(int id) {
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
        fragment.onCreate(null);
        View view = fragment.onCreateView(activity.getLayoutInflater(), container, null);
        if (id != View.NO_ID) {
            view.setId(id);
        }
        fragment.view = view;
        fragment.onViewCreated(view, null);
        if (started) {
            fragment.onStart();
        }
        if (resumed) {
            fragment.onResume();
        }
        return view;
    }

    public void start() {
        started = true;
        for (Fragment fragment : new ArrayList<Fragment>(fragments)) {
            fragment.onStart();
        }
    }

    public void resume() {
        resumed = true;
        for (Fragment fragment : new ArrayList<Fragment>(fragments)) {
            fragment.onResume();
        }
    }

    public void stop() {
        started = false;
        resumed = false;
        for (Fragment fragment : new ArrayList<Fragment>(fragments)) {
            fragment.onStop();
        }
    }
}
