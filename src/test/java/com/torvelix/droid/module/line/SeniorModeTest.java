/*
 * Exercises the three senior mode pages (IP pool, collection, records) through real taps and
 * pulls. Each step is then checked in two places: the last request the in-process server received
 * for an API, and what the rows and chips show. Filters are followed from the IP pool page through
 * to the stored state that outlives a cleared model. City chips are checked in both specify and
 * shield modes, together with the three-city limit. Stars, remarks, paging and the connect path
 * from a pool row to the home screen are covered as well. Helpers from the base class wait on the
 * host clock, so assertions follow the matching until call.
 */
package com.torvelix.droid.module.line;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.MDModel;
import com.torvelix.droid.module.account.activity.AccountActivity;
import com.torvelix.droid.module.main.activity.MainActivity;
import com.zhima.aurora.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;

import standin.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J15 senior mode: IP pool, filters, rows, star, records, collection, remarks. */
public class SeniorModeTest extends SeniorModeBase {

    @Test
    public void poolRowConnectsAtOnceAndIsReported() {
        // Robolectric's ShadowVpnService.prepare returns this value, and null means no consent
        // screen, so the tap can connect straight away.
        ShadowVpnService.setPrepareResult(null); // the VPN was allowed on an earlier connect
        View ip = openSenior(startLoggedIn(), 0);
        String mark = text(row(ip, 0), R.id.tv_model_ip);
        // The address cell holds two parts separated by two spaces. The second part is the city
        // that the home screen must show once connected.
        String city = text(row(ip, 0), R.id.tv_model_address).split("  ")[1];
        click(row(ip, 0));
        Activity home = host.runUntil(MainActivity.class, 5000);
        assertTrue(screen.isFinishing());
        // Both the home screen's "已连接" text and the ip_use_add report are awaited, because either
        // can come last.
        until(() -> Host.texts(home.getWindow().getDecorView()).contains("已连接") && sent("ip_use_add") != null);
        assertTrue(Host.texts(home.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(city, "已连接")));
        assertEquals(mark, sent("ip_use_add").get("ip").getAsString());
        // The report names the tapped address with type "1". The records page then lists that
        // address first.
        assertEquals("1", sent("ip_use_add").get("type").getAsString());
        View records = openSenior(home, 2);
        assertEquals(mark, text(row(records, 0), R.id.tv_model_ip));
    }

    @Test
    public void poolRowWithTheSessionEndedGoesToTheLoginPage() {
        View ip = openSenior(startLoggedIn(), 0);
        // Replacing the session id with a value the server does not know makes the row tap land on
        // AccountActivity instead of connecting.
        AccountModel.getInstance().setSessionId("ended");
        click(row(ip, 0));
        assertTrue(host.runUntil(AccountActivity.class, 5000) instanceof AccountActivity);
    }

