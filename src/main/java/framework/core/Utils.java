/*
 * Provides one shared helper hub, reached through Utils.util() or instance(), that returns one
 * long-lived object for each tool: JSON, logging, dates, a millisecond clock, files, bitmaps,
 * Base64, colors, URLs and reflection. Several accessor names return the same object, so any state
 * a tool keeps is shared across all of those names. The text and task tools are not held here;
 * their accessors forward to the singletons those classes keep. The three nested tools handle
 * short color codes, query-string parsing and creating objects by class name.
 */
package framework.core;

import android.graphics.Color;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import framework.core.task.TaskRunner;
import framework.core.text.TextUtil;
import framework.core.util.BitmapUtil;
import framework.core.util.Codec;
import framework.core.util.DateUtil;
import framework.core.util.Files;
import framework.core.util.JsonUtil;
import framework.core.util.Logger;

/**
 * 工具集合，util() 返回的对象；同一工具有几个名字
 */
public class Utils {
    /**
     * Built when the class loads, so every tool field below exists before the first accessor call.
     */
    private static final Utils instance = new Utils();
    private final JsonUtil json = new JsonUtil();
    private final Logger logger = new Logger();
    private final DateUtil date = new DateUtil();
    /**
     * A Clock with unit 1 reports plain milliseconds since the epoch.
     */
    private final DateUtil.Clock timer = new DateUtil.Clock(1);
    private final Files files = new Files();
    private final BitmapUtil bitmap = new BitmapUtil();
    private final Codec codec = new Codec();
    private final ColorUtil color = new ColorUtil();
    private final UrlUtil url = new UrlUtil();
    private final ReflectUtil reflect = new ReflectUtil();

    public static Utils instance() {
        return instance;
    }

    public static Utils util() {
        return instance;
    }

    public boolean isEmpty(String text) {
        return TextUtil.instance().isEmpty(text);
    }

    public TextUtil str() {
        return TextUtil.instance();
    }

    public TextUtil string() {
        return TextUtil.instance();
    }

    public TextUtil strings() {
        return TextUtil.instance();
    }

    public TextUtil text() {
        return TextUtil.instance();
    }

    public JsonUtil json() {
        return json;
    }

    public Logger log() {
        return logger;
    }

    public Logger logger() {
        return logger;
    }

    public Logger getLogger() {
        return logger;
    }

    /**
     * Nothing is cached here; each call asks TaskRunner for its shared instance.
     */
    public TaskRunner taskRunner() {
        return TaskRunner.getInstance();
    }

    public TaskRunner getTaskRunner() {
        return TaskRunner.getInstance();
    }

    public TaskRunner task() {
        return TaskRunner.getInstance();
    }

    public TaskRunner thread() {
        return TaskRunner.getInstance();
    }

    public DateUtil date() {
        return date;
    }

    // 毫秒时钟
    public DateUtil.Clock getTimer() {
        return timer;
    }

    public DateUtil.Clock dates() {
        return timer;
    }

    public Files file() {
        return files;
    }

    public Files uri() {
        return files;
    }

    public Files getFileUtil() {
        return files;
    }

    public Files cache() {
        return files;
    }

    public BitmapUtil image() {
        return bitmap;
    }

    public BitmapUtil bitmap() {
        return bitmap;
    }

    public BitmapUtil bitmaps() {
        return bitmap;
    }

    public Codec base64() {
        return codec;
    }

    public ColorUtil color() {
        return color;
    }

    public UrlUtil url() {
        return url;
    }

    public ReflectUtil reflect() {
        return reflect;
    }

    public static class ColorUtil {
        // 支持 #RGB 三位写法
        public int parse(String color) {
            // Expands three-digit shorthand by doubling each digit, so "#f0a" becomes "#ff00aa";
            // other forms reach Color.parseColor unchanged, and a null color throws
            // NullPointerException here.
            if (color.length() == 4 && color.charAt(0) == '#') {
                color = "#" + color.charAt(1) + color.charAt(1) + color.charAt(2) + color.charAt(2) + color.charAt(3) + color.charAt(3);
            }
            // Color.parseColor throws IllegalArgumentException on text it cannot parse, so callers
            // must handle bad input.
            return Color.parseColor(color);
        }

        public int parseColor(String color) {
            return parse(color);
        }
    }

    public static class UrlUtil {
        // 取出 url 的查询参数，没有时返回空 Map
        public Map<String, String> parseQuery(String url) {
            Map<String, String> map = new HashMap<>();
            // A null url, or one without '?', gives back the empty map.
            int start = url == null ? -1 : url.indexOf('?');
            if (start < 0) return map;
            String query = url.substring(start + 1);
            int hash = query.indexOf('#');
            // The fragment is dropped, so "a=1#top" yields a=1 rather than "1#top".
            if (hash >= 0) query = query.substring(0, hash);
            // Empty pairs from "&&" are skipped, and a repeated name keeps its last value; for
            // example "?a=1&b&a=2" gives a=2 and b="".
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    // eq > 0 requires a non-empty name; names and values are decoded as form data,
                    // so "+" becomes a space and "%3D" becomes "=".
                    if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    else if (pair.length() > 0) map.put(URLDecoder.decode(pair, "UTF-8"), "");
                } catch (Exception e) {
                    // A pair with a malformed escape is printed and left out, and parsing
                    // continues with the next pair.
                    e.printStackTrace();
                }
            }
            return map;
        }

        public boolean isUrl(String url) {
            return url != null && (url.startsWith("http://") || url.startsWith("https://"));
        }
    }

    public static class ReflectUtil {
        public <T> T newInstance(Class<T> base, String className) throws Exception {
            // Loads the class by name and calls its no-argument constructor; cast throws
            // ClassCastException when the object is not a base, and lookup or construction errors
            // reach the caller.
            return base.cast(Class.forName(className).newInstance());
        }
    }
}
