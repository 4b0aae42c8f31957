/*
 * Resource-download tab: onInit places a CategoryListFragment for a fixed category into fl_main.
 * initNav runs again on each onUserVisible to restore the nav bar title and padding.
 */
package com.bradevia.shuxue.app.fragment.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.fragment.base.BaseLazyFragment;

import framework.core.BaseView;

/**
 * 描述：资源下载
 */
public class HomeTabResourceFragment extends BaseLazyFragment {

    @Override
    public int onLayout() {
        return R.layout.fragment_hometab_resource;
    }


    void initNav() {
        getBaseActivity().showNavBar("资源下载", false);


        getBaseActivity().getNavBar().resetPadding();
        //设置标题栏右边按钮不显示
        getBaseActivity().getNavBar().setRightIcon(0);

    }

    @Override
    public void onInit(BaseView v) {

        // The one-argument factory passes type -1 to the list fragment.
        CategoryListFragment fragment= CategoryListFragment.instance(Integer.parseInt("113"));

        max.replaceFragment(R.id.fl_main,fragment);

        initNav();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();

        initNav();
    }

}