    @Test
    public void filtersAreSentAndKeptAcrossRestart() {
        View ip = openSenior(startLoggedIn(), 0);
        // Defaults in the first ip_rand request: used "0", expire "0", no ip_area key, city_list
        // "0".
        assertFilters("0", "0", null, "0");
        click(ip.findViewById(R.id.tv_model_use));
        // Use-filter position 2 and time position 3 give ip_used "2" and ip_expire "3". After a
        // restart the tabs show them as "过滤近3天" and "1小时".
        click(((RecyclerView) ip.findViewById(R.id.rv_ipuse_list)).findViewHolderForAdapterPosition(2).itemView);
        click(ip.findViewById(R.id.tv_model_time));
        click(((RecyclerView) ip.findViewById(R.id.rv_time_list)).findViewHolderForAdapterPosition(3).itemView);
        host.run(300);
        assertFilters("2", "3", null, "0");
        // Only rows that are laid out are checked. The existing comment's rule means no address
        // may end in .12 to .15 or .22 before the port.
        for (int i = 0; i < list(ip).getChildCount(); i++) {
            // not used in the last 3 days
            assertFalse(text(list(ip).getChildAt(i), R.id.tv_model_ip).matches(".*\\.(1[2345]|22):.*"));
        }
        click(ip.findViewById(R.id.tv_model_address));
        click(ip.findViewById(R.id.rl_address_specify));
        addCity(ip.findViewById(R.id.rl_address_add), 3, 0);
        addCity(ip.findViewById(R.id.rl_address_add), 3, 1);
        // Province row 3 with its city rows 0 and 1 gives ip_area "1" and city_list "[3201,
        // 3205]". All the rows shown start with that province's name, "江苏".
        assertFilters("2", "3", "1", "[3201, 3205]");
        assertTrue(count(ip) > 0);
        for (int i = 0; i < list(ip).getChildCount(); i++) {
            assertTrue(text(list(ip).getChildAt(i), R.id.tv_model_address).startsWith("江苏"));
        }
        // a chip tap removes that city only
        click(((RecyclerView) ip.findViewById(R.id.rv_address_list)).findViewHolderForAdapterPosition(0).itemView);
        host.run(300);
        assertFilters("2", "3", "1", "[3205]");
        // a process restart: the screen and the filters' memory are gone, the stored filters stay
        screen.finish();
        host.run(200);
        // Clearing the model's static singleton forces the next getInstance to build a fresh
        // object. The filters the reopened page shows and sends can then only come from storage.
        ReflectionHelpers.setStaticField(MDModel.class, "instance", null);
        ip = openSenior(host.top(), 0);
        assertEquals("过滤近3天", text(ip, R.id.tv_model_use));
        assertEquals("1小时", text(ip, R.id.tv_model_time));
        assertEquals("指定城市", text(ip, R.id.tv_model_address));
        assertFilters("2", "3", "1", "[3205]");
        click(ip.findViewById(R.id.tv_model_address));
        click(ip.findViewById(R.id.rl_address_unspecified));
        host.run(300);
        // Going back to unspecified drops the ip_area key and resets city_list to "0", while the
        // use and time filters stay as they were.
        assertFilters("2", "3", null, "0");
    }

    /**
     * Reads the last ip_rand request. The area is passed as null when the key is absent, so "no
     * ip_area" and ip_area "1" are both checkable.
     */
    private void assertFilters(String used, String expire, String area, String cities) {
        JsonObject p = sent("ip_rand");
        assertEquals(used, p.get("ip_used").getAsString());
        assertEquals(expire, p.get("ip_expire").getAsString());
        assertEquals(area, p.has("ip_area") ? p.get("ip_area").getAsString() : null);
        assertEquals(cities, p.get("city_list").getAsString());
    }

    @Test
    public void threeCitiesAtMostAndShieldedCitiesStayOutOfChosenOnes() {
        View records = openSenior(startLoggedIn(), 2);
        click(records.findViewById(R.id.tv_model_address));
        click(records.findViewById(R.id.rl_address_screen));
        click(records.findViewById(R.id.rl_shield_add));
        // Submitting with no city picked only raises the "请选择城市" toast. The dialog stays, so it is
        // cancelled before cities are added.
        until(() -> dialog() != null);
        click(dialog().findViewById(R.id.tv_address_submit));
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        click(dialog().findViewById(R.id.tv_address_cacnel));
        // Row 0 of provinces 0, 1 and 2 fills the shield list to three. At that point the add icon
        // is gone and city_list splits into three ids.
        for (int province = 0; province < 3; province++) {
            addCity(records.findViewById(R.id.rl_shield_add), province, 0);
        }
        assertEquals(View.GONE, records.findViewById(R.id.iv_shield_add).getVisibility());
        assertEquals("2", sent("ip_use_list").get("ip_area").getAsString());
        String three = sent("ip_use_list").get("city_list").getAsString();
        assertEquals(3, three.split(",").length);
        click(((RecyclerView) records.findViewById(R.id.rv_shield_list)).findViewHolderForAdapterPosition(0).itemView);
        host.run(300);
        assertEquals(View.VISIBLE, records.findViewById(R.id.iv_shield_add).getVisibility());
        // Removing the first chip drops the first id. For example, "[a, b, c]" is cut after its
        // first space and re-prefixed, giving "[b, c]". The add icon comes back once fewer than
        // three remain.
        assertEquals("[" + three.substring(three.indexOf(' ') + 1), sent("ip_use_list").get("city_list").getAsString());
        // no city chosen yet: the shielded ones must not show up as chosen
        click(records.findViewById(R.id.rl_address_specify));
        host.run(300);
        // Switching to specify shows no chips and sends city_list "0" with no ip_area, even though
        // shielded cities are still set.
        assertEquals(0, ((RecyclerView) records.findViewById(R.id.rv_address_list)).getAdapter().getItemCount());
        assertEquals("0", sent("ip_use_list").get("city_list").getAsString());
        assertFalse(sent("ip_use_list").has("ip_area"));
    }

