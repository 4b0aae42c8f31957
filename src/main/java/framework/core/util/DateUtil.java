/*
 * Date helpers that return the current Calendar or millisecond time and format dates by pattern,
 * plus a Clock that divides wall-clock time by a unit.
 */
package framework.core.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    public Calendar now() {
        return Calendar.getInstance();
    }

    // 当前时间（毫秒）
    public long currentTime() {
        return System.currentTimeMillis();
    }

    public String format(Calendar calendar, String pattern) {
        // A new SimpleDateFormat is built on each call with the default locale, so
        // locale-dependent text such as month names follows the device.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * 时钟，unit 为每个单位的毫秒数（1 为毫秒，1000 为秒）
     */
    public static class Clock {
        private final long unit;

        public Clock(long unit) {
            this.unit = unit;
        }

        public long now() {
            // Integer division rounds down: with unit 1000, 1999 ms reads as 1. A unit of 0 throws
            // ArithmeticException.
            return System.currentTimeMillis() / unit;
        }
    }
}
