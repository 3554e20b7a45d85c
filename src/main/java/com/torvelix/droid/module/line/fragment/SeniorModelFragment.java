/*
 * Builds the 高级模式 screen: a title bar whose left button finishes the activity, and a ViewPager
 * with a SlidingTabLayout over three pages created with "ip", "collection" and "record". Titles
 * come from the line_select_two array at the same positions as the pages. A page-change listener
 * toggles the title bar's right button: on the first page it is a refresh icon that posts
 * TokenEvent("1") on EventBus, and on the other pages it is hidden.
 */
package com.torvelix.droid.module.line.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.torvelix.droid.base.TitleBarFragment;
import com.torvelix.droid.event.TokenEvent;
import com.zhima.aurora.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SeniorModelFragment extends TitleBarFragment {
    @BindView(R.id.tl_model_top)
    SlidingTabLayout mTlModelTop;
    @BindView(R.id.vp_model_bottom)
    ViewPager mVpModelBottom;

    private String[] titles;
    private SeniorModelPagerAdapter pagerAdapter;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void bindViews(View rootView) {
        super.bindViews(rootView);
        setTitle("高级模式")
                .setLeftButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
        // Order matters: the right-button logic in onPageScrolled treats position 0 as the IP
        // page.
        fragments.add(IPModelFragment.newInstance("ip"));
        fragments.add(CollectModelFragment.newInstance("collection"));
        fragments.add(UseModelFragment.newInstance("record"));

        // getPageTitle reads titles[position], so line_select_two needs at least three entries.
        titles = getActivity().getResources().getStringArray(R.array.line_select_two);
        // The pages are added through the activity's support FragmentManager.
        pagerAdapter = new SeniorModelPagerAdapter(getActivity().getSupportFragmentManager());
        mVpModelBottom.setAdapter(pagerAdapter);
        mTlModelTop.setViewPager(mVpModelBottom);
        mVpModelBottom.setCurrentItem(0);
        // Only onPageScrolled is used. During a swipe it reports the leftmost visible page, so
        // while dragging from page 0 toward page 1 the position stays 0 and the refresh button
        // stays shown until the swipe completes.
        mVpModelBottom.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position 1 and every later page hide the button; the two hide branches behave
                // the same.
                if (position == 1) {
                    hideRightButton();
                } else if (position == 0) {
                    showRightButton();
                    // The icon and listener are set again on every scroll callback at position 0,
                    // so repeated calls just replace the same listener.
                    setRightButton(R.drawable.line_model_refresh, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Posts to every EventBus subscriber of TokenEvent; this fragment does
                            // not handle the event itself.
                            EventBus.getDefault().post(new TokenEvent("1"));
                        }
                    });

                } else {
                    hideRightButton();
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_model_select;
    }

    /**
     * Backed by the same fragments list and titles array as the screen, in the order they were
     * added.
     */
    private class SeniorModelPagerAdapter extends FragmentPagerAdapter {

        public SeniorModelPagerAdapter(FragmentManager fm) {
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