    @Test
    public void cityChipTapRemovesThatCityOnlyOnEveryPage() {
        View ip = openSenior(startLoggedIn(), 0);
        // Pages and APIs pair up as follows: the IP pool sends ip_rand, while the collection and
        // records pages both send ip_use_list.
        chipTapRemovesOne(ip, true, 0, "ip_rand");
        View collection = show(1);
        chipTapRemovesOne(collection, true, 1, "ip_use_list");
        // no city chosen yet: the shielded ones must not show up as chosen
        click(collection.findViewById(R.id.rl_address_specify));
        host.run(300);
        assertEquals(0, ((RecyclerView) collection.findViewById(R.id.rv_address_list)).getAdapter().getItemCount());
        assertEquals("0", sent("ip_use_list").get("city_list").getAsString());
        chipTapRemovesOne(collection, false, 3, "ip_use_list");
        chipTapRemovesOne(show(2), false, 0, "ip_use_list");
    }

    /** Picks the specify or shield mode, adds two cities of the province, taps the first chip: that city alone goes. */
    private void chipTapRemovesOne(View page, boolean shield, int province, String api) {
        // The address panel is opened only when ll_ip_address is not already visible, so a second
        // call on the same page does not tap the address tab again.
        if (page.findViewById(R.id.ll_ip_address).getVisibility() != View.VISIBLE) click(page.findViewById(R.id.tv_model_address));
        click(page.findViewById(shield ? R.id.rl_address_screen : R.id.rl_address_specify));
        RecyclerView chips = page.findViewById(shield ? R.id.rv_shield_list : R.id.rv_address_list);
        // n is the chip count before the two additions. After one removal it must be n + 1,
        // whatever chips were left from earlier calls.
        int n = chips.getAdapter().getItemCount();
        for (int city = 0; city < 2; city++) addCity(page.findViewById(shield ? R.id.rl_shield_add : R.id.rl_address_add), province, city);
        // The ids are captured after both cities are added and before the chip tap, so the
        // expected list is this one minus its first entry.
        String ids = sent(api).get("city_list").getAsString();
        click(chips.findViewHolderForAdapterPosition(0).itemView);
        host.run(300);
        assertEquals(n + 1, chips.getAdapter().getItemCount());
        assertEquals("[" + ids.substring(ids.indexOf(' ') + 1), sent(api).get("city_list").getAsString());
    }

    @Test
    public void recordsPageUpAndRefreshBackToPageOne() {
        View records = openSenior(startLoggedIn(), 2);
        // The first page holds 10 rows. Loading more asks for page "2" and adds 1 row, and refresh
        // asks for page "1" and goes back to 10.
        assertEquals(10, count(records));
        pull(records, false);
        until(() -> count(records) > 10);
        assertEquals("2", sent("ip_use_list").get("page").getAsString());
        assertEquals(11, count(records));
        pull(records, true);
        until(() -> count(records) == 10);
        assertEquals("1", sent("ip_use_list").get("page").getAsString());
        assertEquals(10, count(records));
    }

