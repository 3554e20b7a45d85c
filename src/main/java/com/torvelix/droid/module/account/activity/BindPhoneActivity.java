/*
 * Phone-binding screen that starts with BindOneFragment. Every time it is destroyed it calls
 * UIHelper.showMainPage, which clears the task, so leaving this screen lands on the main page
 * alone.
 */
package com.torvelix.droid.module.account.activity;

import com.torvelix.droid.base.BaseCommonActivity;
import com.torvelix.droid.base.BaseFragment;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.module.account.fragment.BindOneFragment;

public class BindPhoneActivity extends BaseCommonActivity {
    @Override
    protected BaseFragment getFirstFragment() {
        return BindOneFragment.newInstance();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        UIHelper.showMainPage(this);
    }
}
