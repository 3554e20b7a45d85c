/*
 * Binds BindTwoFragment's phone label, code field, countdown button and Next button by id. Clicks
 * on the two buttons go to onViewClicked, which tells them apart by id. unbind nulls all four
 * fragment fields, detaches both listeners and makes any further unbind throw.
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

import com.torvelix.droid.widget.ButtonTimer;
import com.zhima.aurora.R;

public class BindTwoFragment_ViewBinding<T extends BindTwoFragment> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can detach their click listeners.
     */
    private View codeView;
    private View nextView;

    @UiThread
    public BindTwoFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTvBindPhone = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'mTvBindPhone'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_bind_code, "field 'mBtnBindCode' and method 'onViewClicked'");
        // castView fails with a message naming the field if the view under this id is not a
        // ButtonTimer.
        target.mBtnBindCode = Utils.castView(view, R.id.btn_bind_code, "field 'mBtnBindCode'", ButtonTimer.class);
        codeView = view;
        // Debouncing keeps a fast double tap on the code button from calling onViewClicked twice,
        // which could otherwise send two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mEtBindCode = Utils.findRequiredViewAsType(source, R.id.et_bind_code, "field 'mEtBindCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_bind_next, "field 'mTvBindNext' and method 'onViewClicked'");
        target.mTvBindNext = Utils.castView(view, R.id.tv_bind_next, "field 'mTvBindNext'", TextView.class);
        nextView = view;
        // The same debounced routing applies to Next, so one tap starts one register call.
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

        target.mTvBindPhone = null;
        target.mBtnBindCode = null;
        target.mEtBindCode = null;
        target.mTvBindNext = null;

        // Each listener is removed before its reference is dropped; after that, this binding can
        // no longer reach the views.
        codeView.setOnClickListener(null);
        codeView = null;
        nextView.setOnClickListener(null);
        nextView = null;

        this.target = null;
    }
}
