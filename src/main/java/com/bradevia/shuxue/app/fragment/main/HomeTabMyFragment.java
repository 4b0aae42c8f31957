/*
 * Hosts MyFragment as a child in fl_main. Each time this tab is shown it hides the activity nav
 * bar and asks the child to refresh its user info.
 */
package com.bradevia.shuxue.app.fragment.main;

import androidx.fragment.app.FragmentTransaction;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.fragment.base.BaseLazyFragment;

import framework.core.BaseView;

public class HomeTabMyFragment extends BaseLazyFragment {

    private MyFragment myFragment;


    @Override
    public int onLayout() {
        return R.layout.fragment_hometab_my;
    }

    private void initNav() {
        getBaseActivity().hideNavBar();
        //设置标题栏右边按钮不显示
        getBaseActivity().getNavBar().setRightIcon(0);
    }


    @Override
    public void onInit(BaseView target) {

        initNav();
        myFragment = new MyFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.fl_main, myFragment);
        transaction.commit();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();

        initNav();

        // myFragment is null until onInit has run, so a visibility callback that arrives before
        // init skips the refresh.
        if (myFragment != null) myFragment.updateUserInfo();
    }

}
