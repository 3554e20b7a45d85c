/*
 * Drives the account jobs end to end through Host. Each test launches the app, waits for
 * AccountActivity, types into views and taps them by id, then runs the main looper for a set
 * number of milliseconds so the in-process server's answers are handled. Results are read from the
 * latest toast, the top activity, AccountModel and UserModel, and the requests and codes that
 * host.server records. Holding host.server's monitor while tapping delays its replies until the
 * block ends, so tests can act while a request is still open. ReflectionHelpers clears singletons
 * and sets private fields such as pollCount to skip long waits.
 */
package com.torvelix.droid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.module.account.activity.AccountActivity;
import com.torvelix.droid.module.account.activity.BindPhoneActivity;
import com.torvelix.droid.module.account.activity.BindPhoneTwoActivity;
import com.torvelix.droid.module.account.activity.ForgetActivity;
import com.torvelix.droid.module.account.fragment.ForgetThreeFragment;
import com.torvelix.droid.module.account.fragment.ForgetTwoFragment;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.module.account.fragment.BindTwoFragment;
import com.torvelix.droid.module.account.fragment.RegistFragment;
import com.torvelix.droid.module.user.fragment.BindPhoneFragment;
import com.torvelix.droid.module.main.activity.MainActivity;
import com.zhima.aurora.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.host.Host;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4-J10: the account jobs from the login page, run from the launcher against the stand-in server; their input checks. */
public class AccountTest extends AppTest {

    /**
     * Waits up to 20000 ms for the launch to reach AccountActivity; whatever runUntil returns must
     * be an AccountActivity, so a launch that logs straight in fails here.
     */
    protected Activity loginPage() {
        host.launch();
        Activity page = host.runUntil(AccountActivity.class, 20000);
        assertTrue(page instanceof AccountActivity);
        return page;
    }

    /**
     * Runs 800 ms after the click so the request it starts, and its answer, are handled before the
     * next step reads the screen.
     */
    protected void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        host.run(800);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * String.valueOf turns "no toast" into the text "null", so assertEquals always compares
     * strings and fails with a readable message.
     */
    protected static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Types name and password on the login tab and taps login. */
    protected void login(Activity page, String name, String password) {
        type(page, R.id.et_login_name, name);
        type(page, R.id.et_account_password, password);
        tap(page, R.id.tv_account_login);
    }

