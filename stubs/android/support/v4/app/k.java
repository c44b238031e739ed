// Stand-in for the support library's Fragment (obfuscated name k), written on android.app.Fragment.
package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class k extends android.app.Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        a(view, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        a(hidden);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        a(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        k();
    }

    @Override
    public void onPause() {
        super.onPause();
        l();
    }

    /** onCreateView. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onViewCreated. */
    public void a(View view, Bundle savedInstanceState) {
    }

    /** onHiddenChanged. */
    public void a(boolean hidden) {
    }

    /** onAttach. */
    public void a(Context context) {
    }

    /** onResume. */
    public void k() {
    }

    /** onPause. */
    public void l() {
    }

    public final String a(int resId) {
        return getString(resId);
    }

    /** The child fragment manager. */
    public r d() {
        return new r(getChildFragmentManager());
    }

    /** The parent fragment. */
    public k e() {
        return (k) getParentFragment();
    }

    public boolean g() {
        return isVisible();
    }
}
