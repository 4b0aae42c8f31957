package com.bradevia.shuxue.app.dialog.update;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

/**
 * 控件绑定器：按 dialog_updater_version 中的 id 绑定更新对话框的控件
 *
 * @see UpdateDialog
 */
public class UpdateDialog$MBinder<T extends UpdateDialog> implements ViewBinder.Binder<T> {
    @Override
    public void bind(ActivityContext finder, ViewBinder.BinderTarget target, Object sourceView, T host) {
        host.updateInfo = target.findView(finder, sourceView, R.id.ll_update_info);
        host.progressBar = target.findView(finder, sourceView, R.id.pb_update);
        host.versionText = target.findView(finder, sourceView, R.id.tv_update_version);
        host.closeButton = target.findView(finder, sourceView, R.id.tv_update_close);
        host.downloadButton = target.findView(finder, sourceView, R.id.tv_update_download);
    }

    public void unBind(T target) {
        target.updateInfo = null;
        target.progressBar = null;
        target.versionText = null;
        target.closeButton = null;
        target.downloadButton = null;
    }
}
