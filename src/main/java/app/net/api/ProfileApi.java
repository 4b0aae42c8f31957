/*
 * Profile operations for the signed-in user: avatar upload, profile and password changes, account
 * deletion, usage stats, and filling URL templates with session values. uploadAvatar compresses on
 * a background task, uploads through ImageSaver, then passes the returned URL to updateProfile, so
 * an avatar change ends in the same update request as other edits. changePassword and
 * updateProfile both post to updateInfoUrl after local checks; each failed check delivers a
 * message and returns without a request.
 */
package app.net.api;

import android.graphics.Bitmap;

import app.model.content.PostStats;
import app.model.content.UrlConfig;
import app.net.model.ApiResponse;
import app.web.bridge.ImageSaver;
import app.web.bridge.VersionChecker;
import app.net.request.ApiResult;
import app.net.request.BaseApi;
import app.net.request.callback.ResultCallback;
import app.common.core.net.util.Validator;
import com.bradevia.shuxue.app.ApiUrls;
import com.bradevia.shuxue.model.prop.AuthResultModel;
import framework.core.ActivityContext;
import framework.core.task.TaskRunner;

import java.util.HashMap;

public class ProfileApi extends BaseApi {
    private ProfileApi(ActivityContext context) {
        super(context);
    }

    public static ProfileApi create(ActivityContext context) {
        return new ProfileApi(context);
    }
    public void uploadAvatar(final Bitmap bitmap, final ResultCallback callback) {
        // run() does the compression off the calling path, and onFinish gets its return value.
        // Anything that is not a Bitmap, null included, is reported as an image-processing
        // failure.
        client.util().task().run(new TaskRunner.Task() {
            @Override
            public void onFinish(Object result) {
                if (result instanceof Bitmap) {
                    ImageSaver imageSaver = ImageSaver.create(client);
                    imageSaver.uploadImage((Bitmap) result, new ResultCallback() {
                        @Override
                        public void onResult(ApiResult result) {
                            if(result.isSuccess()) {
                                UrlConfig urlConfig = result.getData(UrlConfig.class);
                                String url = urlConfig.getUrl();
                                // Only the avatar is non-null, so updateProfile's isNotEmpty
                                // checks skip every other field and the request carries just the
                                // avatar URL.
                                updateProfile(url, null, null, null, null, null,callback);
                            }else{
                                deliverMessage(callback,result.getMessage());
                            }
                        }
                    });
                } else {
                    deliverMessage(callback,"图片处理失败");
                }
            }

            @Override
            public Object run() {
                return client.util().image().compress(bitmap, 256, 64, 80.0);
            }
        });
    }

