/*
 * FileDownloader callbacks for one update download, driving the UpdateDialog's views. On pending
 * it shows a 0–100 progress bar in place of the update info, and on each progress event it updates
 * the percentage. On completion it installs the APK at apkPath and dismisses the dialog. On error
 * it restores the info view so the user can tap download again.
 */
package com.bradevia.shuxue.app.dialog.update;

import android.view.View;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

class UpdateDownloadListener extends FileDownloadListener {

    final UpdateDialog dialog;
    final String       apkPath;

    UpdateDownloadListener(UpdateDialog dialog, String apkPath) {
        this.dialog = dialog;
        this.apkPath = apkPath;
    }

    @Override protected void blockComplete(BaseDownloadTask task) {
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // 隐藏更新信息，显示进度条
        dialog.updateInfo.visible(View.GONE);
        dialog.progressBar.visible(View.VISIBLE);
        // Progress is reset to 0 with max 100, because progress() reports whole percentages.
        dialog.progressBar.progress(0, false);
        dialog.progressBar.progressMax(100);
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Float division gives the fraction, e.g. 512 of 2048 bytes is 0.25, shown as 25. With
        // totalBytes 0 and nothing received the result is NaN, which casts to 0.
        float progressFloat = (float) soFarBytes / totalBytes;
        dialog.helper.util().logger().log(UpdateDialog.class, "progress " + progressFloat);
        dialog.progressBar.progress((int) (progressFloat * 100.0F), false);
    }

    @Override protected void warn(BaseDownloadTask task) {
        dialog.helper.util().logger().log(UpdateDialog.class, "warn");
    }

    @Override
    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        dialog.helper.util().logger().log(UpdateDialog.class, "connected");
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    protected void completed(BaseDownloadTask task) {
        // Installation is launched before dismissing, using the path the dialog chose for this
        // task.
        dialog.installApk(apkPath);
        dialog.dismiss();
        dialog.helper.util().logger().log(UpdateDialog.class, "completed");
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        dialog.helper.util().logger().log(UpdateDialog.class, "error");
        // 隐藏进度条，重新显示更新信息，可再次下载
        dialog.progressBar.visible(View.GONE);
        dialog.updateInfo.visible(View.VISIBLE);
        dialog.helper.toast("下载失败");
    }

    @Override protected void retry(BaseDownloadTask task, Throwable throwable, int retryingTimes, int retries) {
    }

}
