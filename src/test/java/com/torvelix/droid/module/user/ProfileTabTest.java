package com.torvelix.droid.module.user;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torvelix.droid.event.ContentEvent;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.module.account.activity.AccountActivity;
import com.torvelix.droid.module.main.activity.MainActivity;
import com.torvelix.droid.module.web.activity.WebViewActivity;
import com.zhima.aurora.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J22-J27: the profile tab, the user info page and the pages of the menu's first row. */
public class ProfileTabTest extends ProfileTest {

    @Test
    public void tabShowsUserVipUsageAdMenuAndRenewOpensPackages() {
        profileTab();
        assertEquals(PHONE, ((TextView) main.findViewById(R.id.tv_profile_name)).getText().toString());
        // seeded: normal VIP for 20 more days out of 30
        assertEquals("66%", ((TextView) main.findViewById(R.id.tv_profile_percentage)).getText().toString());
        // With 20 of 30 days left (66.7%), the expected "66%" shows the percentage is cut off
        // rather than rounded.
        assertEquals("剩余时长(天)", ((TextView) main.findViewById(R.id.tv_profile_time_type)).getText().toString());
        // The end date is 20 days of 86400000 ms each from now, formatted as yyyy.MM.dd. A test
        // run just before midnight can disagree with the app by a day.
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date(System.currentTimeMillis() + 20 * 86400000L)),
                ((TextView) main.findViewById(R.id.tv_profile_day)).getText().toString());
        // The seeded VIP is the normal kind, so the VIP type icon stays unselected.
        assertFalse(main.findViewById(R.id.iv_profile_vip_type).isSelected());
        // Six menu rows, matching menu's positions 0 to 5.
        assertEquals(6, ((RecyclerView) main.findViewById(R.id.rv_profile_list)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_profile_gg).getVisibility());
        tap(main, R.id.iv_profile_gg);
        assertTrue(host.top() instanceof WebViewActivity);
        // The web page is finished so the next tap lands on main and the host stops treating the
        // web page as top.
        host.top().finish();
        tap(main, R.id.tv_profile_pay);
        // Renew switches main's TabHost to tab index 1 rather than opening a new activity.
        assertEquals(1, ((TabHost) main.findViewById(R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void userInfoReloadBeforeTheTimesArriveForAUserWithoutPhone() {
        main = startLoggedIn();
        JsonObject user = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(host.server, "st"), "userByName",
                ClassParameter.from(String.class, PHONE));
        user.addProperty("phone", "");
        TabHost tabs = main.findViewById(R.id.tabhost);
        // the tab is shown and left before the server answers, so its times request is cancelled unanswered
        synchronized (host.server) {
            // Showing tab 3 and going back to tab 0 while the server is held leaves the tab's
            // request unanswered.
            tabs.setCurrentTab(3);
            tabs.setCurrentTab(0);
            host.run(100);
        }
        // Once the lock is released, the held answer arrives after the tab was left.
        host.run(500);
        // the user info page closes and asks the tab to reload the user
        EventBus.getDefault().post(new ContentEvent("1"));
        host.run(1000);
        tabs.setCurrentTab(3);
        host.run(1000);
        assertEquals("小明", ((TextView) main.findViewById(R.id.tv_profile_name)).getText().toString());
    }

    @Test
    public void userInfoThenLogoutClearsTheAccount() {
        Activity info = menu(0);
        assertTrue(texts(info).containsAll(java.util.Arrays.asList(PHONE, "您当前绑定的手机号", "更换手机号")));
        // Logout opens a DialogFragment tagged "login_out". Its confirm button is clicked
        // directly, because it lives in the dialog's window, not the activity's.
        tap(info, R.id.rl_profile_out);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) info).getSupportFragmentManager().findFragmentByTag("login_out");
        dialog.getDialog().findViewById(R.id.rl_login_out).performClick();
        assertTrue(host.runUntil(AccountActivity.class, 3000) instanceof AccountActivity);
        // After logout, the login type is empty and the session id is null.
        assertEquals("", AccountModel.getInstance().getLoginType());
        assertEquals(null, AccountModel.getInstance().getSessionId());
    }

    @Test
    public void changedPasswordLogsInAgain() {
        Activity info = menu(0);
        tap(info, R.id.tv_password_modify);
        type(info, R.id.et_old_password, PASSWORD);
        type(info, R.id.et_new_password, "abc12345");
        type(info, R.id.et_aign_password, "abc12345");
        // The server's captcha(null) supplies the code the page expects.
        type(info, R.id.et_password_verify, host.server.captcha(null));
        tap(info, R.id.tv_password_submit);
        assertEquals("修改成功，请重新登录", toast());
        Activity login = host.runUntil(AccountActivity.class, 3000);
        // The extra second lets the login screen finish setting up before its fields are typed.
        host.run(1000);
        type(login, R.id.et_login_name, PHONE);
        type(login, R.id.et_account_password, "abc12345");
        tap(login, R.id.tv_account_login);
        assertTrue(host.runUntil(MainActivity.class, 5000) instanceof MainActivity);
        assertEquals("abc12345", AccountModel.getInstance().getLoginPwd());
    }

    @Test
    public void changedPhoneShowsOnTheTab() {
        Activity info = menu(0);
        tap(info, R.id.tv_profile_phoen_submit);
        // Ten digits first, to trigger the phone format toast; the eleven-digit number then
        // passes.
        type(info, R.id.et_bind_phone, "1390013900");
        type(info, R.id.et_verify_code, host.server.captcha(null));
        tap(info, R.id.btt_phone_code);
        assertEquals("手机号格式不正确", toast());
        type(info, R.id.et_bind_phone, "13900139000");
        tap(info, R.id.btt_phone_code);
        type(info, R.id.et_phone_code, host.server.smsCode("13900139000"));
        tap(info, R.id.tv_bind_submit);
        // A successful bind finishes the info page, and the tab shows the new phone as the name.
        assertTrue(info.isFinishing());
        host.run(1000);
        assertEquals("13900139000", ((TextView) main.findViewById(R.id.tv_profile_name)).getText().toString());
    }

    @Test
    public void userInfoLeftOrItsPhoneButtonTappedBeforeTheProfileAnswers() {
        profileTab();
        Activity info;
        synchronized (host.server) {
            // The info page is opened and left while the server is held, so its profile request is
            // still pending when the page goes.
            menu(0).finish();
            host.run(500);
        }
        host.run(1000);
        synchronized (host.server) {
            // The phone button is tapped while the profile answer is still held. Afterwards the
            // page must still show both the button text and the phone.
            info = menu(0);
            tap(info, R.id.tv_profile_phoen_submit);
        }
        host.run(1000);
        assertTrue(texts(info).containsAll(java.util.Arrays.asList("更换手机号", PHONE)));
    }

    @Test
    public void otherTerminalIsKicked() throws Exception {
        // another device logs in to the same account
        okhttp3.Response other = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("http://127.0.0.1:" + host.server.port() + "/api/account/login_v2")
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"),
                        "{\"username\":\"" + PHONE + "\",\"password\":\"" + PASSWORD + "\",\"client_id\":\"other\"}")).build()).execute();
        // Logging in with client_id "other" adds a second terminal, hence the two rows below.
        other.close();
        Activity page = menu(1);
        RecyclerView list = page.findViewById(R.id.rv_termainal_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Only rows with a visible logout button are clicked. The remaining row is this device,
        // marked "本机".
        for (int i = 0; i < list.getChildCount(); i++) {
            View out = list.getChildAt(i).findViewById(R.id.tv_termainal_out);
            if (out.getVisibility() == View.VISIBLE) {
                out.performClick();
            }
        }
        host.run(1000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(page).contains("本机"));
    }

    @Test
    public void messagesAreListed() {
        Activity page = menu(2);
        assertTrue(texts(page).containsAll(java.util.Arrays.asList("系统消息", "欢迎使用", "线路维护通知")));
        // Once the list loads, the latest dialog, the loading one, is closed.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        page.finish();
        // left before the answer
        synchronized (host.server) {
            menu(2).finish();
            host.run(500);
        }
        host.run(1000);
        // an error answer (the session ended) ends the loading too
        AccountModel.getInstance().setSessionId("ended");
        menu(2);
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
