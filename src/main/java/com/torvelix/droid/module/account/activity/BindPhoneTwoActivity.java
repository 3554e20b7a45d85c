/*
 * Second phone-binding screen, opened by UIHelper.goBindPhoneTwoActivity; its first fragment is a
 * BindPhoneFragment built with the fixed arguments shown.
 */
package com.torvelix.droid.module.account.activity;

import com.torvelix.droid.base.BaseCommonActivity;
import com.torvelix.droid.base.BaseFragment;
import com.torvelix.droid.module.user.fragment.BindPhoneFragment;

public class BindPhoneTwoActivity extends BaseCommonActivity {
    @Override
    protected BaseFragment getFirstFragment() {
        return BindPhoneFragment.newInstance("", "1");
    }
}
