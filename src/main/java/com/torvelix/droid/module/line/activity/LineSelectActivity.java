/*
 * Builds a two-tab screen on a FragmentTabHost, pairing a title from a string array with an icon
 * and a fragment class by index. initViews connects the host to the content panel, adds one tab
 * per fragment class, then opens the first tab. createTabView supplies each tab's indicator, which
 * shows only an icon.
 */
package com.torvelix.droid.module.line.activity;

import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.torvelix.droid.base.BaseAppActivity;
import com.torvelix.droid.module.line.fragment.ProvinceLineFragment;
import com.torvelix.droid.module.line.fragment.SeniorModelFragment;
import com.zhima.aurora.R;

public class LineSelectActivity extends BaseAppActivity {

    private FragmentTabHost tabHost;
    private LayoutInflater inflater;

    /**
     * Filled in initViews from R.array.line_select. This array and tabIcons are read by tab
     * position, so each needs at least as many entries as tabFragments, or the loop throws.
     */
    private String[] tabTitles;
    private int[] tabIcons = {
            R.drawable.line_select_one,R.drawable.line_select_two
    };
    private final Class[] tabFragments = {
            ProvinceLineFragment.class,
            SeniorModelFragment.class
    };

    @Override
    protected void initViews() {
        super.initViews();

        tabTitles = getResources().getStringArray(R.array.line_select);

        tabHost = findViewById(R.id.tabhost);

        inflater = LayoutInflater.from(this);

        // setup must run before any addTab call, because it tells the host which fragment manager
        // and which container hold the tab content.
        tabHost.setup(this, getSupportFragmentManager(), R.id.contentPanel);

        for (int i = 0,count= tabFragments.length; i < count; i++) {
            TabHost.TabSpec spec = tabHost.newTabSpec(tabTitles[i]).setIndicator(createTabView(i));
            tabHost.addTab(spec, tabFragments[i], null);
            // 取消分隔线
            tabHost.getTabWidget().setDividerDrawable(null);
        }
        tabHost.setCurrentTab(0);
    }

    private View createTabView(int position) {
        View view = inflater.inflate(R.layout.tab_content, null);
        ImageView icon = view.findViewById(R.id.tab_icon);
        icon.setImageResource(tabIcons[position]);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_line_select;
    }
}
