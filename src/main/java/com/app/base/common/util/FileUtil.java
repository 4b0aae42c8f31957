package com.app.base.common.util;

/**
 * 从下载地址取文件名和扩展名
 */
public class FileUtil {

    // 地址的最后一段，不含查询参数
    static String lastSegment(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        return query >= 0 ? name.substring(0, query) : name;
    }

    // 不含扩展名的文件名
    public static String getFileName(String url) {
        String name = lastSegment(url);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    // 不含点的扩展名，没有时为空串
    public static String getExtension(String url) {
        String name = lastSegment(url);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : "";
    }
}
