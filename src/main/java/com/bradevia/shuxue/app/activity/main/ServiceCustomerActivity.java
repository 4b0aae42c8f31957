/*
 * Shows the support QQ and WeChat contacts and passes taps on each row to ServiceContactPresenter.
 * onInit sets the title, reads both contact values from the cached app config and binds one click
 * listener per row. The screen keeps no state of its own beyond the presenter and the view
 * handles.
 */
package com.bradevia.shuxue.app.activity.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.base.AppBaseActivity;

import framework.core.BaseView;
import app.web.bridge.VersionChecker;
import app.net.api.ServiceContactPresenter;
import app.model.content.AppConfig;

public class ServiceCustomerActivity extends AppBaseActivity {

    Element rl_action_connect_qqkefu;
    Element tv_qq;
    Element rl_action_weixin;
    Element tv_weixin;
    /**
     * Created in onInit and shared by both row listeners.
     */
    ServiceContactPresenter customerServiceManager;

    @Override protected int onLayout() {
        return R.layout.activity_service_customer;
    }

    /**
     * Launches through the base class's open(Class) helper with no extras.
     */
    public static void open() {
        open(ServiceCustomerActivity.class);
    }

    @Override protected void onInit() {
        showNavBar("联系客服", true);

        customerServiceManager = ServiceContactPresenter.create(max);
        // The texts are set once from the cached config at init time and are not updated while the
        // screen is open.
        AppConfig config = VersionChecker.create(max).getCachedConfig();
        tv_qq.text(config.getServiceQq());
        tv_weixin.text(config.getServiceWechat());

        rl_action_connect_qqkefu.click(new BaseView.ClickListener() {
            @Override public void onClick(BaseView view) {
                customerServiceManager.contactByQq();
            }
        });

        rl_action_weixin.click(new BaseView.ClickListener() {
            @Override public void onClick(BaseView view) {
                customerServiceManager.contactByWechat();
            }
        });
    }
}
