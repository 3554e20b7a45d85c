package com.torvelix.droid.module.user;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;

import com.torvelix.droid.AppTest;
import com.torvelix.droid.module.main.activity.MainActivity;
import com.torvelix.droid.module.user.activity.ProfileInfoActivity;
import com.zhima.aurora.R;

import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.host.Host;

/** The profile tab (the fourth) of the logged-in app, and the pages its menu opens. */
abstract class ProfileTest extends AppTest {
    protected MainActivity main;

    /** Logs in at start and shows the profile tab (Robolectric's TabHost takes no taps: the tab is set as a tap sets it). */
    protected MainActivity profileTab() {
        main = startLoggedIn();
        ((TabHost) main.findViewById(R.id.tabhost)).setCurrentTab(3);
        host.run(1500);
        return main;
    }

    /** Taps the menu item at position (0 user info .. 5 about) and waits for its page. */
    protected Activity menu(int position) {
        if (main == null) {
            profileTab();
        }
        RecyclerView list = main.findViewById(R.id.rv_profile_list);
        list.scrollToPosition(position);
        host.run(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return opened();
    }

    protected Activity opened() {
        Activity page = host.runUntil(ProfileInfoActivity.class, 3000);
        host.run(1000);
        return page;
    }

    /** A tap; the app's click bindings take the next one only after the main looper ran. */
    protected void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        host.run(800);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static List<String> texts(Activity a) {
        return Host.texts(a.getWindow().getDecorView());
    }

    protected static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Drags a SpringView by dy (down > 0: refresh, up < 0: load more) and lets the request answer. */
    protected void pull(View spring, int dy) {
        long t = SystemClock.uptimeMillis();
        int[] ys = {300, 300 + dy / 2, 300 + dy, 300 + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            spring.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
        }
        host.run(1000);
    }
}
