/*
 * Sums the bytes in the app's internal and external cache folders into a short size text, and
 * empties both folders while keeping the folders themselves. Both walk the folder tree
 * recursively, and a null or missing folder, such as absent external storage, counts as zero bytes
 * or is skipped.
 */
package net.evlafen.app.widget.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The size of the app's caches (internal and external cache folders), and clearing them.
 */
public class CacheUtils {

    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += folderSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null) return;
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) deleteContents(child);
            // Each subfolder is emptied before it is deleted, because File.delete fails on a
            // directory that still has entries; the top cache folder itself is never deleted.
            child.delete();
        }
    }

    private static String formatSize(long size) {
        if (size < 1024) return size + "B";
        // For example, 5,000,000 bytes is at least 1024*1024, so it is divided by 1024 twice and
        // reads 4.77MB. Locale.US keeps a dot as the decimal point on every device.
        if (size < 1024 * 1024) return String.format(Locale.US, "%.2fKB", size / 1024.0);
        if (size < 1024L * 1024 * 1024) return String.format(Locale.US, "%.2fMB", size / 1024.0 / 1024.0);
        return String.format(Locale.US, "%.2fGB", size / 1024.0 / 1024.0 / 1024.0);
    }
}