    /** Another device logs in to the seeded account. */
    protected void otherDevice(String client) {
        // Posts a login for the seeded account straight to the server's login_v2 endpoint under
        // another client_id, bypassing the app; the response is closed unread.
        try {
            new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                    .url("http://127.0.0.1:" + host.server.port() + "/api/account/login_v2")
                    .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), "{\"username\":\""
                            + PHONE + "\",\"password\":\"" + PASSWORD + "\",\"client_id\":\"" + client + "\"}"))
                    .build()).execute().close();
        } catch (java.io.IOException e) {
            // Rethrown unchecked so callers need not declare IOException; a failed request fails
            // the test.
            throw new RuntimeException(e);
        }
    }

    @Test
    public void j4PasswordLoginRefusesWrongPasswordThenSavesAccount() {
        Activity page = loginPage();
        login(page, PHONE, "wrong1");
        assertEquals("账号或密码错误", toast());
        login(page, PHONE, PASSWORD);
        assertTrue(host.runUntil(MainActivity.class, 5000) instanceof MainActivity);
        String session = AccountModel.getInstance().getSessionId();
        // read back as a new process would: the model singletons are gone
        ReflectionHelpers.setStaticField(AccountModel.class, "instance", null);
        ReflectionHelpers.setStaticField(UserModel.class, "instance", null);
        AccountModel account = AccountModel.getInstance();
        // A password login is stored with login type "1" (the QR login in j5 stores "0"), together
        // with the name, the password and the session taken before the reset.
        assertEquals(Arrays.asList("1", PHONE, PASSWORD, session), Arrays.asList(account.getLoginType(),
                account.getLoginName(), account.getLoginPwd(), account.getSessionId()));
        assertEquals(PHONE, UserModel.getInstance().getPhone());
    }

    /** The dialog a DialogFragment of this tag shows on the page. */
    protected static android.app.Dialog dialog(Activity page, String tag) {
        // Returns null when no fragment has the tag, so tests can assert that no dialog opened, as
        // the input-check test does for the captcha dialog.
        android.support.v4.app.DialogFragment f = (android.support.v4.app.DialogFragment)
                ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag(tag);
        return f == null ? null : f.getDialog();
    }

    @Test
    public void j5QrLoginGivesUpAfterItsPollsThenLogsInOnceScanned() {
        Activity page = loginPage();
        tap(page, R.id.tv_login_qr);
        android.widget.ImageView image = dialog(page, "").findViewById(R.id.iv_qr_pic);
        android.support.v4.app.Fragment qr = ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("");
        // 2500 ms lets the QR image request finish before the image is checked.
        host.run(2500);
        assertTrue(image.getDrawable() != null);
        // as if its 19 polls (about a minute) went unscanned: the next tick gives up
        ReflectionHelpers.setField(qr, "pollCount", 20);
        // Long enough for the next poll tick, which sees the count past its limit and removes the
        // dialog fragment.
        host.run(3500);
        assertFalse(qr.isAdded());
        // A second dialog fetches a new code; after scanQr marks it as scanned for PHONE, the next
        // poll logs in with login type "0".
        tap(page, R.id.tv_login_qr);
        host.run(2500);
        host.server.scanQr(PHONE);
        assertTrue(host.runUntil(MainActivity.class, 5000) instanceof MainActivity);
        assertEquals(PHONE, AccountModel.getInstance().getLoginName());
        assertEquals("0", AccountModel.getInstance().getLoginType());
    }

    /** The controller the host runs this activity with (to send it to the background and back, or turn it). */
    protected ActivityController<?> controller(Activity a) {
        // Matches by identity against the host's private controllers list; failing with an
        // AssertionError names the activity instead of causing a later NullPointerException.
        for (ActivityController<?> c : ReflectionHelpers.<List<ActivityController<?>>>getField(host, "controllers")) {
            if (c.get() == a) {
                return c;
            }
        }
        throw new AssertionError("no controller for " + a);
    }

    @Test
    public void j5QrDialogEndsAndLogsInWhileTheAppIsInTheBackground() {
        Activity page = loginPage();
        ActivityController<?> c = controller(page);
        tap(page, R.id.tv_login_qr);
        host.run(2500);
        Fragment qr = ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("");
        // the user left the app; the unscanned code's polls run out there
        c.pause().saveInstanceState(new Bundle()).stop();
        // The give-up tick now runs after onSaveInstanceState, when an ordinary fragment commit
        // would throw, and the fragment must still be removed.
        ReflectionHelpers.setField(qr, "pollCount", 20);
        host.run(3500);
        assertFalse(qr.isAdded());
        // Brought back to the foreground before the next dialog is opened.
        c.restart().resume();
        tap(page, R.id.tv_login_qr);
        host.run(2500);
        // scanned while the app is in the background
        c.pause().saveInstanceState(new Bundle()).stop();
        host.server.scanQr(PHONE);
        // The scanned login must still open MainActivity while the login page is stopped.
        assertTrue(host.runUntil(MainActivity.class, 5000) instanceof MainActivity);
    }

    @Test
    public void j5QrDialogClosedWhileItsRequestsRun() {
        Activity page = loginPage();
        // closed before the code's image arrives: no polls follow
        synchronized (host.server) {
            tap(page, R.id.tv_login_qr);
            // The close tap runs while the lock holds back the image request, so the dialog closes
            // before its code exists.
            tap(dialog(page, "").getWindow().getDecorView(), R.id.iv_qr_close);
        }
        host.run(4500);
        // No poll was ever requested after the close.
        assertEquals(null, host.server.lastRequest("/api/wx/scan_qr"));
        // closed while a poll for the scanned code runs: the login page stays
        tap(page, R.id.tv_login_qr);
        host.run(2500);
        synchronized (host.server) {
            host.server.scanQr(PHONE);
            // With the lock held, the poll for the scanned code is sent but not answered by the
            // time the dialog is closed.
            host.run(3000);
            tap(dialog(page, "").getWindow().getDecorView(), R.id.iv_qr_close);
        }
        host.run(1000);
        // Once the lock is released, the late login answer arrives; the page must stay on top
        // rather than opening MainActivity.
        assertTrue(host.top() == page);
    }

    @Test
    public void j6WechatLoginSendsAuthAndTakesTheCodeToWechatServers() {
        final java.util.List<String> urls = new java.util.ArrayList<>();
        com.lzy.okgo.OkGo okGo = com.lzy.okgo.OkGo.getInstance();
        // Swaps OkGo's private client for one whose interceptor records every URL; plain-http
        // calls to the local server still proceed.
        ReflectionHelpers.setField(okGo, "client", okGo.getOkHttpClient().newBuilder()
                .addInterceptor(chain -> {
                    urls.add(chain.request().url().toString());
                    if (chain.request().url().isHttps()) {
                        // WeChat's OAuth servers are not rebuilt: nothing leaves this machine
                        throw new java.io.IOException("not rebuilt: " + chain.request().url().host());
                    }
                    return chain.proceed(chain.request());
                }).build());
        Activity page = loginPage();
        tap(page, R.id.tv_login_wechat);
        // Before WeChat is installed, the tap only shows the install-prompt toast.
        assertEquals(page.getString(R.string.general_wx_install), toast());
        installWechat();
        tap(page, R.id.tv_login_wechat);
        // the app's SendAuth request reached WeChat
        Intent sent = host.outside.get(host.outside.size() - 1);
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("weixin://sendreq?appid=YOUR_WECHAT_APP_ID", sent.getStringExtra("_mmessage_content"));
        assertEquals("snsapi_userinfo", sent.getStringExtra("_wxapi_sendauth_req_scope"));
        // WeChat answers the app's SendAuth request
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "CODE42";
        // WXEntryActivity receives this response and posts code CODE42 in a NameEvent, which leads
        // to the token request checked below.
        wechatAnswers(page, resp, "WXEntryActivity");
        host.run(1500);
        String last = urls.get(urls.size() - 1);
        // The last recorded URL must be the HTTPS access_token call carrying code=CODE42; passing
        // the URL as the message shows what was requested if the check fails.
        assertTrue(last, last.startsWith("https://api.weixin.qq.com/sns/oauth2/access_token?") && last.contains("code=CODE42"));
    }

    protected static View view(Activity page, Class<?> cls) {
        // Searches from the activity's top-level support fragments.
        return view(((FragmentActivity) page).getSupportFragmentManager().getFragments(), cls);
    }

    /** The view of the first fragment of this class among these and their child fragments. */
    private static View view(List<Fragment> fragments, Class<?> cls) {
        // Depth-first: a fragment of the class returns its view, and any other fragment is
        // searched through its child fragments. A null result, such as a matching fragment with no
        // view yet, lets the search go on to the next fragment; null is returned when nothing
        // matches.
        for (Fragment f : fragments) {
            View v = cls.isInstance(f) ? f.getView() : view(f.getChildFragmentManager().getFragments(), cls);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /**
     * View overloads of type and tap, for fields inside fragments and dialog windows.
     */
    protected static void type(View v, int id, String text) {
        ((EditText) v.findViewById(id)).setText(text);
    }

    protected void tap(View v, int id) {
        v.findViewById(id).performClick();
        host.run(800);
    }

    /** Answers the captcha dialog with this code (null: the one drawn). */
    protected void captcha(Activity page, String code) {
        // Allows 500 ms for the captcha dialog to open under the SMS_CODE tag; if it has not
        // opened, dialog() returns null and the next line fails.
        host.run(500);
        View d = dialog(page, UIHelper.SMS_CODE).getWindow().getDecorView();
        // A null code types the server's current answer from host.server.captcha(null), so the
        // check passes; any other code is typed as given.
        type(d, R.id.et_verify_code, code == null ? host.server.captcha(null) : code);
        // the server answers once the tap is over (the dialog closed), as it would over a real network
        synchronized (host.server) {
            d.findViewById(R.id.tv_verify_submit).performClick();
        }
        // 800 ms after the lock is released lets the answer, and the SMS request that follows it,
        // be handled.
        host.run(800);
    }

    @Test
    public void j7RegisterWithCaptchaAndSmsCodeThenLogsIn() {
        Activity page = loginPage();
        ((ViewPager) page.findViewById(R.id.vp_account_bottom)).setCurrentItem(1);
        // Page 1 of the bottom ViewPager holds RegistFragment; 300 ms lets it attach.
        host.run(300);
        View reg = view(page, RegistFragment.class);
        String phone = "13900139001";
        type(reg, R.id.et_bind_phone, phone);
        type(reg, R.id.et_account_password, "abc123");
        tap(reg, R.id.tv_account_regist);
        captcha(page, null);
        View code = view(page, BindTwoFragment.class);
        // The code page names the phone through the tv_fp_phone format string.
        assertTrue(Host.texts(code).contains(page.getString(R.string.tv_fp_phone, phone)));
        String first = host.server.smsCode(phone);
        // The resend button stays disabled during the countdown; idleFor moves the looper clock 61
        // s ahead, past the countdown, and the button is enabled again.
        assertFalse(code.findViewById(R.id.btn_bind_code).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(code.findViewById(R.id.btn_bind_code).isEnabled());
        // Resending asks for a captcha again and restarts the countdown.
        tap(code, R.id.btn_bind_code);
        captcha(page, null);
        assertFalse(code.findViewById(R.id.btn_bind_code).isEnabled());
        String second = host.server.smsCode(phone);
        // The server issued a second, different code, so the code typed next is not the first one
        // reused.
        assertTrue(first != null && second != null && !first.equals(second));
        type(code, R.id.et_bind_code, second);
        tap(code, R.id.tv_bind_next);
        assertTrue(host.runUntil(MainActivity.class, 5000) instanceof MainActivity);
        // Registration ends logged in, with the new phone as the login name.
        assertEquals(phone, AccountModel.getInstance().getLoginName());
    }

    protected static void back(Activity a) {
        // Calls onKeyDown with a key-down event only, so the activity's own back handling runs
        // without any key-up.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void j7CodePageTurnedThenBackShowsTheAccountPagesAndLeavingWhileACodeIsSent() {
        Activity page = loginPage();
        ((ViewPager) page.findViewById(R.id.vp_account_bottom)).setCurrentItem(1);
        host.run(300);
        String phone = "13900139001";
        type(view(page, RegistFragment.class), R.id.et_bind_phone, phone);
        type(view(page, RegistFragment.class), R.id.et_account_password, "abc123");
        tap(view(page, RegistFragment.class), R.id.tv_account_regist);
        captcha(page, null);
        // the phone is turned on the code page: the activity is made anew
        ActivityController<?> c = controller(page);
        // recreate destroys the activity and rebuilds it from saved state, so page is replaced
        // with c.get() below and the old instance is no longer used.
        c.recreate();
        host.run(1000);
        page = c.get();
        View code = view(page, BindTwoFragment.class);
        // Types a code that cannot match the server's: "111111" when the sent code is "000000",
        // and "000000" otherwise.
        type(code, R.id.et_bind_code, "000000".equals(host.server.smsCode(phone)) ? "111111" : "000000");
        tap(code, R.id.tv_bind_next);
        // The rebuilt code page still submits, and the wrong code brings the SMS-code error toast.
        assertEquals("短信验证码错误", toast());
        back(page);
        host.run(800);
        // Back returns to the account pages, which show the QR login label and the phone typed
        // before the rebuild.
        assertTrue(Host.texts(page.getWindow().getDecorView()).containsAll(Arrays.asList("扫码登录", phone)));
        // on the code page again, a code is sent anew and the page is left before the answer
        tap(view(page, RegistFragment.class), R.id.tv_account_regist);
        captcha(page, null);
        // Moves past the countdown so the resend button is enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        tap(view(page, BindTwoFragment.class), R.id.btn_bind_code);
        synchronized (host.server) {
            // Back is pressed while the resend request waits on the lock, so the answer arrives
            // after the block, when the page is already being left.
            captcha(page, null);
            back(page);
            host.run(800);
        }
        host.run(1000);
        // The activity must be finishing once the late answer has been handled.
        assertTrue(page.isFinishing());
    }

    @Test
    public void j8ForgotPasswordSetsANewPasswordThatLogsIn() {
        Activity page = loginPage();
        tap(page, R.id.tv_account_forget);
        // Allows 3000 ms for ForgetActivity to open.
        Activity forget = host.runUntil(ForgetActivity.class, 3000);
        type(forget, R.id.et_fp_phone, PHONE);
        tap(forget, R.id.tv_fp_next);
        captcha(forget, null);
        View two = view(forget, ForgetTwoFragment.class);
        // The same choice as in the code-page test: a code that is guaranteed to differ from the
        // server's.
        type(two, R.id.et_fp_code, "000000".equals(host.server.smsCode(PHONE)) ? "111111" : "000000");
        tap(two, R.id.tv_fp_next);
        assertEquals("短信验证码错误", toast());
        // The real code moves on to ForgetThreeFragment.
        type(two, R.id.et_fp_code, host.server.smsCode(PHONE));
        tap(two, R.id.tv_fp_next);
        View three = view(forget, ForgetThreeFragment.class);
        // Each row holds a new password, its repeat and the expected toast: 5 characters is too
        // short, and newpass1 against newpass2 do not match.
        String[][] bad = {{"12345", "12345", "新密码格式为6~20位字母、数字或符号组成"}, {"newpass1", "newpass2", "两次输入的新密码不一致"}};
        for (String[] c : bad) {
            type(three, R.id.et_fp_password, c[0]);
            type(three, R.id.et_fp_password_two, c[1]);
            tap(three, R.id.tv_fp_success);
            assertEquals(c[2], toast());
        }
        type(three, R.id.et_fp_password, "newpass1");
        type(three, R.id.et_fp_password_two, "newpass1");
        tap(three, R.id.tv_fp_success);
        // A valid, matching pair finishes ForgetActivity.
        assertTrue(forget.isFinishing());
        login(page, PHONE, PASSWORD);
        // The old password is refused and the new one is accepted, so the server kept the change.
        assertEquals("账号或密码错误", toast());
        login(page, PHONE, "newpass1");
        assertTrue(host.runUntil(MainActivity.class, 5000) instanceof MainActivity);
    }

    @Test
    public void j9CaptchaDialogReloadsRefusesEmptyAndWrongCodes() {
        Activity page = loginPage();
        tap(page, R.id.tv_account_forget);
        Activity forget = host.runUntil(ForgetActivity.class, 3000);
        type(forget, R.id.et_fp_phone, PHONE);
        tap(forget, R.id.tv_fp_next);
        // The captcha dialog opens under SMS_CODE with its image already drawn.
        View d = dialog(forget, UIHelper.SMS_CODE).getWindow().getDecorView();
        android.widget.ImageView image = d.findViewById(R.id.iv_sms_code);
        assertTrue(image.getDrawable() != null);
        // Clearing the image and tapping it must load a new one, which shows that the tap reloads
        // the captcha.
        image.setImageDrawable(null);
        tap(d, R.id.iv_sms_code);
        assertTrue(image.getDrawable() != null);
        tap(d, R.id.tv_verify_submit);
        assertEquals("验证码不能为空！", toast());
        // A wrong code is refused with its toast; the dialog is still there for the right code,
        // which moves on to ForgetTwoFragment.
        captcha(forget, "wrong");
        assertEquals("图形验证码错误", toast());
        captcha(forget, null);
        assertTrue(view(forget, ForgetTwoFragment.class) != null);
    }

    @Test
    public void j10BindPhonePagesAfterWechatLoginWithoutPhoneAndByUIHelper() {
        Activity page = loginPage();
        tap(page, R.id.tv_login_qr);
        host.run(2500);
        // Scanned for an id the server holds without a bound phone, so the login leads to
        // BindPhoneTwoActivity instead of MainActivity.
        host.server.scanQr("wx_oWx7Qe01");
        Activity two = host.runUntil(BindPhoneTwoActivity.class, 5000);
        View bind = view(two, BindPhoneFragment.class);
        String phone = "13900139003";
        // Lets the fragment's captcha image load before its answer is typed.
        host.run(500);
        type(bind, R.id.et_bind_phone, phone);
        type(bind, R.id.et_verify_code, host.server.captcha(null));
        // Requests the SMS code, which host.server then reports for the phone.
        tap(bind, R.id.btt_phone_code);
        type(bind, R.id.et_phone_code, host.server.smsCode(phone));
        type(bind, R.id.et_bind_password, "abc123");
        tap(bind, R.id.tv_bind_submit);
        Activity main = host.runUntil(MainActivity.class, 5000);
        assertTrue(main instanceof MainActivity);
        // Opened from MainActivity by UIHelper; after a code is sent for 13900139002, skip returns
        // to MainActivity.
        UIHelper.goBindPhoneActivity(main);
        Activity one = host.runUntil(BindPhoneActivity.class, 3000);
        type(one, R.id.et_bind_phone, "13900139002");
        tap(one, R.id.tv_bind_next);
        captcha(one, null);
        assertTrue(host.server.smsCode("13900139002") != null);
        tap(one, R.id.tv_bind_skip);
        assertTrue(host.runUntil(MainActivity.class, 3000) instanceof MainActivity);
    }

    @Test
    public void inputChecksRefuseEmptyFieldsBadPhonesAndPasswordLengths() {
        Activity page = loginPage();
        type(page, R.id.et_account_password, "x");
        // An empty name keeps the login button disabled, but performClick still runs its listener,
        // so the empty-name toast is checked as well.
        assertFalse(page.findViewById(R.id.tv_account_login).isEnabled());
        tap(page, R.id.tv_account_login);
        assertEquals(page.getString(R.string.tv_name_null), toast());
        type(page, R.id.et_login_name, PHONE);
        type(page, R.id.et_account_password, "");
        assertFalse(page.findViewById(R.id.tv_account_login).isEnabled());
        tap(page, R.id.tv_account_login);
        assertEquals(page.getString(R.string.tv_password_null), toast());
        ((ViewPager) page.findViewById(R.id.vp_account_bottom)).setCurrentItem(1);
        host.run(300);
        View reg = view(page, RegistFragment.class);
        // Each row is phone, password and expected toast: 10 digits fails the phone format, while
        // 5 characters and 31 characters fall outside the 6 to 30 range.
        String[][] cases = {{"1380013800", "abc123", page.getString(R.string.tv_phone_format)},
                {"13900139001", "abc12", "密码格式应该为6-30位任意字符"},
                {"13900139001", "abcdefghij0123456789abcdefghij0", "密码格式应该为6-30位任意字符"}};
        for (String[] c : cases) {
            type(reg, R.id.et_bind_phone, c[0]);
            type(reg, R.id.et_account_password, c[1]);
            tap(reg, R.id.tv_account_regist);
            assertEquals(c[2], toast());
            // Refused input must not open the captcha dialog.
            assertTrue(dialog(page, UIHelper.SMS_CODE) == null);
        }
        tap(page, R.id.tv_account_forget);
        Activity forget = host.runUntil(ForgetActivity.class, 3000);
        // Eleven digits that the phone check still refuses.
        type(forget, R.id.et_fp_phone, "12345678901");
        tap(forget, R.id.tv_fp_next);
        assertEquals(page.getString(R.string.tv_phone_format), toast());
        assertTrue(dialog(forget, UIHelper.SMS_CODE) == null);
    }

    @Test
    public void overtopSendsStartUpToLoginPageAndKeepsLoginPage() {
        // Two other clients log in first, filling the account's terminal limit.
        otherDevice("a");
        otherDevice("b");
        AccountModel account = AccountModel.getInstance();
        // Saved in the singleton only, unlike startLoggedIn, which also writes the cache; the
        // launch then tries this login and is refused with the limit toast.
        account.setLoginType("1");
        account.setLoginName(PHONE);
        account.setLoginPwd(PASSWORD);
        Activity page = loginPage();
        assertEquals("登录终端数已达上限,请先下线其他终端", toast());
        // Cleared so the next toast check sees only what the manual login tap shows.
        ShadowToast.reset();
        tap(page, R.id.tv_account_login);
        assertEquals("登录终端数已达上限,请先下线其他终端", toast());
        host.run(1000);
        // The refused login keeps the login page on top.
        assertTrue(host.top() == page);
    }
}
