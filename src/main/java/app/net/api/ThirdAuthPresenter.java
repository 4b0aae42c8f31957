package app.net.api;

import android.os.Handler;
import android.os.Message;

import com.bradevia.shuxue.model.prop.ThirdAuthResultModel;

import app.auth.callback.AuthResultListener;
import app.auth.factory.AuthRequester;
import app.net.request.BaseApi;
import c.a.a.b_2;
import c.a.a.c_2;
import c.a.a.d_2;
import c.a.a.f_2;
import framework.core.ActivityContext;
import framework.core.AppContext;
import framework.core.task.TaskRunner;

import java.util.HashMap;

/**
 * Runs a third-party login on a background task and posts the result to a Handler. That Handler
 * reports to the listener once, then clears it.
 */
public class ThirdAuthPresenter extends BaseApi implements AuthRequester {
    public static String authType = "Wechat";
    /**
     * Static, so only one login can be pending. A second get() replaces the listener and the first
     * caller never hears back.
     */
    static AuthResultListener authCallback;
    /**
     * A Handler built without a Looper binds to the constructing thread's Looper. The presenter
     * must be created on a Looper thread, and the results run there.
     */
    AuthHandler handler = new AuthHandler();

    public ThirdAuthPresenter(ActivityContext client) {
        super(client);
    }

    /**
     * Returns null for a null result or when i() is false. Unionid falls back to the uid unless
     * e() matches that platform constant.
     */
    static ThirdAuthResultModel toAuthResultModel(b_2 authResult) {
        if (authResult == null || !authResult.i()) {
            return null;
        }
        d_2 authInfo = authResult.d();
        ThirdAuthResultModel result = new ThirdAuthResultModel();
        result.setUid(authInfo.f());
        result.setToken(authInfo.c());
        if (authResult.e().equals(c.a.c.a.a_2.d)) {
            result.setUnionid(authInfo.a("unionid"));
        } else {
            result.setUnionid(authInfo.f());
        }
        result.setIcon(authInfo.e());
        result.setName(authInfo.g());
        // Read from the static field, so it reflects the most recent get() call.
        result.setAuthType(authType);
        return result;
    }

    @Override
    public void get(final String str, AuthResultListener callback) {
        authCallback = callback;
        AppContext.getInstance().taskRunner().execute(new TaskRunner.Task() {
            @Override
            public void onFinish(Object object) {

            }

            @Override
            public Object run() {
                // Set on the worker thread, not by the caller.
                authType = str;
                b_2 authPlatform = f_2.a(authType);
                authPlatform.a(false);
                authPlatform.a(new c_2() {
                    @Override
                    public void a(b_2 platform, int action, Throwable t) {
                        // Any error goes to the default branch and reports -1 with a null model.
                        handler.sendEmptyMessage(-1);
                    }

                    @Override
                    public void a(b_2 platform, int action, HashMap<String, Object> res) {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = platform;
                        handler.sendMessage(msg);
                    }
                });
                authPlatform.b();
                return null;
            }
        });
    }

    static class AuthHandler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes passed on: 1 with a model, -1 with null, and 0 with null.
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
                    ThirdAuthResultModel model = toAuthResultModel((b_2) msg.obj);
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
            // Cleared after any delivery, so later messages find no listener and return early.
            authCallback = null;
        }
    }
}
