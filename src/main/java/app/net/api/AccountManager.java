/*
 * Keeps the signed-in session as one AuthResultModel stored in AppPrefs, which every method reads
 * fresh through AppPrefs.create(client). login and loginWithThirdParty write that model, logout
 * clears it, and saveUser and saveUserAuth patch single fields of the stored copy. checkAuth is
 * the entry point for checking a session: it validates the stored token with the server, and goes
 * to verifyAuth when the session is due or validation fails. verifyAuth swaps the token through
 * exchangeToken and wipes the cache when that does not succeed. refreshUser runs checkAuth first,
 * so the user-info request carries a token that has just passed that check.
 */
package app.net.api;

import app.net.request2.RegisterModel;
import app.net.request2.ThirdPartyLoginModel;
import app.net.model.ApiResponse;
import app.web.bridge.AppPrefs;
import app.web.bridge.VersionChecker;
import app.net.request.ApiResult;
import app.net.request.BaseApi;
import app.net.request.callback.ResultCallback;
import app.common.core.net.util.Validator;
import com.bradevia.shuxue.app.ApiUrls;
import com.bradevia.shuxue.app.activity.main.LoginActivity;
import com.bradevia.shuxue.model.prop.AuthResultModel;
import com.bradevia.shuxue.model.prop.UserAuthModel;
import com.bradevia.shuxue.model.prop.UserModel;
import framework.core.ActivityContext;
import framework.core.AppContext;
import app.ui.HttpClient.HttpCallback;
import app.ui.HttpClient.HttpResult;

import java.util.HashMap;

/**
 * 账号相关接口
 *
 */
public class AccountManager extends BaseApi {
    public AccountManager(ActivityContext context) {
        super(context);
    }

    public static AccountManager create(ActivityContext context) {
        return new AccountManager(context);
    }

    /**
     * 将账号信息保存在本地缓存
     */
    private void saveAuthResult(AuthResultModel authResultModel) {
        // Overwrites the whole cached auth result with the model as given; unlike the two patch
        // methods below, there is no null check here.
        AppPrefs prefs = AppPrefs.create(client);
        prefs.saveAuthResult(authResultModel);
    }
    /**
     * 将登录凭证保存在本地缓存
     */
    private void saveUserAuth(UserAuthModel userAuthModel) {
        if(userAuthModel!=null) {
            // Read-modify-write on the cached model: when nothing is cached yet, the new
            // credentials are dropped rather than stored as a partial AuthResultModel.
            AuthResultModel authResultModel = getAuthResult();
            if (authResultModel != null) {
                authResultModel.setUserAuth(userAuthModel);
                AppPrefs prefs = AppPrefs.create(client);
                prefs.saveAuthResult(authResultModel);
            }
        }
    }
    /**
     * 将用户信息保存在本地缓存
     */
    private void saveUser(UserModel userModel) {
        if(userModel!=null) {
            // Same pattern as saveUserAuth; the user is kept only when a cached auth result
            // already exists.
            AuthResultModel authResultModel = getAuthResult();
            if (authResultModel != null) {
                authResultModel.setUser(userModel);
                AppPrefs prefs = AppPrefs.create(client);
                prefs.saveAuthResult(authResultModel);
            }
        }
    }

    /**
     * 将用户信息token更换掉
     */
    private void exchangeToken(String token, final ResultCallback callback) {
        // The current token is formatted into the refresh URL and sent as a GET; the body is
        // parsed into an ApiResponse.
        String url = client.util().string().format(ApiUrls.refreshTokenUrl,token);
        getRaw(url, new HttpCallback() {
            @Override
            public void onFailure(HttpResult result) {
                // Transport failures go out through deliverEmpty, separate from the server-message
                // path used when the server answers with an error.
                deliverEmpty(callback);
            }

            @Override
            public void onSuccess(HttpResult result) {
                ApiResponse response = ApiResponse.parseResponse(client,result.getMessage());
                if (response.isSuccess()) {
                    UserAuthModel userAuthModel = response.getModel(UserAuthModel.class);
                    // The refreshed token is saved before success is delivered, because verifyAuth
                    // reads the credentials back from the cache, not from this result.
                    saveUserAuth(userAuthModel);
                    deliverSuccess(callback);
                }else{
                    deliverMessage(callback,response.getMessage());
                }
            }
        });
    }

    /**
     * 清除账号信息本地缓存
     */
    private void clearAuth() {
        AppPrefs prefs = AppPrefs.create(client);
        prefs.clearAuthResult();
    }

