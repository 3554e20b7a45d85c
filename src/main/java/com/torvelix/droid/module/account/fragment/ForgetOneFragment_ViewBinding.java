/*
 * Binds ForgetOneFragment's phone field and Next button by id and forwards debounced clicks on
 * Next to the no-argument onViewClicked. unbind nulls both fields, removes the listener and throws
 * if called a second time.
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

public class ForgetOneFragment_ViewBinding<T extends ForgetOneFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener.
     */
    private View nextView;

    @UiThread
    public ForgetOneFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mEtFpPhone = Utils.findRequiredViewAsType(source, R.id.et_fp_phone, "field 'mEtFpPhone'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_fp_next, "field 'mTvFpNext' and method 'onViewClicked'");
        target.mTvFpNext = Utils.castView(view, R.id.tv_fp_next, "field 'mTvFpNext'", TextView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is not passed on, because the fragment's handler takes no
                // arguments.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtFpPhone = null;
        target.mTvFpNext = null;

        // Removing the listener first drops the view's link back to the fragment before the
        // reference itself is cleared.
        nextView.setOnClickListener(null);
        nextView = null;

        this.target = null;
    }
}
