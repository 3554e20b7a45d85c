/*
 * Connects the fragment's three view fields (empty-state text, record list and SpringView
 * container) to views in the inflated layout, and clears them again on unbind. The fragment
 * toggles the visibility of the text and the container.
 */
package com.torvelix.droid.module.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.zhima.aurora.R;

public class UseRecordFragment_ViewBinding<T extends UseRecordFragment> implements Unbinder {

    protected T target;

    @UiThread
    public UseRecordFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails immediately if the layout lacks the id or the view has a different
        // type.
        target.mTvUseNull = Utils.findRequiredViewAsType(source, R.id.tv_use_null, "field 'mTvUseNull'", TextView.class);
        target.mRvBuyList = Utils.findRequiredViewAsType(source, R.id.rv_buy_list, "field 'mRvBuyList'", RecyclerView.class);
        target.mSvUseRecord = Utils.findRequiredViewAsType(source, R.id.sv_use_record, "field 'mSvUseRecord'", SpringView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The fields are cleared so the fragment no longer refers to the views after unbinding.
        // target is then nulled, so a second unbind throws above.
        target.mTvUseNull = null;
        target.mRvBuyList = null;
        target.mSvUseRecord = null;

        this.target = null;
    }
}
