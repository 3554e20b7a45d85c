/*
 * Binds BindOneFragment's phone field and its two text buttons by id. Clicks on both buttons go to
 * the single onViewClicked method, which tells them apart by view id. The clicked views are also
 * kept here, so unbind can remove their listeners as well as null the fragment's fields.
 */
package com.torvelix.droid.module.account.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhima.aurora.R;

public class BindOneFragment_ViewBinding<T extends BindOneFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listener later.
     */
    private View nextView;
    private View skipView;

    @UiThread
    public BindOneFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mEtBindPhone = Utils.findRequiredViewAsType(source, R.id.et_bind_phone, "field 'mEtBindPhone'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_bind_next, "field 'mTvBindNext' and method 'onViewClicked'");
        target.mTvBindNext = Utils.castView(view, R.id.tv_bind_next, "field 'mTvBindNext'", TextView.class);
        nextView = view;
        // DebouncingOnClickListener drops a click that follows another before the main thread has
        // moved on, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bind_skip, "field 'mTvBindSkip' and method 'onViewClicked'");
        target.mTvBindSkip = Utils.castView(view, R.id.tv_bind_skip, "field 'mTvBindSkip'", TextView.class);
        skipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtBindPhone = null;
        target.mTvBindNext = null;
        target.mTvBindSkip = null;

        // Clearing the listener removes the view's path back to the fragment through the anonymous
        // listener.
        nextView.setOnClickListener(null);
        nextView = null;
        skipView.setOnClickListener(null);
        skipView = null;

        this.target = null;
    }
}
