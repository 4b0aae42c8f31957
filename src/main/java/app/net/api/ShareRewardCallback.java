package app.net.api;

import app.net.request.ApiResult;
import app.net.request.callback.ResultCallback;

/**
 * Both branches report success because the share already succeeded. A failed task call only
 * changes the message.
 */
class ShareRewardCallback implements ResultCallback {
    final ShareListener listener;

    ShareRewardCallback(ShareListener shareListener) {
        this.listener = shareListener;
    }

    public void onResult(ApiResult result) {
        if (result.isSuccess()) {
            this.listener.presenter.deliverSuccessMessage(this.listener.callback, "分享成功，学习币已奉上，请查收！");
            return;
        }
        this.listener.presenter.deliverSuccessMessage(this.listener.callback, "分享成功！");
    }
}
