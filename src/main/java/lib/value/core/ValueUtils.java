/*
 * Keeps a context in a static field for later use. init must run first, and it stores the
 * application context, not the context passed in.
 */
package lib.value.core;

import android.content.Context;

/**
 * 注册 App 的 Context
 */
public class ValueUtils {
    public static Context context;

    public static void init(Context context) {
        ValueUtils.context = context.getApplicationContext();
    }
}
