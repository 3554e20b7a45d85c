/*
 * Holds one activity and forwards named events for it to MobclickAgent.onEvent.
 */
package com.torvelix.droid.utils.core;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * 启动事件统计
 */
public class LaunchHelper {
    private final Activity activity;

    public LaunchHelper(Activity activity) {
        this.activity = activity;
    }

    public void report(String event) {
        MobclickAgent.onEvent(activity, event);
    }
}
