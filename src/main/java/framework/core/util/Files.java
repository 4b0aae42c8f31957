/*
 * File helpers built on java.io.File and the content resolver. They check whether a URL's download
 * exists on external storage, turn file or content Uris into paths, and measure or empty the app's
 * internal and external cache directories. getSize and clear share the recursive size and delete
 * walks, which treat a null or missing directory as empty.
 */
package framework.core.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.Locale;

import com.app.base.common.util.FileUtil;

/**
 * 文件、缓存和 Uri 工具
 */
public class Files {

    public boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    // 与 DownloadResourceModel.getPath() 同一下载路径
    public boolean isDownloaded(String url) {
        if (isEmpty(url)) return false;
        // The path is the external storage root plus a fixed folder, then the URL's file name, a
        // dot and the extension, as FileUtil derives them.
        return new File(Environment.getExternalStorageDirectory() + "/sampleapp/downloadfiles/"
                + FileUtil.getFileName(url) + "." + FileUtil.getExtension(url)).exists();
    }

    // file/content Uri 转成文件路径，找不到返回 null
    public String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        // A file Uri already holds the path, so no query is needed.
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] columns = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null)) {
                // Only the first row's DATA column is read; a null cursor, no rows or a query
                // error all end in the null return below.
                if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // 缓存目录大小，如 "1.2MB"
    public String getSize(Context context) {
        // getExternalCacheDir can return null, which size counts as 0.
        long size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        // The thresholds are in bytes: 1536 bytes shows as "1.5KB" and 1,572,864 shows as "1.5MB".
        // Locale.US keeps the decimal point a dot.
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return String.format(Locale.US, "%.1fKB", size / 1024.0);
        return String.format(Locale.US, "%.1fMB", size / 1024.0 / 1024.0);
    }

    public void clear(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private long size(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        // listFiles returns null for an unreadable directory, which then adds nothing to the
        // total.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += size(child);
        }
        return size;
    }

    // 只删目录里的内容，目录本身保留
    private void delete(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // Each child is emptied first, because File.delete fails on a non-empty directory; any
            // failed deletes are ignored.
            delete(child);
            child.delete();
        }
    }
}
