/*
 * Bottom-anchored update dialog that shows the cached version name, then on a tap downloads the
 * APK into the cache directory and hands it to the system installer. onCreate reads the AppConfig
 * from VersionChecker and wires the close and download buttons. The download runs through
 * FileDownloader with an UpdateDownloadListener that holds this dialog. That listener reads the
 * package-private Element fields to swap between the info view and the progress bar. It calls
 * installApk and dismiss when the download completes.
 */
package com.bradevia.shuxue.app.dialog.update;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.dialog.base.BaseDialog;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

import framework.core.ActivityContext;
import app.web.bridge.VersionChecker;
import app.model.content.AppConfig;

import java.io.File;
import java.lang.reflect.Field;

public class UpdateDialog extends BaseDialog {

    /**
     * These views are only touched after super.onCreate has run helper.binder(this), and the
     * download listener reaches them directly.
     */
    Element updateInfo;
    Element progressBar;
    Element versionText;
    Element closeButton;
    Element downloadButton;

    VersionChecker versionChecker;

    public UpdateDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    public UpdateDialog(ActivityContext helper) {
        super(helper, R.style.CommonDialog);
    }

    /**
     * Starts an ACTION_VIEW activity for the APK at path with the package-archive MIME type,
     * choosing a content or file Uri by SDK level.
     */
    final void installApk(String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // Android 7.0 及以上通过 FileProvider 提供安装包的 Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus ".fileprovider", which must match a
            // FileProvider declared with that authority, or getUriForFile throws.
            uri = FileProvider.getUriForFile(
                    getContext(),
                    helper.packageName() + ".fileprovider",
                    file);
            intent.setData(uri);
        } else {
            intent.setData(Uri.fromFile(file));
            uri = Uri.fromFile(file);
        }
        // setData and setType each clear the other in Intent, so both are set together here to
        // keep the Uri and the MIME type.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        getContext().startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_updater_version;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Must run first: the base class inflates the layout and binds the Element fields that the
        // rest of this method uses.
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    View view = window.getDecorView();
                    view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // A translucent status bar plus a transparent status-bar colour lets the dialog
                // window draw under the status bar.
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.TRANSPARENT);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        // Reflects into the platform DecorView to clear its semi-transparent
                        // status-bar tint. Any failure is swallowed, leaving the default tint.
                        Class<?> decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                        Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                        field.setAccessible(true);
                        field.setInt(getWindow().getDecorView(), Color.TRANSPARENT);  //改为透明
                    } catch (Exception ignored) {
                    }
                }
            }

            versionChecker = VersionChecker.create(helper);
            // 读取版本更新内容
            final AppConfig config = versionChecker.getCachedConfig();
            // 版本名称
            versionText.text(
                    "V" + config.getCurrentVersion()
            );
            // 隐藏进度条控件，显示版本更新信息
            progressBar.visible(View.GONE);
            // Starts in the info state; the listener's pending callback flips to the progress bar
            // once a download begins.
            updateInfo.visible(View.VISIBLE);

            // 关闭按钮
            closeButton.click(v -> dismiss());

            // 下载按钮：删除之前下载的安装包后开始下载新版本
            downloadButton.click(v -> {
                // The file name embeds the version, e.g. cache dir "/c", package "a.b" and version
                // "2.0" give "/c/a.b_2.0.apk", so each version downloads to its own fixed path.
                final String path = helper.dirCache()
                        + "/"
                        + helper.packageName()
                        + "_"
                        + config.getCurrentVersion()
                        + ".apk";
                File apkFile = new File(path);
                // A leftover file at the same path is deleted first. If deletion fails the user is
                // alerted and the download is not started.
                if (apkFile.exists() && apkFile.isFile()) {
                    boolean result = apkFile.delete();
                    if (!result) {
                        helper.alert("抱歉，之前更新下载的文件删除失败，请手动删除！\n文件位置：" + path);
                        return;
                    } else {
                        helper.util().logger().log(UpdateDialog.class, "之前更新下载的文件删除成功！");
                    }
                }
                BaseDownloadTask task = FileDownloader.getImpl().create(config.getDownloadUrl());
                task.setPath(path);
                // The listener gets this dialog and the same path so it can drive the views and
                // install exactly the file written here.
                task.setListener(new UpdateDownloadListener(UpdateDialog.this, path));
                task.start();
            });
        }
    }
}
