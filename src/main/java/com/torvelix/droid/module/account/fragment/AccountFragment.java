/*
 * Hosts the login and registration screens as two swipeable pages under a sliding tab strip. The
 * page list is filled when the views are bound, and the inner adapter reads both that list and the
 * title array by position. The tab strip is tied to the pager, so tapping a tab and swiping stay
 * in sync.
 */
package com.torvelix.droid.module.account.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindArray;
import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.torvelix.droid.base.LoadingFragment;
import com.zhima.aurora.R;

import java.util.ArrayList;

/**
 * 账户中心
 */
public class AccountFragment extends LoadingFragment {
    @BindView(R.id.tl_account_top)
    SlidingTabLayout mTlAccountTop;
    @BindView(R.id.vp_account_bottom)
    ViewPager mVpAccountBottom;
    /**
     * Indexed by page position in getPageTitle, so it needs at least as many entries as there are
     * pages, two here.
     */
    @BindArray(R.array.account_text)
    public String[] mTitles;
    private AccountPagerAdapter pagerAdapter;

    /**
     * Shared with AccountPagerAdapter; index 0 is login and index 1 is registration, which is the
     * order the tabs show.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account;
    }

    public static AccountFragment newInstance() {
        Bundle args = new Bundle();
        AccountFragment fragment = new AccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        fragments.add(LoginFragment.newInstance());
        fragments.add(RegistFragment.newInstance());
        // The child fragment manager is used because the pages live inside this fragment rather
        // than directly in the activity.
        pagerAdapter = new AccountPagerAdapter(getChildFragmentManager());
        mVpAccountBottom.setAdapter(pagerAdapter);
        // Must follow setAdapter, because the tab strip builds its tabs from the pager's adapter.
        mTlAccountTop.setViewPager(mVpAccountBottom);
        mVpAccountBottom.setCurrentItem(0);
    }

    private class AccountPagerAdapter extends FragmentPagerAdapter {

        public AccountPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
