// 替代 KProgressHUD（com.kaopiz.kprogresshud）：加载中对话框，用普通 Dialog 显示转圈或自定义视图加文字
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Context context;
    private final Dialog dialog;
    private View indicator;
    private String label;
    private float dimAmount = 0;

    public KProgressHUD(Context context) {
        this.context = context;
        this.dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        // Any style gives a plain ProgressBar, while the library's Style also offers determinate
        // pie, annulus and bar indicators.
        indicator = new ProgressBar(context);
        return this;
    }

    public KProgressHUD setCustomView(View view) {
        indicator = view;
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public KProgressHUD setLabel(String label) {
        this.label = label;
        return this;
    }

    public KProgressHUD setCancellable(boolean isCancellable) {
        dialog.setCancelable(isCancellable);
        return this;
    }

    // 进度到最大值时自动关闭；这里只有转圈样式，没有进度
    public KProgressHUD setAutoDismiss(boolean isAutoDismiss) {
        return this;
    }

    public KProgressHUD setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    public KProgressHUD show() {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        if (indicator != null) container.addView(indicator);
        if (label != null) {
            TextView labelText = new TextView(context);
            labelText.setText(label);
            labelText.setTextColor(Color.WHITE);
            container.addView(labelText);
        }
        dialog.setContentView(container);
        Window window = dialog.getWindow();
        // Uses a transparent window with no backing box, while the library draws its indicator and
        // label on a dark rounded panel.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(dimAmount);
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
