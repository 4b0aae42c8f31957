/*
 * Shared, stateless string helpers for placeholder substitution, emptiness checks, truncation,
 * joining and conversion to text. Every method accepts a null string except join, which needs a
 * non-null collection.
 */
package framework.core.text;

import java.util.Collection;

/**
 * 字符串工具
 */
public class TextUtil {
    private static final TextUtil instance = new TextUtil();

    public static TextUtil instance() {
        return instance;
    }

    /**
     * 把 {0}…{n} 换成参数，其他花括号（如 {TOKEN}）原样保留
     */
    public String format(String pattern, Object... args) {
        // A null args array returns the pattern unchanged; an empty array gives the same result,
        // because the loop never runs.
        if (pattern == null || args == null) return pattern;
        String result = pattern;
        for (int i = 0; i < args.length; i++) {
            // Each replacement covers every occurrence, and a null arg becomes "null";
            // format("{0}+{0}={1}", 2, 4) gives "2+2=4". Later indices also scan text inserted
            // earlier, so an argument that contains "{1}" is itself replaced.
            result = result.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return result;
    }

    public boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public boolean notEmpty(String text) {
        return !isEmpty(text);
    }

    // 截到 max 个字符，空值原样返回
    public String truncate(String text, int max) {
        // A negative max makes substring throw for non-null text.
        return text == null || text.length() <= max ? text : text.substring(0, max);
    }

    public String ellipsize(String text, int max) {
        // The ellipsis comes after max characters, so the result is max + 1 long; ("abcdef", 3)
        // gives "abc…".
        return text == null || text.length() <= max ? text : text.substring(0, max) + "…";
    }

    public String join(Collection<?> items, String separator) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        // Items go through StringBuilder.append, so a null item shows as "null"; an empty
        // collection gives "".
        for (Object item : items) {
            if (!first) sb.append(separator);
            sb.append(item);
            first = false;
        }
        return sb.toString();
    }

    public String toText(Object value) {
        return String.valueOf(value);
    }
}
