package com.torvelix.droid.module.line;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torvelix.droid.AppTest;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.module.line.activity.LineSelectActivity;
import com.zhima.aurora.R;

import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import standin.host.Host;

/** Senior mode as a person reaches it: UIHelper.goLinePage, the "高级模式" tab, then one of its pages. */
abstract class SeniorModeBase extends AppTest {
    protected FragmentActivity screen;

    /** Opens the line screen from the given activity; page 0 IP pool, 1 collection, 2 records. */
    protected View openSenior(Activity from, int page) {
        UIHelper.goLinePage(from);
        screen = (FragmentActivity) host.runUntil(LineSelectActivity.class, 5000);
        // Robolectric's TabHost shows no tab views to tap: the tab is chosen as a tap would
        ((FragmentTabHost) screen.findViewById(R.id.tabhost)).setCurrentTab(1);
        host.run(200);
        return show(page);
    }

    /** Swipes the senior mode pager to the page. */
    protected View show(int page) {
        ((ViewPager) screen.findViewById(R.id.vp_model_bottom)).setCurrentItem(page);
        host.run(300);
        until(() -> page == 1 || count(page(page)) > 0);
        return page(page);
    }

    protected View page(int page) {
        String tag = "android:switcher:" + R.id.vp_model_bottom + ":" + page;
        Fragment f = screen.getSupportFragmentManager().findFragmentByTag(tag);
        return f.getView();
    }

    protected void until(BooleanSupplier done) {
        for (int t = 0; t < 10000 && !done.getAsBoolean(); t += 50) {
            host.run(50);
        }
    }

    protected void click(View view) {
        view.performClick();
        host.run(100);
    }

    protected static RecyclerView list(View page) {
        return page.findViewById(R.id.rv_ip_list);
    }

    protected static int count(View page) {
        return list(page).getAdapter().getItemCount();
    }

    protected static View row(View page, int position) {
        return list(page).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected JsonObject sent(String api) {
        return host.server.lastRequest("/api/pond/" + api);
    }

    protected Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected String dialogTexts() {
        return dialog() == null ? "" : Host.texts(dialog().getWindow().getDecorView()).toString();
    }

    /** Taps the add button, then picks province and city rows in the AddressDialogFragment it opens and submits. */
    protected void addCity(View add, int province, int city) {
        Dialog before = dialog();
        click(add);
        until(() -> dialog() != before && count(dialog(), R.id.rv_city_list) > 0);
        RecyclerView provinces = dialog().findViewById(R.id.rv_province_list);
        click(provinces.findViewHolderForAdapterPosition(province).itemView);
        host.run(300);
        RecyclerView cities = dialog().findViewById(R.id.rv_city_list);
        click(cities.findViewHolderForAdapterPosition(city).itemView);
        click(dialog().findViewById(R.id.tv_address_submit));
        host.run(300);
    }

    protected static int count(Dialog dialog, int id) {
        return ((RecyclerView) dialog.findViewById(id)).getAdapter().getItemCount();
    }

    /** Drags the list's SpringView down (refresh) or up (load more) past its limit, list scrolled to that end first. */
    protected void pull(View page, boolean down) {
        list(page).scrollToPosition(down ? 0 : count(page) - 1);
        host.run(100);
        View spring = page.findViewById(R.id.sv_ip_list);
        int x = spring.getWidth() / 2, y = spring.getHeight() / 2, dy = down ? 300 : -300;
        long t = SystemClock.uptimeMillis();
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 4; k++) {
            spring.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 20, MotionEvent.ACTION_MOVE, x, y + dy * k / 4, 0));
        }
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
        host.run(500);
    }
}
