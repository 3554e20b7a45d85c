package com.torvelix.droid;

import android.app.Activity;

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
}
