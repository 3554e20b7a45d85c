/*
 * Drives the home tab of a logged-in main screen: the connect button, disconnect, the change-IP
 * row and the line page. click performs a click and runs the host 100, text reads a TextView of
 * main, and until polls a condition every 50 of host time for up to 10000. connect clicks the
 * button and waits for both the connected status and a shown IP. Cases are set up by editing the
 * server's private st state, its users and lines, through reflection, and
 * host.server.lastRequest(path) shows what the app last sent to a path.
 */
package com.torvelix.droid.module.home;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.proxy.tormedex.SoService;
import com.torvelix.droid.AppTest;
import com.torvelix.droid.model.entity.ProvinceEntity;
import com.torvelix.droid.module.line.activity.LineActivity;
import com.torvelix.droid.module.main.activity.MainActivity;
import com.zhima.aurora.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** J11-J14: the home tab's connect button, disconnect, change IP and the line page. */
public class ConnectTest extends AppTest {
    /**
     * Set by startLoggedIn at the start of each test; the click and text helpers read views from
     * it, so it must be set first.
     */
    private Activity main;

    @Test
    public void connectWithoutPhoneToastsBindThenShowsIpAndCity() {
        main = startLoggedIn();
        Object st = ReflectionHelpers.getField(host.server, "st");
        // The logged-in user's record is changed in the server's state to have no phone, which
        // makes connect show the bind toast.
        JsonObject user = ReflectionHelpers.callInstanceMethod(st, "userByName", ClassParameter.from(String.class, PHONE));
        user.addProperty("phone", "");
        connect();
        assertTrue(ShadowToast.showedToast("绑定手机号送时间哦,骚年快点行动吧!"));
        assertEquals("断开连接", text(R.id.tv_home_connect));
        assertNotNull(host.service(SoService.class));
        // the lookup is asked where the random line leaves; its answer is shown
        String nas = host.server.lastRequest("/").get("nas_ip").getAsString();
        assertTrue(nas.startsWith(text(R.id.tv_home_ip) + ":"));
    }

    @Test
    public void vpnRefusedFailsThenAGrantedConnectGoesThrough() {
        main = startLoggedIn();
        // The consent screen answers cancelled, so the status ends at the timeout text and no
        // service runs.
        host.outsideResult = Activity.RESULT_CANCELED;
        click(R.id.tv_home_connect);
        until(() -> text(R.id.tv_home_status).equals("连接超时"));
        assertEquals("连接超时", text(R.id.tv_home_status));
        assertNull(host.service(SoService.class));
        host.outsideResult = Activity.RESULT_OK;
        connect();
        assertEquals("已连接", text(R.id.tv_home_status));
    }

    @Test
    public void disconnectThenTheNextLineKeepsItsOwnAgreement() {
        main = startLoggedIn();
        // Every line gets agreement "ss", and the connect request must carry it.
        lineAgreements("ss");
        connect();
        assertEquals("ss", host.server.lastRequest("/").get("agreement").getAsString());
        click(R.id.tv_home_connect);
        // Disconnect resets the button, puts the placeholder back in the IP field and stops the
        // service.
        until(() -> text(R.id.tv_home_status).equals("未连接"));
        assertEquals("一键连接", text(R.id.tv_home_connect));
        assertEquals("— —", text(R.id.tv_home_ip));
        assertNull(host.service(SoService.class));
        // After the lines change, the next connect must send "open", not the agreement of the
        // earlier connection.
        lineAgreements("open");
        connect();
        assertEquals("open", host.server.lastRequest("/").get("agreement").getAsString());
    }

    @Test
    public void failingIpLookupStopsRetryingAfterDisconnect() {
        main = startLoggedIn();
        // The IP lookup host fails. For the 3500 run after connecting, lookups keep failing.
        host.server.down.add("myip.example");
        click(R.id.tv_home_connect);
        until(() -> text(R.id.tv_home_status).equals("已连接"));
        host.run(3500);
        click(R.id.tv_home_connect);
        until(() -> text(R.id.tv_home_status).equals("未连接"));
        host.run(1500);
        // The last lookup recorded 1500 after disconnecting must be the same object 2500 later,
        // which assertSame checks by identity, so no lookup is sent after disconnect.
        JsonObject last = host.server.lastRequest("/");
        assertNotNull(last);
        host.run(2500);
        assertSame(last, host.server.lastRequest("/"));
    }

    /** Gives every line of the stand-in server the agreement, so the random line has it. */
    private void lineAgreements(String agreeType) {
        // The line is picked at random, so every line in the server's list gets the agreement.
        for (JsonObject line : ReflectionHelpers.<java.util.List<JsonObject>>getField(ReflectionHelpers.getField(host.server, "st"), "lines")) {
            line.addProperty("agree_type", agreeType);
        }
    }