    @Test
    public void starsOnRecordAndCollectionRowsFollowWhatWasSent() {
        View records = openSenior(startLoggedIn(), 2);
        // Rows 0 and 1 are starred once each, and row 2 twice, so it ends unstarred. The last
        // line_store request is therefore row 2's second tap, with is_stored "0".
        for (int i : new int[]{0, 1, 2, 2}) click(row(records, i).findViewById(R.id.rl_model_collect));
        host.run(300);
        assertEquals("0", sent("line_store").get("is_stored").getAsString());
        assertStars(records, true, true, false);
        View collection = show(1);
        pull(collection, true);
        until(() -> count(collection) == 2);
        // Unstarring the collection's first row sends is_stored "0" and clears only that row's
        // star.
        click(row(collection, 0).findViewById(R.id.rl_model_collect));
        host.run(300);
        assertEquals("0", sent("line_store").get("is_stored").getAsString());
        assertStars(collection, false, true);
    }

    private static void assertStars(View page, boolean... on) {
        for (int i = 0; i < on.length; i++) assertEquals(on[i], row(page, i).findViewById(R.id.iv_model_collect).isSelected());
    }

    @Test
    public void starToggleCollectionAndRemark() {
        View ip = openSenior(startLoggedIn(), 0);
        String first = text(row(ip, 0), R.id.tv_model_ip), second = text(row(ip, 1), R.id.tv_model_ip);
        click(row(ip, 0).findViewById(R.id.iv_model_more));
        // Tapping the more icon expands row 0's ll_ip_time section before the stars are tapped.
        assertEquals(View.VISIBLE, row(ip, 0).findViewById(R.id.ll_ip_time).getVisibility());
        click(row(ip, 0).findViewById(R.id.rl_model_collect));
        click(row(ip, 1).findViewById(R.id.rl_model_collect));
        click(row(ip, 1).findViewById(R.id.rl_model_collect));
        host.run(300);
        // Row 1 is starred and then unstarred, so the last request is its is_stored "0", while row
        // 0 keeps its star.
        assertEquals("0", sent("line_store").get("is_stored").getAsString());
        assertTrue(row(ip, 0).findViewById(R.id.iv_model_collect).isSelected());
        assertFalse(row(ip, 1).findViewById(R.id.iv_model_collect).isSelected());
        // the collected row's note marker leaves with the collect
        assertNull(((TextView) row(ip, 1).findViewById(R.id.tv_model_note)).getCompoundDrawables()[2]);
        View collection = show(1);
        pull(collection, true);
        until(() -> count(collection) > 0);
        assertEquals(1, count(collection));
        assertEquals(first, text(row(collection, 0), R.id.tv_model_ip));
        // the IP pool's refresh button reloads that page only
        show(0);
        // The title's right button is checked only on the IP pool page. Tapping it is followed by
        // a return to the collection page for the remark.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_title_right).getVisibility());
        click(screen.findViewById(R.id.fl_title_right));
        host.run(300);
        show(1);
        click(row(collection, 0).findViewById(R.id.tv_model_note));
        until(() -> dialog() != null && dialog().isShowing());
        assertTrue(dialogTexts().contains("修改备注"));
        ((TextView) dialog().findViewById(R.id.et_title_name)).setText("office");
        click(dialog().findViewById(R.id.tv_title_submit));
        // The wait also requires a row to exist, because the collection list may be reloaded after
        // the remark is saved.
        until(() -> count(collection) > 0 && text(row(collection, 0), R.id.tv_model_note).equals("office"));
        assertEquals("office", text(row(collection, 0), R.id.tv_model_note));
        // The two addresses must differ, or the check that only the first one reached the
        // collection would prove nothing.
        assertFalse(first.equals(second));
    }
}
