/*
 * Persists Serializable objects by tag as files under a cache_models folder in internal storage,
 * using Java object streams; get returns null for a missing or unreadable file.
 */
package com.torvelix.droid.utils.core;

import com.torvelix.droid.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 模型缓存：按tag把Serializable对象存到应用私有目录，重启后仍在
 */
public class CacheUtils {

    private static File file(String tag) {
        File dir = new File(AppContext.getInstance().getFilesDir(), "cache_models");
        // Run on every call, so put never fails on a missing folder; mkdirs does nothing when it
        // exists.
        dir.mkdirs();
        return new File(dir, tag);
    }

    public static Object get(String tag) {
        File file = file(tag);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Overwrites any earlier value; a non-Serializable value throws inside and is only logged.
     */
    public static void put(String tag, Object value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(tag)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
