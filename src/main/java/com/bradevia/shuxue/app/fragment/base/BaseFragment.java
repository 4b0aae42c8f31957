/*
 * Lazy-fragment base that builds its main view from the subclass's onLayout and onAnimated values.
 * Once the view exists, the callback binds it to this fragment and then calls onInit, so bound
 * fields are ready inside onInit.
 */
package com.bradevia.shuxue.app.fragment.base;

import androidx.fragment.app.FragmentActivity;

import com.bradevia.shuxue.app.base.AppBaseActivity;

import framework.core.BaseView;

public abstract class BaseFragment extends app.fragment.LazyFragment {

    public abstract int onLayout();

    public boolean onAnimated() {
        return true;
    }

    public abstract void onInit(final BaseView baseView);

    @Override protected void onCreateElement() {
        super.onCreateElement();
        setMainElement(onLayout(), onAnimated(), new ElementCallback() {
            @Override public void onElement(BaseView view) {
                // Binding runs before onInit so subclasses can use their bound fields there.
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

    /**
     * Returns null when the fragment is detached or its host is not an AppBaseActivity, so callers
     * must check.
     */
    public AppBaseActivity getBaseActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof AppBaseActivity) {
            return (AppBaseActivity) activity;
        }
        return null;
    }

}
