// Stand-in for the support library's Fragment (android.support.v4.app.Fragment): a part of an
// activity's screen, created and driven through its lifecycle by the FragmentManager.
package android.support.v4.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    AppCompatActivity activity;
    View view;
    int id = View.NO_ID;

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public Resources getResources() {
        // Without an activity this stub gives null, unlike the library, which throws
        // IllegalStateException.
        return activity == null ? null : activity.getResources();
    }

    public View getView() {
        return view;
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }
}
