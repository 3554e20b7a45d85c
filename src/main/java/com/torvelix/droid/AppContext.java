/*
 * Application subclass that keeps itself in a static field. At process start it sets up, in this
 * order: analytics, the utility library, the OkGo HTTP client, logging, a connectivity receiver
 * and the SoProxy instance. Other code reaches it through getInstance() to read the session id,
 * channel, version name or base URL.
 */
package com.torvelix.droid;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.torvelix.droid.config.BaseUrlManager;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.utils.LogUtils;
import com.torvelix.droid.utils.core.NetBroadcastReceiver;
import com.proxy.tormedex.SoProxy;

public class AppContext extends Application {
    private static AppContext instance;
    public static String APP_ID = "YOUR_APP_ID";
    public static String APP_SECRET = "YOUR_APP_SECRET";
    private String channel;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any init step, so getInstance() already returns this object while those steps
        // run. Before onCreate it returns null.
        instance = this;
        initAnalytics();
        Utils.init(this);
        initHttp();
        initSettings();
        // Listens for connectivity-change broadcasts from this point on.
        registerReceiver(new NetBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        SoProxy.getInstance().init(this);
        // The DNS address is handed to SoProxy only after its init call above.
        SoProxy.getInstance().setDNS("114.114.114.114");
    }

    private void initSettings() {
        // The builder is created with logging switched off.
        new LogUtils.Builder(this)
                .setEnabled(false);
    }


    private void initAnalytics() {
        //初始化常用功能
        com.umeng.analytics.MobclickAgent.setDebugMode(true);
        com.umeng.analytics.MobclickAgent.setScenarioType(this, com.umeng.analytics.MobclickAgent.EScenarioType.E_UM_NORMAL);
        com.umeng.analytics.MobclickAgent.enableEncrypt(true);
        // Stored for getChannel(), which returns null until this has run in onCreate.
        channel = com.umeng.analytics.AnalyticsConfig.getChannel(this);
    }


    private void initHttp() {
        // Initialised before the shared instance is configured below.
        OkGo.init(this);
        try {
            // Sets 10-second connect, read and write timeouts, up to 3 retries, and a persistent
            // cookie store. A failure here is only printed, which leaves OkGo's defaults in place.
            OkGo.getInstance()
                    .setConnectTimeout(10000)
                    .setReadTimeOut(10000)
                    .setWriteTimeOut(10000)
                    .setRetryCount(3)
                    .setCookieStore(new PersistentCookieStore());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public String getSessionId() {
        return AccountModel.getInstance().getSessionId();
    }

    public static AppContext getInstance() {
        return instance;
    }

    public String getChannel() {
        return channel;
    }

    public String getVersionName() {
        try {
            PackageManager packageManager = getPackageManager();
            // Flag 0 asks for no extra package details. If the lookup throws, the fixed string
            // "1.0.0" is returned instead.
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "1.0.0";
        }
    }


    public static String getBaseUrl() {
        return BaseUrlManager.getBaseUrl();
    }
}