    public void deleteAccount(String username, String password, final ResultCallback callback) {
        HashMap<String,String> params = new HashMap<>();
        params.put("username",username);
        params.put("password",password);
        // No local validation is done, and the cached session is not cleared here; the parsed
        // response is handed to deliverJson.
        post(ApiUrls.deleteUrl, params, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if(result.isSuccess()){
                    ApiResponse response = result.getData(ApiResponse.class);
                    deliverJson(callback, response);
                }else{
                    deliverMessage(callback, result.getMessage());
                }
            }
        });
    }

    public void changePassword(String oldPassword, String password, String confirm, final ResultCallback callback) {
        // Check order: empty old password, empty new password, mismatch, length. Example: new
        // "abc" with confirm "abd" reports the mismatch before any length check.
        if (client.util().string().isEmpty(oldPassword)) {
            deliverMessage(callback,"你好像没有输入原始密码奥！");
            return;
        }
        if (client.util().string().isEmpty(password)) {
            deliverMessage(callback,"你好像没有输入新密码奥！");
            return;
        }
        if (!password.equals(confirm)) {
            deliverMessage(callback,"两次输入的新密码不一致");
            return;
        }
        if (!Validator.isPasswordLengthValid(password)) {
            deliverMessage(callback,"新密码的长度必须大于6位");
            return;
        }
        HashMap<String,String> params = new HashMap<>();
        params.put("old_password",oldPassword);
        params.put("password",password);
        post(ApiUrls.updateInfoUrl, params, new ResultCallback() {
            @Override
            public void onResult(ApiResult result){
                if(result.isSuccess()){
                    ApiResponse response = result.getData(ApiResponse.class);
                    if(response.isSuccess()){
                        deliverSuccess(callback);
                    }else{
                        deliverMessage(callback,response.getMessage());
                    }
                }else{
                    deliverMessage(callback,result.getMessage());
                }
            }
        });
    }

    public void updateProfile(String avatar, String nickname, String phone, String email, String password, String passwordAgain, final ResultCallback callback) {
        // Each field is sent only when non-empty, so null or empty means leave it unchanged and
        // omit it from the request.
        HashMap<String,String> params = new HashMap<>();
        if (client.util().string().isNotEmpty(avatar)) {

            params.put("avatar",avatar);
        }

        if (client.util().string().isNotEmpty(nickname)) {
            params.put("nickname",nickname);
        }

        if (client.util().string().isNotEmpty(phone)) {
            // Phone and email go into the map before validation, but an invalid value returns
            // before the post, so the map is discarded.
            params.put("phone",phone);
            if (!Validator.isPhone(phone)) {
                deliverMessage(callback,"请输入正确的手机号");
                return;
            }
        }

        if (client.util().string().isNotEmpty(email)) {
            params.put("email",email);
            if (!Validator.isEmail(email)) {
                deliverMessage(callback,"请输入正确的邮箱");
                return;
            }
        }

        // The password is added only after it matches passwordAgain and passes the length check.
        if (client.util().string().isNotEmpty(password)) {
            if (!password.equals(passwordAgain)) {
                deliverMessage(callback,"两次输入的密码不一致");
                return;
            }
            if (!Validator.isPasswordLengthValid(password)) {
                deliverMessage(callback,"密码长度必须大于6位");
                return;
            }
            params.put("password",password);
        }

        post(ApiUrls.updateInfoUrl, params, new ResultCallback() {
            @Override
            public void onResult(ApiResult result){
                if(result.isSuccess()){
                    ApiResponse response = result.getData(ApiResponse.class);
                    if(response.isSuccess()){
                        deliverSuccess(callback);
                    }else{
                        deliverMessage(callback,response.getMessage());
                    }
                }else{
                    deliverMessage(callback,result.getMessage());
                }
            }
        });
    }
    /**
     * {TOKEN} and {USER_ID} are replaced only when the matching part of the cached session exists;
     * otherwise they stay in the text literally. {CHANNEL} and {APP_ID} are always filled.
     * Example: "x?t={TOKEN}&c={CHANNEL}" with no login keeps {TOKEN} and fills only the channel. A
     * null or empty template returns null.
     */
    public String fillUrlTemplate(String template) {
        if (client.util().string().isNotEmpty(template)) {
            AuthResultModel logonResultModel = AccountManager.create(client).getAuthResult();

               if(logonResultModel!=null){
                   if (logonResultModel.getUserAuth() != null) {
                       template = template.replace("{TOKEN}", logonResultModel.getUserAuth().getToken());
                   }
                   if(logonResultModel.getUser()!=null){
                       template = template.replace("{USER_ID}",logonResultModel.getUser().getId());
                   }
               }
            template = template.replace("{CHANNEL}", VersionChecker.create(client).getChannel());
            template = template.replace("{APP_ID}", "1000");
            return template;
        }
        return null;
    }
    /**
     * Loads the user's stats and delivers them parsed as a PostStats model, or the error message
     * at whichever level it failed.
     */
    public void loadUserStats(final ResultCallback callback){
        get(ApiUrls.dataUrl,new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {
                    ApiResponse response = result.getData(ApiResponse.class);
                    if (response.isSuccess()) {
                        PostStats postStats = response.getModel(PostStats.class);
                        deliverData(callback, postStats);
                    } else {
                        deliverMessage(callback, response.getMessage());
                    }
                } else {
                    deliverMessage(callback, result.getMessage());
                }
            }
        });
    }
}
