/*
 * Shows the signed-in user's account screen: avatar, nickname, bound phone and email, and rows
 * that open the editors for each of them, for the password and for account deletion. onInit wires
 * the row clicks and calls loadUser. onResume calls loadUser again, so changes made in the
 * sub-screens appear when the user comes back; if the session is no longer authenticated, the
 * screen closes instead. Changing the avatar runs photo, which opens a single-image picker and
 * registers a result listener. It then runs uploadAvatar, which crops the file square, uploads it,
 * refreshes the cached user and reloads the rows.
 */
package com.bradevia.shuxue.app.activity.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.base.AppBaseActivity;
import com.bradevia.shuxue.app.engine.GlideImageEngine;
import com.bradevia.shuxue.model.prop.UserModel;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import app.net.api.AccountManager;
import app.net.api.ProfileApi;
import app.net.request.ApiResult;
import app.net.request.callback.ResultCallback;

import app.ui.activity.BaseActivity;
import app.ui.PhotoPicker;

import java.io.File;
import java.util.List;

public class SettingUserActivity extends AppBaseActivity
{
    /**
     * The screen is started only when requireLogin returns true; otherwise this method starts
     * nothing.
     */
    public static void open(){
        if (AccountManager.create(curr_max).requireLogin()){
            curr_max.getActivity(AppBaseActivity.class).startActivityAnimate(SettingUserActivity.class);
        }
    }

    /**
     * These Element fields are set by SettingUserActivity$MBinder from the layout ids of the same
     * names, and nulled on unbind.
     */
    Element iv_avatar;
    Element ll_password;
    Element rl_action_avatar;
    Element rl_action_nickname;
    Element rl_action_phone;
    Element rl_action_email;
    Element rl_action_password;
    Element rl_action_delete_user;
    Element tv_nickname;
    Element tv_phone;
    Element tv_email;



    /**
     * Reads the cached user from AccountManager and refills every row from it. A null user
     * finishes the activity before any view is touched. It is safe to call repeatedly, since each
     * branch sets both the text and the color.
     */
    void loadUser(){
        UserModel userModel = AccountManager.create(max).getUser();
        if (userModel == null){
            finish();
            return;
        }
        // The password row is shown only when at least one of email or mobile is non-empty. For
        // example, a user with only a mobile number still sees it, while a user with neither gets
        // a hidden row whose click does nothing.
        if (max.util().str().isEmpty(userModel.getEmail()) && max.util().str().isEmpty(userModel.getMobile())){
            ll_password.visible(View.GONE);
            rl_action_password.click(view -> {

            });
        }else{
            ll_password.visible(View.VISIBLE);
            rl_action_password.click(view -> {
                SettingPasswordActivity.open();
            });
        }
        loadAvatar(iv_avatar,userModel.getAvatar());
        tv_nickname.text(userModel.getNickName());


        // Email and phone are handled separately: a bound value is shown in the accent color, and
        // an empty one shows the unbound label in the grey color.
        if (max.util().str().isNotEmpty(userModel.getEmail())){
            tv_email.text(userModel.getEmail());
            tv_email.textColor(max.util().color().parseColor("#dd9c2b"));
        }else{
            tv_email.text("未绑定");
            tv_email.textColor(max.util().color().parseColor("#999"));
        }
        if (max.util().str().isNotEmpty(userModel.getMobile())){
            tv_phone.text(userModel.getMobile());
            tv_phone.textColor(max.util().color().parseColor("#dd9c2b"));
        }else{
            tv_phone.text("未绑定");
            tv_phone.textColor(max.util().color().parseColor("#999"));
        }
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_setting_user;
    }

    @Override
    protected void onInit() {
        // The title text is passed together with a true flag to the nav bar. loadUser runs here so
        // the rows are filled on first display; onResume repeats it later.
        showNavBar("账号与安全",true);
        loadUser();
        rl_action_avatar.click(view -> {
            photo();
        });
        rl_action_nickname.click(view -> {
            SettingNicknameActivity.open();
        });
        rl_action_email.click(view -> {
            SettingAccountActivity.open(SettingAccountActivity.Email);
        });
        rl_action_phone.click(view -> {
            SettingAccountActivity.open(SettingAccountActivity.Phone);
        });
        rl_action_delete_user.click(view -> {
            DeleteAccountActivity.open();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once authentication is gone, the screen closes rather than reloading user data.
        if (!AccountManager.create(max).isAuth()){
            max.finishActivity(0);
            return;
        }
        loadUser();
    }



    /**
     * Opens the gallery with single selection, a camera entry and compression switched on. The
     * picker's own crop is switched off because uploadAvatar does a square crop afterwards.
     */
    void photo(){
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .compress(true)
                .isCamera(true)
                .isAndroidQTransform(false)
                .previewImage(false)
                .loadImageEngine(GlideImageEngine.getInstance())
                .enableCrop(false)
                .isGif(true)
                .minimumCompressSize(100)
                .cutOutQuality(60)
                .forResult(PictureConfig.CHOOSE_REQUEST);
        // Registered after the picker is launched. A cancelled result, a null intent or an empty
        // selection does nothing. Otherwise it uses the compressed path of the first item, which
        // matches compress(true) above.
        setActivityResultListener(new BaseActivity.ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (resultCode==RESULT_OK&&data!=null){
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList!=null&&selectList.size()>0){
                        String path = selectList.get(0).getCompressPath();
                        uploadAvatar(Uri.fromFile(new File(path)));
                    }
                }
            }
        });
    }

    /**
     * Crops the picked image to a fixed 1:1 aspect ratio as JPEG, with the bottom controls hidden
     * and rotation off, then uploads the cropped bitmap. If the crop callback gives a null bitmap,
     * nothing is uploaded and the loader is never opened.
     */
    void uploadAvatar(Uri sourceUri){
        UCrop.Options options = new UCrop.Options();
        options.setAspectRatioOptions(0,new AspectRatio("ASPECT",1f,1f));
        //图片格式
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        //隐藏底部工具
        options.setHideBottomControls(true);
        options.setRotateEnabled(false);
        PhotoPicker.create(max.getContext()).crop(sourceUri, options, new PhotoPicker.CropCallback() {
            @Override
            public void onResult(Bitmap cropBitmap) {
                if (cropBitmap!=null){
                    openLoading();
                    ProfileApi.create(max).uploadAvatar(cropBitmap, new ResultCallback() {
                        @Override
                        public void onResult(ApiResult apiResult) {
                            // On success, the cached user is refreshed before loadUser, so the new
                            // avatar value is read; the loader closes when that refresh answers,
                            // whatever its result. On failure, the server message is toasted and
                            // the loader closes.
                            if (apiResult.isSuccess()){
                                AccountManager
                                        .create(max)
                                        .refreshUser(new ResultCallback() {
                                            @Override
                                            public void onResult(ApiResult apiResult) {
                                                closeLoading();
                                                loadUser();
                                            }
                                        });
                            }else{
                                max.toast(apiResult.getMessage());
                                closeLoading();
                            }
                        }
                    });
                }
            }
        });

    }

}
