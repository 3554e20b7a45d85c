/*
 * Measures and clears the app's internal and external cache directories; both operations walk the
 * tree recursively and treat a missing external cache as empty.
 */
package com.torvelix.droid.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存大小与清理
 */
public class CacheUtils {

    public static String getCacheSize(Context context) {
        long size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        // Below 1 MiB shows KB, e.g. 524288 bytes gives 512.00KB; 3145728 bytes gives 3.00MB.
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        }
        return String.format(Locale.US, "%.2fMB", size / 1024.0 / 1024.0);
    }

    public static void clearCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // Files count their length; directories sum their children, and an unreadable listing
        // counts as 0.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += size(child);
            }
        }
        return size;
    }

    private static void delete(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete fails on a non-empty directory; the
            // cache roots themselves are kept.
            delete(child);
            child.delete();
        }
    }
}
