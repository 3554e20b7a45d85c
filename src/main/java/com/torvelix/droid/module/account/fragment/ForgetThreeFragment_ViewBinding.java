/*
 * Wires the new-password screen's views to ForgetThreeFragment's fields by id, and routes clicks
 * on the submit text and the two toggle rows to its onViewClicked. Each clickable view is also
 * kept in a private field so unbind can remove its listener before clearing the fragment's
 * references.
 */
package com.torvelix.droid.module.account.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhima.aurora.R;

public class ForgetThreeFragment_ViewBinding<T extends ForgetThreeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener, because the two toggle rows have no field on the
   * fragment.
   */
  private View viewRlFpPasswrod;

  private View viewRlFpPasswrodTwo;

  private View viewTvFpSuccess;

  @UiThread
  public ForgetThreeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from the layout or the view has another
    // type, so the layout and these fields must stay in step.
    target.mIvFpPasswrod = Utils.findRequiredViewAsType(source, R.id.iv_fp_passwrod, "field 'mIvFpPasswrod'", ImageView.class);
    target.mEtFpPassword = Utils.findRequiredViewAsType(source, R.id.et_fp_password, "field 'mEtFpPassword'", EditText.class);
    target.mIvFpPasswrodTwo = Utils.findRequiredViewAsType(source, R.id.iv_fp_passwrod_two, "field 'mIvFpPasswrodTwo'", ImageView.class);
    target.mEtFpPasswordTwo = Utils.findRequiredViewAsType(source, R.id.et_fp_password_two, "field 'mEtFpPasswordTwo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_fp_success, "field 'mTvFpSuccess' and method 'onViewClicked'");
    target.mTvFpSuccess = Utils.castView(view, R.id.tv_fp_success, "field 'mTvFpSuccess'", TextView.class);
    viewTvFpSuccess = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, which keeps
    // a fast double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fp_passwrod, "method 'onViewClicked'");
    viewRlFpPasswrod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fp_passwrod_two, "method 'onViewClicked'");
    viewRlFpPasswrodTwo = view;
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
    // Since target is nulled at the end, a second unbind throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvFpPasswrod = null;
    target.mEtFpPassword = null;
    target.mIvFpPasswrodTwo = null;
    target.mEtFpPasswordTwo = null;
    target.mTvFpSuccess = null;

    // Listeners are cleared so the views stop holding the fragment through the anonymous click
    // handlers.
    viewTvFpSuccess.setOnClickListener(null);
    viewTvFpSuccess = null;
    viewRlFpPasswrod.setOnClickListener(null);
    viewRlFpPasswrod = null;
    viewRlFpPasswrodTwo.setOnClickListener(null);
    viewRlFpPasswrodTwo = null;

    this.target = null;
  }
}
