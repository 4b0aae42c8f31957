package com.bradevia.shuxue.app.fragment.base;

import androidx.fragment.app.FragmentActivity;

import com.bradevia.shuxue.app.base.AppBaseActivity;

import f.a.b_2;

public abstract class BaseFragment extends f.a.m.d.b_2 {

    public abstract int onLayout();

    public boolean onAnimated() {
        return true;
    }

    public abstract void onInit(final b_2 baseView);

    @Override protected void onCreateElement() {
        super.onCreateElement();
        setMainElement(onLayout(), onAnimated(), new f.a.m.d.b_2.c_2() {
            @Override public void a(b_2 view) {
                max.binder(view.toView(), BaseFragment.this);
                onInit(view);
            }
        });
    }

    @Override public void onFirstUserVisible() {
        super.onFirstUserVisible();
    }

    @Override public void onUserVisible() {
        super.onUserVisible();
    }

    @Override public void onUserInvisible() {
        super.onUserInvisible();
    }

    public AppBaseActivity getBaseActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof AppBaseActivity) {
            return (AppBaseActivity) activity;
        }
        return null;
    }

}
