/*
 * Title-bar fragment that puts a SlidingTabLayout over a CustomViewPager of package pages.
 * bindViews sets the title, fills the page list, then attaches the pager adapter and only after
 * that links the tab strip to the pager. The inner adapter reads its page count and pages from the
 * shared fragments list and its titles from mTitles by the same position.
 */
package com.torvelix.droid.module.home.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import butterknife.BindArray;
import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.torvelix.droid.base.TitleBarFragment;
import com.torvelix.droid.widget.CustomViewPager;
import com.zhima.aurora.R;

import java.util.ArrayList;

public class ComboFrament extends TitleBarFragment {
    @BindView(R.id.tl_combo_top)
    SlidingTabLayout mTlComboTop;
    @BindView(R.id.vp_combo_bottom)
    CustomViewPager mVpComboBottom;
    /**
     * Indexed by page position in getPageTitle, so this array needs at least as many entries as
     * fragments has.
     */
    @BindArray(R.array.combo_text)
    String[] mTitles;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ComboPagerAdapter pagerAdapter;

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        setTitle("套餐购买").hideLeftButton();
        // The pager has exactly one page. The "2" argument is simply passed through to
        // PackageFragment.newInstance.
        fragments.add(PackageFragment.newInstance("2"));
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        pagerAdapter = new ComboPagerAdapter(getChildFragmentManager());
        mVpComboBottom.setAdapter(pagerAdapter);
        mVpComboBottom.setScanScroll(false);
        // This must come after setAdapter, because the tab strip builds its tabs from the pager's
        // adapter.
        mTlComboTop.setViewPager(mVpComboBottom);
        mVpComboBottom.setCurrentItem(0);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_combo;
    }

    private class ComboPagerAdapter extends FragmentPagerAdapter {
        public ComboPagerAdapter(FragmentManager fm) {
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
            // Returns the instance kept in the list. FragmentPagerAdapter asks for it only when
            // the manager has not already created that page.
            return fragments.get(position);
        }
    }
}