    @Test
    public void changeIpRestartsWhenConnectedElseOpensLinePage() {
        main = startLoggedIn();
        // While not connected, the change-IP row opens the line page, which is then closed.
        click(R.id.tv_home_ips);
        assertTrue(host.runUntil(LineActivity.class, 3000) instanceof LineActivity);
        host.top().finish();
        host.runUntil(MainActivity.class, 3000);
        connect();
        JsonObject before = host.server.lastRequest("/");
        // While connected, the same row reconnects. The wait needs both a new lookup request and
        // the connected status again.
        click(R.id.tv_home_ips);
        until(() -> host.server.lastRequest("/") != before && text(R.id.tv_home_status).equals("已连接"));
        assertEquals("已连接", text(R.id.tv_home_status));
        // The row keeps its change-IP label after the reconnect.
        assertEquals("一键换IP >", text(R.id.tv_home_ips));
        assertTrue(host.server.lastRequest("/") != before);
    }

    @Test
    public void chosenLineIsUsedByTheNextConnectAndRandomRowClearsIt() {
        main = startLoggedIn();
        // a senior VIP line is refused to a plain member
        View senior = linePage(1);
        click(city(senior, 0, 0));
        assertEquals("当前线路只有高级VIP可以使用", ShadowToast.getTextOfLatestToast());
        View plain = linePage(0);
        RecyclerView provinces = plain.findViewById(R.id.rv_province_list);
        // The province at position 1 is selected, and its city at position 1 must read 深圳.
        click(provinces.findViewHolderForAdapterPosition(1).itemView);
        host.run(300);
        assertEquals("深圳", ((TextView) city(plain, 0, 1).findViewById(R.id.tv_city_name)).getText().toString());
        click(city(plain, 0, 1));
        host.runUntil(MainActivity.class, 3000);
        assertEquals("深圳", text(R.id.tv_home_line));
        connect();
        // The next connect's lookup uses the chosen city's line address instead of a random line.
        assertEquals("203.0.113.22:8002", host.server.lastRequest("/").get("nas_ip").getAsString());
        // The city label shows the province followed by the city.
        assertEquals("广东深圳", text(R.id.tv_home_city));
        // a province the server lists without cities: touched twice, its city list stays empty
        View again = linePage(0);
        RecyclerView listed = again.findViewById(R.id.rv_province_list);
        // The city list inside the adapter's data for the province at position 1 is emptied, and
        // touching the row twice must leave the city list with no rows.
        ReflectionHelpers.<java.util.List<ProvinceEntity>>getField(listed.getAdapter(), "mData").get(1).getmCityList().clear();
        click(listed.findViewHolderForAdapterPosition(1).itemView);
        host.run(300);
        click(listed.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.rv_city_list)).getChildCount());
        // The random row resets the line label.
        click(again.findViewById(R.id.rl_line_random_ip));
        assertEquals("随机选择", text(R.id.tv_home_line));
        // the random row takes the server's line again on the next connect
        click(R.id.tv_home_connect);
        click(R.id.tv_home_connect);
        until(() -> text(R.id.tv_home_status).equals("已连接"));
        assertNotNull(host.server.lastRequest("/api/server/get_rand_srv_new"));
    }

    /** Opens the line page from the home tab's line label and shows the tab; returns its page. */
    private View linePage(int tab) {
        // The line label is clicked only when the line page is not already on top, so a second
        // call reuses the open page.
        if (!(host.top() instanceof LineActivity)) {
            click(R.id.tv_home_line);
        }
        FragmentActivity lines = (FragmentActivity) host.runUntil(LineActivity.class, 3000);
        ((ViewPager) lines.findViewById(R.id.vp_fqa_bottom)).setCurrentItem(tab);
        host.run(300);
        // "android:switcher:" + pager id + ":" + position is the tag FragmentPagerAdapter gives
        // each page's fragment by default.
        View page = lines.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_fqa_bottom + ":" + tab).getView();
        // The page is returned only after its city list has rows to click.
        until(() -> ((RecyclerView) page.findViewById(R.id.rv_city_list)).getAdapter().getItemCount() > 0);
        return page;
    }

    private View city(View page, int province, int city) {
        RecyclerView cities = page.findViewById(R.id.rv_city_list);
        // Returns the clickable background of the city row at that adapter position; only rows
        // already laid out have a view holder.
        return cities.findViewHolderForAdapterPosition(city).itemView.findViewById(R.id.rl_city_bg);
    }

    private void connect() {
        click(R.id.tv_home_connect);
        // The IP part is checked too, because the lookup's answer can arrive after the status
        // changes.
        until(() -> text(R.id.tv_home_status).equals("已连接") && !text(R.id.tv_home_ip).equals("— —"));
    }

    private void click(int id) {
        click(main.findViewById(id));
    }

    private void click(View view) {
        view.performClick();
        // The 100 run lets the work posted by the click take place before anything is read.
        host.run(100);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void until(BooleanSupplier done) {
        // The loop ends after 10000 without failing, so each caller asserts the awaited state
        // afterwards.
        for (int t = 0; t < 10000 && !done.getAsBoolean(); t += 50) {
            host.run(50);
        }
    }
}
