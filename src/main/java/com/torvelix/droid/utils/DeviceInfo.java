/*
 * Derives device identifiers from ANDROID_ID, read once at construction and replaced by an empty
 * string when null.
 */
package com.torvelix.droid.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * 设备标识
 */
public class DeviceInfo {
    private final String androidId;

    public DeviceInfo(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        androidId = id == null ? "" : id;
    }

    public String getDeviceId() {
        return androidId;
    }

    public UUID getDeviceUuid() {
        // Name-based MD5 (version 3) UUID, so the same ANDROID_ID always yields the same UUID.
        return UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8")));
    }

    public String getDeviceInfo() {
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + androidId;
    }
}
