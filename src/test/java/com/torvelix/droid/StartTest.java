/*
 * Covers the app's launch: finding a working base URL through mirror pages and a host list,
 * auto-login from a saved account, the main screen's tabs and double-back exit, a recreated main
 * screen, the page chosen by the saved login type, and the retry dialog when every mirror or host
 * fails. The tests steer the in-process server through host.server.down, the names whose requests
 * fail, and parked, a mirror answering with a page without the list. The app is started with
 * host.launch, and runUntil waits for a given activity.
 */
package com.torvelix.droid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.proxy.tormedex.SoService;
import com.torvelix.droid.config.BaseUrlManager;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.AppModel;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.module.account.activity.AccountActivity;
import com.torvelix.droid.module.account.activity.BindPhoneTwoActivity;
import com.torvelix.droid.module.main.activity.MainActivity;
import com.zhima.aurora.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.host.Host;

import java.security.Permission;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1-J3: start-up, auto-login with a saved account, the main screen; the start-up's branches and fallbacks. */
public class StartTest extends AppTest {

    /** Saves a WeChat login as an earlier run of the app would. */
    static void saveWechatAccount(String openId) {
        // Login type "2" with an open id, and a union id made by prefixing "u". writeToCache
        // stores it so the next launch reads it.
        AccountModel account = AccountModel.getInstance();
        account.setLoginType("2");
        account.setLoginName("微信用户");
        account.setOpenId(openId);
        account.setUnionid("u" + openId);
        account.writeToCache();
    }

    @Test
    public void j1StartUpPassesFailingMirrorsAndHostsToTheLoginPage() {
        String port = String.valueOf(host.server.port());
        // The three mirrors and the first host all fail, so the start-up must try each of them
        // before reaching a working host.
        host.server.down.addAll(Arrays.asList("mirror1.example", "mirror2.example", "mirror3.example", "127.0.0.1:" + port));
        host.launch();
        assertTrue(host.runUntil(AccountActivity.class, 20000) instanceof AccountActivity);
        // the second host of the list took over, "/" kept
        assertEquals("http://localhost:" + port + "/", BaseUrlManager.getBaseUrl());
        // The agreement URL is not moved to the chosen host: it stays on the first host of the
        // list.
        assertEquals("http://127.0.0.1:" + port + "/page/agreement", AppModel.getInstance().getAgreementUrl());
    }

    @Test
    public void startUpPassesAMirrorPageWithoutTheList() {
        // The first mirror answers with a page that has no list, and the start-up still reaches
        // the login page.
        host.server.parked.add("mirror1.example");
        host.launch();
        assertTrue(host.runUntil(AccountActivity.class, 20000) instanceof AccountActivity);
    }

    @Test
    public void j2SavedWechatAccountLogsInAtStart() {
        saveWechatAccount("oWx7Qe02");
        host.launch();
        assertTrue(host.runUntil(MainActivity.class, 20000) instanceof MainActivity);
        // After the automatic login, the user's phone comes from the server's profile of that
        // account.
        assertEquals("13700137000", UserModel.getInstance().getPhone());
        // A nonempty session id was stored from the login response.
        assertTrue(AccountModel.getInstance().getSessionId().length() > 0);
    }

