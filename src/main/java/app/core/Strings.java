package app.core;

/**
 * 对话框默认文字
 */
public class Strings {
    public static final int alert_title = android.R.string.dialog_alert_title;
    public static final int alert_ok = android.R.string.ok;
    public static final int alert_cancel = android.R.string.cancel;
}
