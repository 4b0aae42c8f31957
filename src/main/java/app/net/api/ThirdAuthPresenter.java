/*
 * Runs third-party login through ShareSDK and hands the outcome to an AuthResultListener. get()
 * stores the listener in a static field, then on a task runner picks the platform and starts
 * authorization. The platform listener posts a message to AuthHandler, which turns it into a
 * result code and a ThirdAuthResultModel and then clears the listener. Because the listener and
 * platform name are static, a second get() made before the first finishes replaces them, and only
 * the latest listener is told.
 */
package app.net.api;

import android.os.Handler;
import android.os.Message;

import com.bradevia.shuxue.model.prop.ThirdAuthResultModel;

import app.auth.callback.AuthResultListener;
import app.auth.factory.AuthRequester;
import app.net.request.BaseApi;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import framework.core.ActivityContext;
import framework.core.AppContext;
import framework.core.task.TaskRunner;

import java.util.HashMap;

public class ThirdAuthPresenter extends BaseApi implements AuthRequester {
    /**
     * Static and overwritten by each get(). toAuthResultModel reads it when the result is handled,
     * so the model names the most recently requested platform.
     */
    public static String authType = "Wechat";
    /**
     * Set by get() and cleared after each handled message, so a result that arrives with no
     * pending listener is dropped.
     */
    static AuthResultListener authCallback;
    /**
     * Created with no Looper argument, so it handles messages on the thread that constructs the
     * presenter.
     */
    AuthHandler handler = new AuthHandler();

    public ThirdAuthPresenter(ActivityContext client) {
        super(client);
    }

    /**
     * Returns null for a null result or when isAuthValid() is false. Unionid falls back to the uid
     * unless the platform is Wechat.
     */
    static ThirdAuthResultModel toAuthResultModel(Platform authResult) {
        if (authResult == null || !authResult.isAuthValid()) {
            return null;
        }
        PlatformDb authInfo = authResult.getDb();
        ThirdAuthResultModel result = new ThirdAuthResultModel();
        result.setUid(authInfo.getUserId());
        result.setToken(authInfo.getToken());
        // The Wechat platform supplies unionid from its stored data, and every other platform
        // reuses the user id.
        if (authResult.getName().equals(cn.sharesdk.wechat.friends.Wechat.NAME)) {
            result.setUnionid(authInfo.get("unionid"));
        } else {
            result.setUnionid(authInfo.getUserId());
        }
        result.setIcon(authInfo.getUserIcon());
        result.setName(authInfo.getUserName());
        result.setAuthType(authType);
        return result;
    }

    @Override
    public void get(final String platform, AuthResultListener callback) {
        // The listener is stored before the task starts, so it is in place when the handler
        // receives the result.
        authCallback = callback;
        AppContext.getInstance().taskRunner().execute(new TaskRunner.Task() {
            @Override
            public void onFinish(Object object) {

            }

            @Override
            public Object run() {
                // authType changes only when the task runs, so until then it still names the
                // previous platform.
                authType = platform;
                Platform authPlatform = ShareSDK.getPlatform(authType);
                authPlatform.SSOSetting(false);
                authPlatform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform, int action, Throwable t) {
                        // -1 falls to the default branch, which reports -1 with no model.
                        handler.sendEmptyMessage(-1);
                    }

                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                        Message msg = new Message();
                        msg.what = 1;
                        // The platform itself travels in obj so the handler can read its stored
                        // auth data.
                        msg.obj = platform;
                        handler.sendMessage(msg);
                    }
                });
                authPlatform.authorize();
                return null;
            }
        });
    }

    static class AuthHandler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The codes reported are 1 with a model on success, -1 with null on an error or
            // invalid auth, and 0 with null for a message whose what is 0.
            switch (msg.what) {
                case 0:
                    if (authCallback == null) {
                        return;
                    }
                    authCallback.onAuthResult(0, null);
                    break;
                case 1:
                    if (authCallback == null) {
                        return;
                    }
                    ThirdAuthResultModel model = toAuthResultModel((Platform) msg.obj);
                    if (model != null) {
                        authCallback.onAuthResult(1, model);
                        break;
                    } else {
                        authCallback.onAuthResult(-1, model);
                        break;
                    }
                default:
                    if (authCallback == null) {
                        return;
                    }
                    authCallback.onAuthResult(-1, null);
                    break;
            }
            // Clearing the listener gives each get() at most one result. The early returns skip
            // this step only when the listener is already null.
            authCallback = null;
        }
    }
}
