package app.base;

import a0.d_2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends d_2 {

    protected View rootView;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected View findViewInRoot(int viewId) {
        return rootView.findViewById(viewId);
    }

    protected void navigateBack() {
        y().h0().f();
    }

    @Override
    public View w0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view recreation and must first leave its old parent,
        // because a view with a parent cannot be added again. initViews therefore runs only once.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews();
        return rootView;
    }
}
