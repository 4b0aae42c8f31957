/*
 * About screen that shows the app version and, from the version checker's cached config, the
 * service QQ and email, with rows that copy the email or open customer service.
 */
package com.bradevia.shuxue.app.activity.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.base.AppBaseActivity;

import app.model.content.AppConfig;
import app.net.api.ServiceContactPresenter;
import app.web.bridge.VersionChecker;

public class AboutActivity extends AppBaseActivity{

    public static void open(){
        AppBaseActivity.open(AboutActivity.class);
    }
    Element tv_version; //版本号
    Element tv_qq; //qq
    Element tv_email;//邮箱
    Element  rl_action_connect_qqkefu;//连接qq客服
    Element rl_action_email;// 复制邮箱

    VersionChecker versionChecker;
    @Override
    protected void onInit() {
        versionChecker = VersionChecker.create(max);
        showNavBar("关于我们",true);
        // Null when no config is cached; the QQ and email texts then stay unset and the email row
        // gets no click handler.
        AppConfig config =  versionChecker.getCachedConfig();
        tv_version.text("V"+max.appVersion());
        if(config!=null){
            tv_qq.text(config.getServiceQq());
            tv_email.text(config.getServiceEmail());
            rl_action_email.click(v->{
                max.clipboardText(config.getServiceEmail());
                max.toast("邮箱已经复制到粘贴板！");
            });
        }
        // Registered whether or not a config exists.
        rl_action_connect_qqkefu.click(v-> ServiceContactPresenter.create(max).openServiceCustomer());
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_about;
    }
}
