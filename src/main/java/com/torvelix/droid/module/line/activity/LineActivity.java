/*
 * Opens the line-switching screen by giving its base activity a new ProvinceLineFragment as the
 * first fragment to show.
 */
package com.torvelix.droid.module.line.activity;

import com.torvelix.droid.base.BaseCommonActivity;
import com.torvelix.droid.base.BaseFragment;
import com.torvelix.droid.module.line.fragment.ProvinceLineFragment;

/**
 * @describe 线路切换
 */
public class LineActivity extends BaseCommonActivity {

    @Override
    protected BaseFragment getFirstFragment() {
        return ProvinceLineFragment.newInstance();
    }



}
