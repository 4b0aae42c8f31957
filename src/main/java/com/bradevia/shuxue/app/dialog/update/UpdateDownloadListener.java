package com.bradevia.shuxue.app.dialog.update;

import android.view.View;

import d.j.a.a_2;
import d.j.a.i_2;

class UpdateDownloadListener extends i_2 {

    final UpdateDialog dialog;
    final String       apkPath;

    UpdateDownloadListener(UpdateDialog dialog, String apkPath) {
        this.dialog = dialog;
        this.apkPath = apkPath;
    }

    @Override protected void a(a_2 task) {
    }

    @Override
    protected void b(a_2 task, int soFarBytes, int totalBytes) {
        // 隐藏更新信息，显示进度条
        dialog.updateInfo.visible(View.GONE);
        dialog.progressBar.visible(View.VISIBLE);
        dialog.progressBar.progress(0, false);
        dialog.progressBar.progressMax(100);
    }

    @Override
    protected void c(a_2 task, int soFarBytes, int totalBytes) {
        float progressFloat = (float) soFarBytes / totalBytes;
        dialog.b.util().j().a(UpdateDialog.class, "progress " + progressFloat);
        dialog.progressBar.progress((int) (progressFloat * 100.0F), false);
    }

    @Override protected void d(a_2 task) {
        dialog.b.util().j().a(UpdateDialog.class, "warn");
    }

    @Override
    protected void a(a_2 task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        dialog.b.util().j().a(UpdateDialog.class, "connected");
    }

    @Override
    protected void a(a_2 task, int soFarBytes, int totalBytes) {

    }

    @Override
    protected void b(a_2 task) {
        dialog.installApk(apkPath);
        dialog.dismiss();
        dialog.b.util().j().a(UpdateDialog.class, "completed");
    }

    @Override
    protected void a(a_2 task, Throwable e) {
        dialog.b.util().j().a(UpdateDialog.class, "error");
    }

    @Override protected void a(a_2 task, Throwable throwable, int retryingTimes, int retries) {
    }

}
