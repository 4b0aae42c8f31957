// 替代百度移动统计（com.baidu.mobstat）：不上报，只按顺序记下应用记录的事件
package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StatService {

    // 每条为 {方法, 事件 id, 标签}
    public static final List<String[]> events = new ArrayList<>();

    public static synchronized void onEvent(Context context, String eventId, String label) {
        events.add(new String[]{"onEvent", eventId, label});
    }

    public static synchronized void onEventStart(Context context, String eventId, String label) {
        events.add(new String[]{"onEventStart", eventId, label});
    }

    public static synchronized void onEventEnd(Context context, String eventId, String label) {
        events.add(new String[]{"onEventEnd", eventId, label});
    }
}
