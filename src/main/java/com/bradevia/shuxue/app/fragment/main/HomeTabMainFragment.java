/*
 * Runs the home tab. Each time the tab becomes visible it shows the titled nav bar, and onInit
 * sets up pull-down refresh on rl_main that reloads the HomeContentView held in content. Pull-up
 * loading is switched off, so the pull-down listener is the only refresh path; it reloads content
 * and then ends the refresh animation after a fixed countdown instead of waiting for the reload to
 * finish.
 */
package com.bradevia.shuxue.app.fragment.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.fragment.base.BaseLazyFragment;
import com.bradevia.shuxue.app.view.main.JPHeaderView;
import com.bradevia.shuxue.app.view.ui.HomeContentView;

import pull.refresh.widget.PullRefreshLayout;

import framework.core.BaseView;
import framework.core.task.TaskRunner;

import max.main.android.widget.refresh.MRefreshHeaderView;
import max.main.android.widget.refresh.MRefreshLayout;

public class HomeTabMainFragment extends BaseLazyFragment {

    Element content;

    Element rl_main;

    @Override
    public int onLayout() {
        return R.layout.fragment_hometab_main;
    }

    /**
     * Runs on each onUserVisible because sibling tabs such as HomeTabMyFragment hide or retitle
     * the shared activity nav bar.
     */
    private void initNav() {
        getBaseActivity().showNavBar("首页", false);
        getBaseActivity().getNavBar().resetPadding();
        //设置标题栏右边按钮不显示
        getBaseActivity().getNavBar().setRightIcon(0);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        initNav();
    }

    @Override
    public void onInit(BaseView target) {
        PullRefreshLayout xRefreshView = rl_main.toView(PullRefreshLayout.class);
        //刷新样式
        xRefreshView.setCustomHeaderView(new MRefreshHeaderView(max.getContext()));
        xRefreshView.setPinnedContent(true);
        //设置下拉刷新时头部在顶部展示停留时间
        xRefreshView.setPinnedTime(500);
        //关闭上拉加载
        xRefreshView.setEnableScrollPullUp(false);
        //允许滚动的时候下拉刷新
        xRefreshView.setEnableScrollPullDown(true);
        xRefreshView.setXRefreshViewListener(new PullRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                content.toView(HomeContentView.class).reload();
                // The stop is timed, not tied to the reload: 500 ms after the pull, the header is
                // released.
                max.util().taskRunner().countdown(500, new TaskRunner.CountdownListener() {
                    @Override
                    public void onFinish() {
                        rl_main.refreshStop();
                    }
                });

            }
        });

        // The first content load happens at init, without any refresh animation.
        content.toView(HomeContentView.class).reload();
        rl_main.toView(MRefreshLayout.class).setCustomHeaderView(new JPHeaderView(max.getContext()));
    }
}
