/*
 * Checks whether apps are installed by package name; a failed lookup counts as not installed.
 */
package com.torvelix.droid.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 微信、支付宝是否安装
 */
public class WxUtils {

    public static boolean isWxInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isAlipayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Only whether this throws matters; the returned info is discarded.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