    @Test
    public void j3MainTabsSwitchByCountEventAndDoubleBackStopsProxyAndExits() {
        // a saved password account (type "1") logs in at start
        MainActivity main = startLoggedIn();
        main.findViewById(R.id.tv_home_connect).performClick();
        TextView status = main.findViewById(R.id.tv_home_status);
        // Polls the status every 50 of host time for up to 10000, until it shows the connected
        // text.
        for (int t = 0; t < 10000 && !"已连接".contentEquals(status.getText()); t += 50) {
            host.run(50);
        }
        assertTrue(host.service(SoService.class) != null);
        android.support.v4.app.FragmentTabHost tabs = main.findViewById(R.id.tabhost);
        // Robolectric's TabHost keeps the tab specs itself
        for (String title : main.getResources().getStringArray(R.array.main_tab_txt)) {
            View tab = org.robolectric.shadow.api.Shadow.<org.robolectric.shadows.ShadowTabHost.ShadowTabSpec>extract(
                    shadowOf(tabs).getSpecByTag(title)).getIndicatorAsView();
            assertTrue(title, ((android.widget.ImageView) tab.findViewById(R.id.tab_icon)).getDrawable() != null);
        }
        // Posting CountEvent(2) on the default EventBus switches to tab index 2, whose tag is the
        // help title.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.torvelix.droid.event.CountEvent(2));
        host.run(300);
        assertEquals("帮助", tabs.getCurrentTabTag());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the exit toast. The second press, 500 of host time
        // later, exits.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.tips_exit_out), ShadowToast.getTextOfLatestToast());
        host.run(500);
        // This SecurityManager turns System.exit into an exception so the test JVM keeps running.
        // Its empty checkPermission allows every other action.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            // Reached only if the second back press made no exit call.
            throw new AssertionError("no exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Removed in finally, so later tests run without it even when an assertion fails.
            System.setSecurityManager(null);
        }
        // The exit path also finishes the activity and stops the proxy service.
        assertTrue(main.isFinishing());
        host.run(300);
        assertNull(host.service(SoService.class));
        // the destroyed main screen has left the app's activity stack
        assertFalse(ReflectionHelpers.<java.util.Stack<?>>getField(ActivityStack.getInstance(), "activities").contains(main));
    }

    @Test
    public void mainScreenTurnsWithATabDetachedThenCloses() {
        MainActivity main = startLoggedIn();
        ((android.support.v4.app.FragmentTabHost) main.findViewById(R.id.tabhost)).setCurrentTab(1);
        host.run(1000);
        // the screen turns: the home tab comes back detached, without its view
        main.recreate();
        host.run(1000);
        // The host's private controllers list has the recreated activity as its last entry.
        java.util.List<org.robolectric.android.controller.ActivityController<?>> screens = ReflectionHelpers.getField(host, "controllers");
        Activity turned = screens.get(screens.size() - 1).get();
        // closed, as a later page that clears the task closes it
        turned.finish();
        // The run lets the finish go through to destroy.
        host.run(300);
        assertTrue(turned.isDestroyed());
    }

    @Test
    public void startUpOpensThePageTheSavedLoginTypeNames() {
        // Each pair is a login type and a saved password. Only type "2" opens the bind-phone page.
        // An empty type, "1" with an empty password, and "0" with a password all open the login
        // page.
        String[][] cases = {{"", ""}, {"1", ""}, {"0", PASSWORD}, {"2", ""}};
        Class<?>[] pages = {AccountActivity.class, AccountActivity.class, AccountActivity.class, BindPhoneTwoActivity.class};
        for (int i = 0; i < cases.length; i++) {
            // Every open activity is finished before each launch, so runUntil finds the page of
            // this launch.
            for (Activity a : host.activities) {
                a.finish();
            }
            host.run(100);
            AccountModel account = AccountModel.getInstance();
            account.setLoginType(cases[i][0]);
            account.setLoginName(PHONE);
            account.setLoginPwd(cases[i][1]);
            account.setOpenId("oWx7Qe01");
            host.launch();
            assertTrue(cases[i][0], pages[i].isInstance(host.runUntil((Class<? extends Activity>) pages[i], 20000)));
        }
    }

    @Test
    public void startUpShowsRetryDialogWhenAllMirrorsOrAllHostsFail() {
        String port = String.valueOf(host.server.port());
        // All four mirrors fail, so the retry dialog must appear.
        host.server.down.addAll(Arrays.asList("mirror1.example", "mirror2.example", "mirror3.example", "mirror4.example"));
        host.launch();
        host.run(3000);
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(first.getWindow().getDecorView()).contains("线路升级中,请稍后重试"));
        // The mirrors work again but both hosts fail, so retrying through the negative button must
        // bring up a new dialog.
        host.server.down.clear();
        host.server.down.addAll(Arrays.asList("127.0.0.1:" + port, "localhost:" + port));
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.run(3000);
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(second != first && second.isShowing());
        host.server.down.remove("127.0.0.1:" + port); // the first host is back, the last still down
        // Retrying with the first host working reaches the login page.
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(host.runUntil(AccountActivity.class, 5000) instanceof AccountActivity);
    }
}
