package com.bradevia.shuxue.app.dialog.base;

import android.content.Context;
import android.os.Bundle;

import f.a.c_2;
import app.ui.dialog.b_2;

public class BaseDialog extends b_2 {

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    public BaseDialog(c_2 helper, int theme) {
        super(helper, theme);
    }

    // 子类返回对话框的布局资源
    protected int getLayout() {
        throw null;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayout();
        if (layoutId != 0) {
            setContentView(layoutId);
            b.binder(this);
        }
    }

}
