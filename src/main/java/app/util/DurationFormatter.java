/*
 * Formats milliseconds as [HH:]MM:SS, dropping leftover milliseconds and leaving out the hour part
 * when the duration is under one hour.
 */
package app.util;

public class DurationFormatter {
    public static String formatDuration(int duration) {
        String result = "";
        int _second = duration / 1000;

        int _second_vice = _second % 60;
        int _minute = _second / 60;

        int _minute_vice = _minute % 60;
        int _hour = _minute / 60;
        // Example: 3725000 gives 3725 s, a 5 s remainder, 62 min, a 2 min remainder and 1 h, so
        // "01:02:05". 65000 gives "01:05", and any negative input gives "00:00" because no part
        // exceeds 0.
        if (_hour > 9) {
            result += "" + _hour + ":";
        } else if (_hour > 0) {
            result += "" + "0" + _hour + ":";
        }
        if (_minute_vice > 9) {
            result += "" + _minute_vice;
            result += ":";
        } else {
            if (_minute_vice > 0) {
                result += "" + "0" + _minute_vice;
                result += ":";
            } else {
                result += "00:";
            }
        }
        if (_second_vice > 9) {
            result += "" + _second_vice;
        } else {
            if (_second_vice > 0) {
                result += "" + "0" + _second_vice;
            } else {
                result += "00";
            }
        }
        return result;
    }
}
