package common.ui.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 状态栏设置：先设好各项，init() 时一起写入窗口
 */
public class StatusBarHelper {
    Activity activity;
    boolean transparent, darkFont, keyboardEnable;
    int colorRes;

    StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarHelper with(Activity activity) {
        return new StatusBarHelper(activity);
    }

    public void transparentStatusBar() {
        transparent = true;
    }

    // 深色的状态栏文字和图标
    public void statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
    }

    public void setColor(int colorRes) {
        this.colorRes = colorRes;
    }

    // 弹出键盘时调整布局，输入框不被挡住
    public void keyboardEnable(boolean enable) {
        keyboardEnable = enable;
    }

    public void init() {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (transparent) {
            // 内容延伸到状态栏下面
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (colorRes != 0) {
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
        flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(flags);
        if (keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public void destroy() {
        activity = null;
    }
}
