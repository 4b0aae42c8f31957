/*
 * Gives every subclass view_lazy as its lazy-loading layout; everything else comes from
 * BaseFragment.
 */
package com.bradevia.shuxue.app.fragment.base;

import com.bradevia.shuxue.R;

public abstract class BaseLazyFragment extends BaseFragment {

    @Override public int getLazyLoadingLayout() {
        return R.layout.view_lazy;
    }

    @Override public void onUserVisible() {
        super.onUserVisible();
    }

}
