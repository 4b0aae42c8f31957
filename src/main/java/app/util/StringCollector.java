/*
 * Appends each given path to one static list shared by all callers.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

public class StringCollector {

    public static List<String> entries = new ArrayList<>();

    public static void addEntry(String path) {
        entries.add(path);
    }
}
