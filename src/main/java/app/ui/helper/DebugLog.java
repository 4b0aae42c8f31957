/*
 * Sends debug and warning messages, tagging each with the calling code's simple class name, method
 * and line number, and adding tagPrefix in front when it is set. Each level has its own switch.
 * When a listener is set, it receives the messages instead of android.util.Log.
 */
package app.ui.helper;

import android.text.TextUtils;
import android.util.Log;

public class DebugLog {
    public interface LogListener{
        void onDebug(String prefix, String message);
        void onWarn(String prefix, String message);
    }

    public static String tagPrefix = "";
    public static boolean debugEnabled = true;
    public static boolean warnEnabled = true;
    public static LogListener listener;

    public static StackTraceElement getCallerElement(){
        // The frame at index 4 is taken to be the code that called debug or warn. Adding another
        // wrapper method in between, or calling this from elsewhere, moves the reported caller.
        return Thread.currentThread().getStackTrace()[4];
    }

    private static String formatElement(StackTraceElement element){
        String cname = element.getClassName();
        // 去掉前面的包名部分
        cname = cname.substring(cname.lastIndexOf(".")+1);

        String prefix = String.format("%s.%s(L:%d)",cname,element.getMethodName(),element.getLineNumber());
        if(!TextUtils.isEmpty(tagPrefix)){
           prefix = tagPrefix + ":" + prefix;
        }
        return prefix;
    }

    public static void debug(String message){
        if(!debugEnabled)return;

        String prefix = formatElement(getCallerElement());
        // A set listener replaces logcat output for this message rather than adding to it.
        if(listener != null)
            listener.onDebug(prefix,message);
        else
            Log.d(prefix,message);
    }

    public static void warn(String message){
        if(!warnEnabled)return;
        String prefix = formatElement(getCallerElement());
        // As in debug, the listener takes the place of Log.w.
        if(listener != null)
            listener.onWarn(prefix,message);
        else
            Log.w(prefix,message);
    }
}
