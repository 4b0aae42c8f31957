package app.net.api;

import app.net.request.ApiResult;
import app.net.request.BaseApi;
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
            ShareListener shareListener = this.listener;
            BaseApi baseApi = shareListener.presenter;
            ResultCallback resultCallback = this.listener.callback;
            baseApi.deliverSuccessMessage(resultCallback, "分享成功，学习币已奉上，请查收！");
            return;
        }
        ShareListener shareListener2 = this.listener;
        BaseApi baseApi2 = shareListener2.presenter;
        ResultCallback resultCallback2 = this.listener.callback;
        baseApi2.deliverSuccessMessage(resultCallback2, "分享成功！");
    }
}
