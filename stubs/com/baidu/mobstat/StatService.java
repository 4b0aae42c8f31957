// 替代百度移动统计（com.baidu.mobstat）：不上报，事件到此为止
package com.baidu.mobstat;

import android.content.Context;

/**
 * Every event is dropped here, while Baidu's SDK records and reports it.
 */
public class StatService {

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEventStart(Context context, String eventId, String label) {
    }

    public static void onEventEnd(Context context, String eventId, String label) {
    }
}
