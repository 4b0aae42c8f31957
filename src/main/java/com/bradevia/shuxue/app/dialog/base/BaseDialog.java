/*
 * Dialog base that, in onCreate, inflates whatever layout id getLayout returns and then has helper
 * bind this dialog's views, so subclass fields are ready once super.onCreate returns.
 */
package com.bradevia.shuxue.app.dialog.base;

import android.content.Context;
import android.os.Bundle;

import framework.core.ActivityContext;

public class BaseDialog extends app.ui.dialog.BaseDialog {

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    public BaseDialog(ActivityContext helper, int theme) {
        super(helper, theme);
    }

    // 子类返回对话框的布局资源
    protected int getLayout() {
        throw null;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayout();
        // A zero layout id skips both inflation and binding, leaving the content to the subclass.
        if (layoutId != 0) {
            setContentView(layoutId);
            helper.binder(this);
        }
    }

}