    /**
     * 检测登录态
     */
    private void verifyAuth(UserAuthModel userAuthModel, final ResultCallback callback) {
        // verifyAuth answers with either the re-read UserAuthModel or an expiry message, never the
        // token it was given.
        exchangeToken(userAuthModel.getToken(), new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                // Re-reads the cache after the exchange so the delivered credentials are the ones
                // saveUserAuth just stored; a missing cache counts as expired too.
                AuthResultModel authResultModel = getAuthResult();
                if (!result.isSuccess()||authResultModel==null) {
                    // Any failure wipes the local session, so isAuth returns false afterwards and
                    // the user has to sign in again.
                    clearAuth();
                    deliverMessage(callback,"账号已经过期，请重新登录~");
                } else {
                    UserAuthModel userAuthModel = authResultModel.getUserAuth();
                    deliverData(callback,userAuthModel);
                }
            }
        });
    }

    /**
     * Checks only the local cache, with no server round trip; when there is no session it opens
     * LoginActivity, shows a toast and returns false so the caller can stop.
     */
    public boolean requireLogin(){
        if(isAuth()){
            return true;
        }else{
            LoginActivity.open();
            client.toast("您还没有登录，请先去登录账号！");
            return false;
        }
    }
    public AuthResultModel getAuthResult(){
        AppPrefs prefs = AppPrefs.create(client);
        return prefs.getAuthResult();
    }
    /**
     * token验证
     */
    public void checkAuth(final ResultCallback callback) {
        // Decision path: no cache gives "not logged in"; isAuthDue true goes straight to
        // verifyAuth; otherwise the token is validated first. Example: not due and the server
        // rejects the token, so validateToken fails, verifyAuth exchanges the token, and the
        // caller receives the refreshed UserAuthModel.
        AppPrefs prefs = AppPrefs.create(client);
        final AuthResultModel authResultModel = prefs.getAuthResult();
        if (authResultModel != null) {
            boolean isDue = authResultModel.isAuthDue();
            if (isDue) {
                verifyAuth(authResultModel.getUserAuth(),callback);
            } else {
                validateToken(authResultModel.getUserAuth().getToken(), new ResultCallback() {
                    @Override
                    public void onResult(ApiResult result) {
                        if (result.isSuccess()) {
                            // Delivers the credentials captured before the request; validation did
                            // not change them.
                            deliverData(callback,authResultModel.getUserAuth());
                        } else {
                            verifyAuth(authResultModel.getUserAuth(), callback);
                        }
                    }
                });
            }
        } else {
            // This is the one path here that uses deliverFailureMessage instead of deliverMessage.
            deliverFailureMessage(callback,"您还没有登录~");
        }
    }
    /**
     * Returns null both when nothing is cached and when the cached model has no user.
     */
    public UserModel getUser(){
        AppPrefs prefs = AppPrefs.create(client);
        AuthResultModel authResultModel = prefs.getAuthResult();
        if(authResultModel!=null){
            return authResultModel.getUser();
        }else{
            return null;
        }
    }
    public void refreshUser(final ResultCallback callback){
        checkAuth(new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if(result.isSuccess()) {
                    // The token comes from the checkAuth result, so it may be the one
                    // exchangeToken just refreshed.
                    String token = result.getData(UserAuthModel.class).getToken();
                    // The third-party type is read from the stored auth result and is sent with
                    // the token in the info URL.
                    String thirdType = getAuthResult().getThirdType();
                    String url = client.util().string().format(ApiUrls.getInfoUrl, token,thirdType);
                    getRaw(url, new HttpCallback() {
                        @Override
                        public void onFailure(HttpResult result) {
                            deliverEmpty(callback);
                        }

                        @Override
                        public void onSuccess(HttpResult result) {
                            ApiResponse response = ApiResponse.parseResponse(client, result.getMessage());
                            if (response.isSuccess()) {
                                UserModel userModel = response.getModel(UserModel.class);
                                // The cached user is updated before delivery, so later getUser
                                // calls see the new profile.
                                saveUser(userModel);
                                deliverData(callback, userModel);
                            } else {
                                deliverMessage(callback, response.getMessage());
                            }
                        }
                    });
                }else{
                    deliverMessage(callback,result.getMessage());
                }
            }
        });
    }
    /**
     * 判断是否登录
     */
    public boolean isAuth() {
        // The logging has no effect on the result: only the presence of a cached model counts, and
        // a cached model with a null user still reports true.
        client.util().log().debug(AccountManager.class,"isAuth====");
        AppPrefs prefs = AppPrefs.create(client);
        AuthResultModel authResultModel = prefs.getAuthResult();
        if (authResultModel != null) {
            if (authResultModel.getUser() != null) {
                client.util().log().debug(AccountManager.class,"isAuth====authResultModel.getUser()!=null");
                client.util().log().debug(AccountManager.class,"isAuth====authResultModel.getUser()="+ AppContext.instance().json().toJson(authResultModel.getUser()));
            }else{
                client.util().log().debug(AccountManager.class,"isAuth====authResultModel.getUser()=null");
            }
            client.util().log().debug(AccountManager.class,"isAuth====authResultModel!=null");
        }else{
            client.util().log().debug(AccountManager.class,"isAuth====authResultModel=null");
        }
        return authResultModel != null;
    }

    /**
     * 登录时请求
     */
    public void login(String username, String password, final ResultCallback callback) {
        // Both checks run locally before any request; each failure delivers a message and returns
        // without touching the network.
        if (!Validator.isPhoneOrEmail(username)) {
            deliverMessage(callback,"手机号或邮箱格式不正确");
            return;
        }
        if (!Validator.isPasswordLengthValid(password)) {
            deliverMessage(callback,"密码格式不正确");
            return;
        }

        // The URL is filled with the literal "1000" and the channel from VersionChecker;
        // ProfileApi.fillUrlTemplate puts the same literal into {APP_ID}.
        String url = client.util().string().format(ApiUrls.signInUrl,"1000", VersionChecker.create(client).getChannel());
        HashMap<String,String> params = new HashMap<>();
        params.put("username",username);
        params.put("password",password);
        postRaw(url, params, new HttpCallback() {
            @Override
            public void onFailure(HttpResult result) {
                deliverEmpty(callback);
            }

            @Override
            public void onSuccess(HttpResult result) {
                ApiResponse response = ApiResponse.parseResponse(client,result.getMessage());
                if (response.isSuccess()) {
                    AuthResultModel model = response.getModel(AuthResultModel.class);
                    // A successful login replaces the whole cached auth result, which makes isAuth
                    // true from then on.
                    saveAuthResult(model);
                    deliverData(callback,model);
                }else{
                    deliverMessage(callback,response.getMessage());
                }
            }
        });
    }

    /**
     * 登出
     */
    public void logout() {
        // Clears only the local cache; no request is sent to the server.
        clearAuth();
    }


    /**
     * 第三方授权登录时请求
     */
    public void loginWithThirdParty(String thirdParty,String unionId, String nickname, String icon, final ResultCallback callback){
        // The provider id goes into thirdPartyId, and sex is always sent as 0; the model is posted
        // as form params.
        ThirdPartyLoginModel thirdPartyLoginModel = new ThirdPartyLoginModel(client);
        thirdPartyLoginModel.setUnionId(unionId);
        thirdPartyLoginModel.setNickname(nickname);
        thirdPartyLoginModel.setAvatar(icon);
        thirdPartyLoginModel.setSex(0);
        thirdPartyLoginModel.setThirdPartyId(thirdParty);
        postRaw(ApiUrls.thirdLoginUrl, thirdPartyLoginModel.toParams(), new HttpCallback() {
            @Override
            public void onFailure(HttpResult result) {
                deliverEmpty(callback);
            }

            @Override
            public void onSuccess(HttpResult result) {
                ApiResponse response = ApiResponse.parseResponse(client,result.getMessage());
                if (response.isSuccess()) {
                    AuthResultModel authResultModel = response.getModel(AuthResultModel.class);
                    saveAuthResult(authResultModel);
                    deliverData(callback,authResultModel);
                }else{
                    deliverMessage(callback,response.getMessage());
                }
            }
        });
    }

    /**
     * 注册账号
     */
    public void signUp(String username, String password, String passwordAgain, String nickname, final ResultCallback callback) {
        // The stored open time is used as the create time, falling back to the current time when
        // it is 0; either value is formatted into the sign-up URL.
        long createTime = AppPrefs.create(client).getOpenTime();
        if (createTime == 0) {
            createTime = client.util().date().currentTime();
        }
        String url = client.util().string().format(ApiUrls.signUpUrl,createTime);
        RegisterModel model = new RegisterModel(client);
        model.setNickname(nickname);
        model.setUsername(username);
        model.setPassword(password);
        // The username is validated as read back from the model. The checks run in order (format,
        // length, match), and only the first failure is reported.
        if (!Validator.isPhoneOrEmail(model.getUsername())) {
            deliverMessage(callback,"请输入正确的手机号码或者邮箱");
            return ;
        }
        if (!Validator.isPasswordLengthValid(password)) {
            deliverMessage(callback,"密码长度必须大于6位");
            return ;
        }
        if (!password.equals(passwordAgain)) {
            deliverMessage(callback,"两次输入的密码不一致");
            return ;
        }
        postRaw(url, model.toParams(), new HttpCallback() {
            @Override
            public void onFailure(HttpResult result) {
                deliverEmpty(callback);
            }

            @Override
            public void onSuccess(HttpResult result) {
                ApiResponse response = ApiResponse.parseResponse(client,result.getMessage());
                if (response.isSuccess()) {
                    // Sign-up does not log in or cache anything; only the server's message is
                    // passed on.
                    deliverSuccessMessage(callback,response.getMessage());
                }else{
                    deliverMessage(callback,response.getMessage());
                }
            }
        });
    }

    /**
     * 校验token
     */
    public void validateToken(String token, final ResultCallback callback){
        // The raw response goes to deliverResponse, and checkAuth decides from its isSuccess
        // whether to fall back to a token exchange.
        String url = client.util().string().format(ApiUrls.validTokenUrl,token);
        getRaw(url, new HttpCallback() {
            @Override
            public void onFailure(HttpResult result) {
                deliverEmpty(callback);
            }

            @Override
            public void onSuccess(HttpResult result) {
                deliverResponse(callback, result);
            }
        });
    }

}
