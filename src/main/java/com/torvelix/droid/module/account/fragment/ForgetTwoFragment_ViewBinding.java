/*
 * Binds ForgetTwoFragment's phone label, code field, next text and countdown button by id, and
 * routes clicks on next and on the countdown button to onViewClicked. Both clickable views are
 * kept so unbind can clear their listeners along with the fragment's fields.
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

public class ForgetTwoFragment_ViewBinding<T extends ForgetTwoFragment> implements Unbinder {
  protected T target;

  private View viewTvFpNext;

  private View viewBtnFpCode;

  @UiThread
  public ForgetTwoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvFpPhone = Utils.findRequiredViewAsType(source, R.id.tv_fp_phone, "field 'mTvFpPhone'", TextView.class);
    target.mEtFpCode = Utils.findRequiredViewAsType(source, R.id.et_fp_code, "field 'mEtFpCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_fp_next, "field 'mTvFpNext' and method 'onViewClicked'");
    target.mTvFpNext = Utils.castView(view, R.id.tv_fp_next, "field 'mTvFpNext'", TextView.class);
    viewTvFpNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fp_code, "field 'mBtnFpCode' and method 'onViewClicked'");
    // castView checks that the view really is a ButtonTimer, so a layout that uses another widget
    // under this id fails here.
    target.mBtnFpCode = Utils.castView(view, R.id.btn_fp_code, "field 'mBtnFpCode'", ButtonTimer.class);
    viewBtnFpCode = view;
    // The debouncing listener ignores a click that follows right after another one, which keeps a
    // quick double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvFpPhone = null;
    target.mEtFpCode = null;
    target.mTvFpNext = null;
    target.mBtnFpCode = null;

    // Removing the listeners drops the references the views hold back to the fragment.
    viewTvFpNext.setOnClickListener(null);
    viewTvFpNext = null;
    viewBtnFpCode.setOnClickListener(null);
    viewBtnFpCode = null;

    this.target = null;
  }
}
