package com.torvelix.droid;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.torvelix.droid.config.BaseUrlManager;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.module.main.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.host.Host;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its host does (stand-in server in-process, fixed hosts pointed at it).
 * Seeded account: 13800138000 / test123.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "test123";
    protected Host host;

    @Before
    public void startHost() {
        host = new Host(Boolean.getBoolean("app.verbose"));
        // static state a new process would not have
        ReflectionHelpers.setStaticField(BaseUrlManager.class, "appContext", RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(BaseUrlManager.class, "currentUrl", null);
    }

    @After
    public void stopHost() {
        host.stop();
    }

    /** Starts the app with the seeded account saved, as after an earlier password login; ends on MainActivity. */
    protected MainActivity startLoggedIn() {
        AccountModel account = AccountModel.getInstance();
        account.setLoginType("1");
        account.setLoginName(PHONE);
        account.setLoginPwd(PASSWORD);
        account.writeToCache();
        host.launch();
        Activity main = host.runUntil(MainActivity.class, 20000);
        if (!(main instanceof MainActivity)) {
            throw new AssertionError("not logged in: " + main);
        }
        return (MainActivity) main;
    }

    /** Installs the WeChat app as the WeChat SDK checks it: WeChat's signing certificate and the pay entry it declares. */
    protected static void installWechat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        Class<?> sdk = ReflectionHelpers.loadClass(AppTest.class.getClassLoader(), "com.tencent.mm.opensdk.openapi.WXApiImplComm");
        info.signatures = new Signature[]{new Signature(ReflectionHelpers.<String>getStaticField(sdk, "WX_APP_SIGNATURE"))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntryActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** WeChat's answer to the app's entry activity of that name, as the WeChat app sends it. */
    protected static void wechatAnswers(Activity from, BaseResp resp, String entryActivity) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = from.getPackageName();
        args.targetClassName = "com.zhima.aurora.wxapi." + entryActivity;
        args.bundle = bundle;
        MMessageActV2.send(from, args);
    }
}
