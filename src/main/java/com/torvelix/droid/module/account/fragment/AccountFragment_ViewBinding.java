/*
 * Binds AccountFragment's tab strip and pager by id and loads its title array from resources.
 * unbind drops the two view references and marks the binding as spent.
 */
package com.torvelix.droid.module.account.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zhima.aurora.R;

public class AccountFragment_ViewBinding<T extends AccountFragment> implements Unbinder {
    protected T target;

    @UiThread
    public AccountFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field if the id is missing from
        // the layout or the view has another type.
        target.mTlAccountTop = Utils.findRequiredViewAsType(source, R.id.tl_account_top, "field 'mTlAccountTop'", SlidingTabLayout.class);
        target.mVpAccountBottom = Utils.findRequiredViewAsType(source, R.id.vp_account_bottom, "field 'mVpAccountBottom'", ViewPager.class);
        target.mTitles = source.getResources().getStringArray(R.array.account_text);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently succeeding, because target is nulled at the
        // end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTlAccountTop = null;
        target.mVpAccountBottom = null;

        this.target = null;
    }
}
