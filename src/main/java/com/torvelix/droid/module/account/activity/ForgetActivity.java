/*
 * Screen opened by UIHelper.goForgetActivity whose first fragment is a new ForgetOneFragment.
 */
package com.torvelix.droid.module.account.activity;

import com.torvelix.droid.base.BaseCommonActivity;
import com.torvelix.droid.base.BaseFragment;
import com.torvelix.droid.module.account.fragment.ForgetOneFragment;

public class ForgetActivity extends BaseCommonActivity {
    @Override
    protected BaseFragment getFirstFragment() {
        return ForgetOneFragment.newInstance();
    }
}
