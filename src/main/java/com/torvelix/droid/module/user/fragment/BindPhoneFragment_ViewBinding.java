/*
 * Connects a BindPhoneFragment to its inflated layout. The constructor looks up each required view
 * by id in the source view and stores it in the fragment's fields. Clicks on the verify-code
 * image, the phone-code timer button and the submit text all go to the fragment's
 * onViewClicked(View), which can tell them apart by the view passed in. unbind reverses this by
 * nulling the fields, detaching the three click listeners and dropping the target, so it must run
 * exactly once after construction.
 */
package com.torvelix.droid.module.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvelix.droid.widget.ButtonTimer;
import com.zhima.aurora.R;

public class BindPhoneFragment_ViewBinding<T extends BindPhoneFragment> implements Unbinder {
  protected T target;

  /**
   * This private copy lets unbind detach the listener after the fragment's own field has already
   * been nulled; the other two view fields below serve the same purpose.
   */
  private View verifyCodeView;

  private View phoneCodeView;

  private View bindSubmitView;

  @UiThread
  public BindPhoneFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.mEtBindPhone = Utils.findRequiredViewAsType(source, R.id.et_bind_phone, "field 'mEtBindPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_verify_code, "field 'mIvVerifyCode' and method 'onViewClicked'");
    target.mIvVerifyCode = Utils.castView(view, R.id.iv_verify_code, "field 'mIvVerifyCode'", ImageView.class);
    verifyCodeView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before it re-enables itself, so
    // a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btt_phone_code, "field 'mBttPhoneCode' and method 'onViewClicked'");
    target.mBttPhoneCode = Utils.castView(view, R.id.btt_phone_code, "field 'mBttPhoneCode'", ButtonTimer.class);
    phoneCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'mEtPhoneCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_bind_submit, "field 'mTvBindSubmit' and method 'onViewClicked'");
    target.mTvBindSubmit = Utils.castView(view, R.id.tv_bind_submit, "field 'mTvBindSubmit'", TextView.class);
    bindSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvPhoneDesc = Utils.findRequiredViewAsType(source, R.id.tv_phone_desc, "field 'mTvPhoneDesc'", TextView.class);
    target.mRlPhonePassword = Utils.findRequiredViewAsType(source, R.id.rl_phone_password, "field 'mRlPhonePassword'", RelativeLayout.class);
    target.mEtBindPassword = Utils.findRequiredViewAsType(source, R.id.et_bind_password, "field 'mEtBindPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and fails here instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtBindPhone = null;
    target.mIvVerifyCode = null;
    target.mEtVerifyCode = null;
    target.mBttPhoneCode = null;
    target.mEtPhoneCode = null;
    target.mTvBindSubmit = null;
    target.mTvPhoneDesc = null;
    target.mRlPhonePassword = null;
    target.mEtBindPassword = null;

    // Clearing the listeners means the views stop referencing the fragment through the anonymous
    // click classes.
    verifyCodeView.setOnClickListener(null);
    verifyCodeView = null;
    phoneCodeView.setOnClickListener(null);
    phoneCodeView = null;
    bindSubmitView.setOnClickListener(null);
    bindSubmitView = null;

    this.target = null;
  }
}
