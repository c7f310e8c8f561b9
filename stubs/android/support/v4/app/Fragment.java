// Stand-in for the support library's Fragment (android.support.v4.app.Fragment): a part of an
// activity's screen, created and driven through its lifecycle by the fragment manager t.
package android.support.v4.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.q;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    q activity;
    View view;
    int id = View.NO_ID;

    /** Created. */
    public void c(Bundle savedInstanceState) {
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container, savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** The view was created: one step under two names, so that an override of either takes effect. */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        a(view, savedInstanceState);
    }

    public void a(View view, Bundle savedInstanceState) {
    }

    /** Started. */
    public void i() {
    }

    /** Resumed. */
    public void j() {
    }

    /** Stopped. */
    public void l() {
    }

    public q b() {
        return activity;
    }

    public Resources c() {
        return activity == null ? null : activity.getResources();
    }

    public View h() {
        return view;
    }

    public View getView() {
        return h();
    }

    public void a(Intent intent) {
        activity.startActivity(intent);
    }

    public void startActivity(Intent intent) {
        a(intent);
    }
}
