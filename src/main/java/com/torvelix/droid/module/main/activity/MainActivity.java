/*
 * Hosts the app's four-tab main screen and handles app exit. initViews() builds a FragmentTabHost
 * whose tab names, icons and fragment classes come from three arrays matched by index, then
 * reports an "open" event and starts a background service. Event-bus messages can switch the
 * visible tab from elsewhere in the app. A back press must be repeated within two seconds to quit,
 * and quitting stops the proxy, finishes the activity and ends the process.
 */
package com.torvelix.droid.module.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import butterknife.BindArray;

import com.torvelix.droid.base.BaseAppActivity;
import com.torvelix.droid.event.CountEvent;
import com.torvelix.droid.module.home.fragment.ComboFrament;
import com.torvelix.droid.module.home.fragment.HelpFragment;
import com.torvelix.droid.module.home.fragment.HomeFragment;
import com.torvelix.droid.module.home.fragment.ProfileFragment;
import com.torvelix.droid.sevice.BeatService;
import com.torvelix.droid.utils.core.ToastUtils;
import com.torvelix.droid.utils.core.LaunchHelper;
import com.proxy.tormedex.SoProxy;
import com.zhima.aurora.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseAppActivity {

    private FragmentTabHost tabHost;
    private LayoutInflater layoutInflater;
    /**
     * Read with the same index as tabIcons and tabFragments, so the string-array resource needs at
     * least four entries or the loop in initViews() throws ArrayIndexOutOfBoundsException.
     */
    @BindArray(R.array.main_tab_txt) String[] mTextviewArray;
    private int[] tabIcons = { R.drawable.main_tab_home, R.drawable.main_tab_package,R.drawable.main_tab_help,R.drawable.main_tab_me };
    private final Class[] tabFragments = { HomeFragment.class,
            ComboFrament.class,HelpFragment.class,
            ProfileFragment.class };
    /**
     * Starting at zero makes the first back press always show the hint, since the current time
     * minus zero is far above 2000 ms.
     */
    private long lastBackPressTime = 0;
    private LaunchHelper launchHelper;

    @Override protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy() so the subscriber is attached for the
        // activity's whole lifetime and not leaked after it.
        EventBus.getDefault().register(this);

    }

    @Override protected void initViews() {
        super.initViews();
        tabHost = (FragmentTabHost) findViewById(R.id.tabhost);
        layoutInflater = LayoutInflater.from(this);
        // setup() must run before any addTab() call; the fragments are placed into the container
        // with the contentPanel id.
        tabHost.setup(this, getSupportFragmentManager(),
                R.id.contentPanel);
        int count = tabFragments.length;
        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(mTextviewArray[i])
                    .setIndicator(getTabView(i));
            // The tab's fragment class is instantiated by the tab host when the tab is first
            // shown; null means no arguments Bundle is passed.
            tabHost.addTab(tabSpec, tabFragments[i], null);
            tabHost.getTabWidget().setDividerDrawable(null);
        }
        tabHost.setCurrentTab(0);


        launchHelper = new LaunchHelper(this);
        launchHelper.report("open");
        startService(new Intent(this, BeatService.class));
    }

    private View getTabView(int index) {
        // Inflated with no parent, so the tab widget supplies the layout parameters when it
        // attaches the indicator.
        View view = layoutInflater.inflate(R.layout.tab_content, null);
        ImageView mimage = (ImageView) view.findViewById(R.id.tab_icon);
        mimage.setImageResource(tabIcons[index]);
        return view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // For example, a press at 10000 ms shows the hint and stores 10000; a press at 11500
            // ms gives 1500, which is not above 2000, so the app exits; a press at 12500 ms
            // instead would show the hint again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                //提示再按一次
                ToastUtils.showToast(getResources().getString(R.string.tips_exit_out));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                //退出操作
                SoProxy.getInstance().stopProxy();
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CountEvent countEvent) {
        // The event's count is used directly as a tab index, in the same order as tabFragments.
        tabHost.setCurrentTab(countEvent.getCount());
    }

}
