/*
 * Helps the user reach customer service by QQ, WeChat or the in-app service screen. Both contact
 * methods read the service ids from the cached AppConfig in VersionChecker, copy the id to the
 * clipboard, and then check for the messenger app by its package name. QQ opens straight into a
 * chat with the id. WeChat's launcher activity opens only after the user confirms an alert.
 * Without a cached config or the installed app, a toast is shown instead.
 */
package app.net.api;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.bradevia.shuxue.app.activity.main.ServiceCustomerActivity;
import com.bradevia.shuxue.app.base.NavBaseActivity;

import app.model.content.AppConfig;
import app.web.bridge.VersionChecker;
import app.net.request.BaseApi;
import framework.core.ActivityContext;
import app.dialog.AlertDialogHelper;

import java.util.List;

public class ServiceContactPresenter extends BaseApi {
    public ServiceContactPresenter(ActivityContext client) {
        super(client);
    }

    public static ServiceContactPresenter create(ActivityContext client) {
        return new ServiceContactPresenter(client);
    }

    /**
     * 是否安装微信
     */
    private boolean isWechatInstalled() {
        // Scans every installed package for an exact name match, and a null list counts as not
        // installed. The full package list is fetched again on each call.
        List<PackageInfo> pinfo = client.getContext().getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 是否安装QQ
     */
    private boolean isQqInstalled() {
        // This is the same scan as isWechatInstalled, for the QQ package name.
        List<PackageInfo> pinfo = client.getContext().getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    public void openServiceCustomer() {
        ServiceCustomerActivity.open();
    }

    public void contactByQq() {
        VersionChecker versionChecker = VersionChecker.create(client);
        AppConfig config = versionChecker.getCachedConfig();
        if (config != null) {
            // The id is copied before the install check, so it is on the clipboard whichever
            // branch runs next.
            client.clipboardText(config.getServiceQq());
            if (isQqInstalled()) {
                // format replaces {0} with the service QQ id.
                final String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin={0}";
                final String targetQqUrl = client.util().str().format(qqUrl, config.getServiceQq());
                Intent qqIntent = new Intent("android.intent.action.VIEW", Uri.parse(targetQqUrl));
                // The current activity must be a NavBaseActivity to start the chat with its
                // animation.
                client.getActivity(NavBaseActivity.class).startActivityAnimate(qqIntent);
            } else {
                client.toast("您没有安装QQ应用，安装后才可以联系客服，或者你也可以自己添加QQ客服好友，客服QQ已经自动复制");
            }
        } else {
            client.toast("无法连接到QQ，请重试！你也可以自己添加QQ客服好友，客服QQ已经自动复制");
        }
    }

    public void contactByWechat() {
        VersionChecker versionChecker = VersionChecker.create(this.client);
        AppConfig config = versionChecker.getCachedConfig();
        if (config != null) {
            this.client.clipboardText(config.getServiceWechat());
            if (isWechatInstalled()) {
                // The launch intent is used only for its component. A fresh MAIN/LAUNCHER intent
                // with NEW_TASK is built around that component.
                Intent intent = this.client.getContext().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                final Intent chatIntent = new Intent("android.intent.action.MAIN");
                chatIntent.addCategory("android.intent.category.LAUNCHER");
                chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                chatIntent.setComponent(intent.getComponent());
                // WeChat is started inside the alert's click callback, so nothing opens until the
                // user confirms.
                this.client.alert("客服小易的微信号已经自动复制，请进入微信添加小易好友即可联系客服小易哦！", new AlertDialogHelper.OnClickCallback() {
                    @Override
                    public void onClick() {
                        ServiceContactPresenter.this.client.getActivity(NavBaseActivity.class).startActivityAnimate(chatIntent);
                    }
                });
            } else {
                this.client.toast("您没有安装微信，安装后才可以联系客服小易，或者你也可以自己添加客服好友，微信号已经自动复制！");
            }
        } else {
            this.client.toast("无法连接到微信，请重试！你也可以自己添加微信客服好友，微信号已经自动复制！");
        }
    }
}
