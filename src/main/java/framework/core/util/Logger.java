/*
 * Writes debug-level Android log lines tagged with the caller class's simple name. The AppContext
 * config's debug flag is checked on every call, and debug and print both route through log.
 */
package framework.core.util;

import android.util.Log;

import framework.core.AppContext;

/**
 * 调试日志，只在调试开关打开时输出
 */
public class Logger {

    public void log(Class<?> tag, String message) {
        if (AppContext.getInstance().getConfig().isDebug()) {
            // String.valueOf turns a null message into the text "null" rather than passing null to
            // Log.
            Log.d(tag.getSimpleName(), String.valueOf(message));
        }
    }

    public void debug(Class<?> tag, String message) {
        log(tag, message);
    }

    public void print(Class<?> tag, String message) {
        log(tag, message);
    }
}
