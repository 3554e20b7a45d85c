/*
 * Launch activity that shows a new StartFragment as its first fragment, which the base activity
 * obtains through getFirstFragment.
 */
package com.torvelix.droid.module.start.activity;

import com.torvelix.droid.base.BaseCommonActivity;
import com.torvelix.droid.base.BaseFragment;
import com.torvelix.droid.module.start.splash.StartFragment;

/**
 * 开屏欢迎
 */
public class LauncherActivity extends BaseCommonActivity {

    @Override
    protected BaseFragment getFirstFragment() {
        return StartFragment.newInstance();
    }
}
