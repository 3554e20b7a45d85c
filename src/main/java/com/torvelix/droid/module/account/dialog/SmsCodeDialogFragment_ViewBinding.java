/*
 * Connects SmsCodeDialogFragment to its layout. The constructor finds the captcha image, the code
 * field, the submit text and the close icon, failing if any is missing, and assigns the two
 * fields. All three clickable views get debouncing listeners that pass the clicked view to
 * onViewClicked, which switches on its id. unbind clears the fields and listeners once.
 */
package com.torvelix.droid.module.account.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhima.aurora.R;

public class SmsCodeDialogFragment_ViewBinding<T extends SmsCodeDialogFragment> implements Unbinder {
  protected T target;

  private View viewSmsCode;

  private View viewVerifySubmit;

  private View viewVerifyClose;

  @UiThread
  public SmsCodeDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_sms_code, "field 'mIvSmsCode' and method 'onViewClicked'");
    // The captcha image is both a bound field and a click target, so the view already found is
    // cast rather than looked up a second time.
    target.mIvSmsCode = Utils.castView(view, R.id.iv_sms_code, "field 'mIvSmsCode'", ImageView.class);
    viewSmsCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_verify_submit, "method 'onViewClicked'");
    viewVerifySubmit = view;
    // A debouncing listener drops further clicks on any debounced view until the re-enable posted
    // by the first click runs on the main thread, so a fast double tap on submit posts one event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_verify_close, "method 'onViewClicked'");
    viewVerifyClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvSmsCode = null;
    target.mEtVerifyCode = null;

    viewSmsCode.setOnClickListener(null);
    viewSmsCode = null;
    viewVerifySubmit.setOnClickListener(null);
    viewVerifySubmit = null;
    viewVerifyClose.setOnClickListener(null);
    viewVerifyClose = null;

    this.target = null;
  }
}
