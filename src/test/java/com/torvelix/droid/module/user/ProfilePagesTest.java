/*
 * Covers the profile pages: purchase and usage records with paging, the settings switch and cache
 * clearing, the about page contacts, account creation for a WeChat login, and the heartbeat
 * service. Purchase records are made by posting orders straight to the in-process server's gateway
 * with the logged-in session. The page tests then open the matching profile screen and check
 * texts, list sizes and stored model values. Two cases hold the server's monitor so that a request
 * is still pending while the list is refreshed or the screen is left.
 */
package com.torvelix.droid.module.user;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torvelix.droid.base.BaseCommonActivity;
import com.torvelix.droid.base.BaseFragment;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.MDModel;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.module.account.activity.BindPhoneTwoActivity;
import com.torvelix.droid.module.user.fragment.CreateAccountFragment;
import com.torvelix.droid.page.PageType;
import com.torvelix.droid.sevice.BeatService;
import com.zhima.aurora.R;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J28-J33: records, settings, about, the WeChat user's account, the heartbeat. */
public class ProfilePagesTest extends ProfileTest {

    /** Orders of the logged-in account for the month card, placed as the pay page places them (straight to the server here). */
    void order(int count) throws Exception {
        // One client is reused for every order. Each response is closed at once, because only the
        // server-side record of the order matters.
        OkHttpClient http = new OkHttpClient();
        for (int i = 0; i < count; i++) {
            // The request targets the server's own port with the session header, so the orders
            // belong to the account the pages will show.
            http.newCall(new Request.Builder().url("http://127.0.0.1:" + host.server.port() + "/core/bus/gateway")
                    .header("zm-session-id", AccountModel.getInstance().getSessionId())
                    .post(RequestBody.create(MediaType.parse("application/json"),
                            "{\"\":\"1\",\"req_type\":\"2\",\"num\":\"1\",\"money\":\"30\"}")).build()).execute().close();
        }
    }

    @Test
    public void purchaseRecordsComeTenAPage() throws Exception {
        profileTab();
        order(12);
        Activity page = menu(3);
        RecyclerView list = page.findViewById(R.id.rv_buy_list);
        // Twelve orders exist, but the first page lists ten, each shown as "￥30" and "月卡".
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(texts(page).containsAll(Arrays.asList("￥30", "月卡")));
        // The list is scrolled to its last loaded row so that the upward pull that follows (-400)
        // is taken as load more. It brings in the last two orders.
        list.scrollToPosition(9);
        host.run(100);
        pull(page.findViewById(R.id.sv_buy_record), -400);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void recordsRefreshEmptiesTheListAndLeavingStopsTheRequest() throws Exception {
        profileTab();
        order(12);
        Activity buy = menu(3);
        RecyclerView list = buy.findViewById(R.id.rv_buy_list);
        synchronized (host.server) {
            pull(buy.findViewById(R.id.sv_buy_record), 400);
            // While the server cannot answer, the refresh has already emptied the list.
            assertEquals(0, list.getChildCount());
            // left before the answer
            buy.finish();
            host.run(500);
        }
        host.run(1000);
        UIHelper.showProfileActivity(main, PageType.USE);
        Activity use = opened();
        list = use.findViewById(R.id.rv_buy_list);
        synchronized (host.server) {
            pull(use.findViewById(R.id.sv_use_record), 400);
            assertEquals(0, list.getChildCount());
        }
        host.run(1000);
        // On the usage page the held-back refresh fills the list with its two rows once the server
        // can answer.
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void usageRecordsOpenThroughUIHelper() {
        profileTab();
        UIHelper.showProfileActivity(main, PageType.USE);
        Activity page = opened();
        // The usage page lists both addresses with their traffic and count values under the "使用记录"
        // title.
        assertTrue(texts(page).containsAll(Arrays.asList("使用记录", "203.0.113.22:8002", "88.5MB", "1260", "203.0.113.21:8001")));
    }

    @Test
    public void settingsSwitchIsSentAndCacheCleared() throws Exception {
        profileTab();
        // A 2048-byte file in the cache directory makes the shown size non-zero before clearing.
        // After clearing, it must read "0.00KB".
        new FileOutputStream(new File(main.getCacheDir(), "img")).write(new byte[2048]);
        Activity page = menu(4);
        TextView cache = page.findViewById(R.id.tv_software_clean);
        assertTrue(!cache.getText().toString().equals("0.00KB"));
        tap(page, R.id.rl_software_open);
        // The switch tap is stored as isOpen "1" in the model and shown as the selected icon.
        assertEquals("1", MDModel.getInstance().getIsOpen());
        assertTrue(page.findViewById(R.id.iv_software_open).isSelected());
        tap(page, R.id.rl_software_clean);
        assertEquals("0.00KB", cache.getText().toString());
        // the line lists now include foreign lines
        UIHelper.showLinePage(page);
        host.run(2000);
        // After the switch, the line page opened from settings lists "香港".
        assertTrue(texts(host.top()).contains("香港"));
    }

    @Test
    public void aboutShowsContacts() {
        Activity page = menu(5);
        assertTrue(texts(page).containsAll(Arrays.asList("800000000", "jg_kefu", "400-000-0000")));
        // Tapping the WeChat row puts "jg_kefu" on the clipboard, as the system ClipboardManager
        // reports.
        tap(page, R.id.rl_about_wechat);
        assertEquals("jg_kefu", ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    @Test
    public void weChatUserCreatesAnAccount() {
        AccountModel account = AccountModel.getInstance();
        // Login type "2" with an openId and unionid, written to the cache before launch, starts
        // the app as a WeChat user who has no phone bound yet.
        account.setLoginType("2");
        account.setOpenId("oWx7Qe01");
        account.setUnionid("uWx7Qe01");
        account.writeToCache();
        host.launch();
        // no phone yet: the bind page in the app's fragment host
        Activity a = host.runUntil(BindPhoneTwoActivity.class, 20000);
        // showFragment is called through reflection with a CreateAccountFragment and 1, putting
        // the account form into the bind page's own fragment host.
        ReflectionHelpers.callInstanceMethod(BaseCommonActivity.class, a, "showFragment",
                ClassParameter.from(BaseFragment.class, new CreateAccountFragment()), ClassParameter.from(int.class, 1));
        host.run(500);
        assertTrue(texts(a).contains("绑定/创建账号"));
        type(a, R.id.et_bind_name, "jgwx");
        type(a, R.id.et_bind_password, "pw1234");
        tap(a, R.id.tv_bind_submit);
        // "jgwx" has only four characters, so the name rule toast appears. "jgwx2024" passes it.
        assertEquals("用户名为6~20位英文和数字组合,首位不为数字", toast());
        type(a, R.id.et_bind_name, "jgwx2024");
        tap(a, R.id.tv_bind_submit);
        host.run(1000);
        // A created account switches the login type to "1" and stores the name and password typed.
        assertEquals("1", account.getLoginType());
        assertEquals("jgwx2024", account.getLoginName());
        assertEquals("pw1234", account.getLoginPwd());
        assertTrue(texts(a).contains("绑定手机号"));
    }

    @Test
    public void heartbeatReachesTheServer() {
        startLoggedIn();
        // Logging in starts BeatService. After 1500 ms of clock, the server has a beat time above
        // zero for this session.
        assertNotNull(host.service(BeatService.class));
        host.run(1500);
        assertTrue(host.server.beatTime(AccountModel.getInstance().getSessionId()) > 0);
    }
}
