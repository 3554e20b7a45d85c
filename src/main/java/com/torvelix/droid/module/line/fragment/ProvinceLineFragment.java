/*
 * Builds the 地区选择 screen: a title bar whose left button finishes the activity, and a ViewPager of
 * three LineFragment tabs with a SlidingTabLayout strip. The tabs differ only in their
 * content_type/type arguments. getPageTitle and getItem both index by the same position into
 * titles and fragments.
 */
package com.torvelix.droid.module.line.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.torvelix.droid.base.TitleBarFragment;
import com.zhima.aurora.R;

import java.util.ArrayList;

public class ProvinceLineFragment extends TitleBarFragment {
    @BindView(R.id.tl_fqa_top)
    SlidingTabLayout mTlFqaTop;
    @BindView(R.id.vp_fqa_bottom)
    ViewPager mVpFqaBottom;


    private String[] titles;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ProvinceLinePagerAdapter pagerAdapter;

    public static ProvinceLineFragment newInstance() {
        Bundle args = new Bundle();
        ProvinceLineFragment fragment = new ProvinceLineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindViews(View rootView) {
        super.bindViews(rootView);
        setTitle("地区选择")
                .setLeftButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });

        // Tabs in order: ("false","2"), ("false","1"), and ("true","1"); the last one hides the
        // random-IP row.
        fragments.add(LineFragment.newInstance("false", "2"));
        fragments.add(LineFragment.newInstance("false", "1"));
        fragments.add(LineFragment.newInstance("true", "1"));

        // getPageTitle reads titles[position], so the line_select_one array needs at least as many
        // entries as fragments.
        titles = getActivity().getResources().getStringArray(R.array.line_select_one);
        // The pages are added through the activity's support FragmentManager, not this fragment's
        // child manager.
        pagerAdapter = new ProvinceLinePagerAdapter(getActivity().getSupportFragmentManager());
        mVpFqaBottom.setAdapter(pagerAdapter);
        // The tab strip takes its titles from the pager's adapter, so the adapter is set first.
        mTlFqaTop.setViewPager(mVpFqaBottom);
        mVpFqaBottom.setCurrentItem(0);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_line_select;
    }

    /**
     * Serves the fixed fragments list built in bindViews; its count is that list's size.
     */
    private class ProvinceLinePagerAdapter extends FragmentPagerAdapter {

        public ProvinceLinePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }
}
