/*
 * Hosts one of several user-area pages in a single activity, choosing the page from a PageType
 * carried in the launching Intent. createIntent stores the type under the "content_type" extra,
 * checkArguments reads it back into contentType, and getFirstFragment then switches on it to build
 * the matching fragment, so the two lookups must use the same key.
 */
package com.torvelix.droid.module.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torvelix.droid.base.BaseCommonActivity;
import com.torvelix.droid.base.BaseFragment;
import com.torvelix.droid.module.user.fragment.AboutFragment;
import com.torvelix.droid.module.user.fragment.BuyRecordFragment;
import com.torvelix.droid.module.user.fragment.ProfileInfoFragment;
import com.torvelix.droid.module.user.fragment.SoftwareSetFragment;
import com.torvelix.droid.module.user.fragment.SystemMessageFrament;
import com.torvelix.droid.module.user.fragment.TermainalFragment;
import com.torvelix.droid.module.user.fragment.UseRecordFragment;
import com.torvelix.droid.page.PageType;

public class ProfileInfoActivity extends BaseCommonActivity {
    /**
     * Set only in checkArguments; the switch in getFirstFragment needs it non-null, since
     * switching on a null enum throws NullPointerException.
     */
    private PageType contentType;
    public static Intent createIntent(Context context, PageType contentType) {
        Intent i = new Intent(context, ProfileInfoActivity.class);
        i.putExtra("content_type", contentType);
        return i;
    }

    @Override
    protected boolean checkArguments(Bundle savedInstanceState) {
        // Returns true whether or not the extra is present, so a missing type only shows up later
        // in getFirstFragment.
        contentType = (PageType) getIntent().getSerializableExtra("content_type");
        return true;
    }

    @Override
    protected BaseFragment getFirstFragment() {
        switch (contentType){
            case USERINFO:
                return ProfileInfoFragment.newInstance();
            case TERMAINAL:
                return TermainalFragment.newInstance();
            case MESSAGE:
                return SystemMessageFrament.newInstance();
            case BUY:
                return BuyRecordFragment.newInstance();
            case USE:
                return UseRecordFragment.newInstance();
            case ABOUT:
                return AboutFragment.newInstance();
            case SOFTWARE:
                return SoftwareSetFragment.newInstance();
        }
        // Reached for any PageType constant without a case above.
        return null;
    }
}
