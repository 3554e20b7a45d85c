/*
 * Static access point for app-wide settings. The base URL comes from BaseUrlManager and the two
 * identifiers from AppModel.
 */
package com.torvelix.droid.config;

import android.os.Environment;

import com.torvelix.droid.model.AppModel;

public class AppConfig {

    /**
     * Built once when the class loads: the external storage path, then a folder named by
     * getAppName, ending with a slash.
     */
    public static final String storageRoot = Environment.getExternalStorageDirectory().getPath() + "/" + getAppName() + "/";
    public static String token = "";


    public static String getBaseUrl() {
        return BaseUrlManager.getBaseUrl();
    }

    public static String getJgAppId() {
        return AppModel.getInstance().getJgAppIdNew();
    }

    public static String getJgKey() {
        return AppModel.getInstance().getJgKey();
    }

    public static String getAppName() {
        return "aurora";
    }


}
