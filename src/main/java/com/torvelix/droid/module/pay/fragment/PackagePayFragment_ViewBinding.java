/*
 * Connects PackagePayFragment to its layout. The constructor looks up each required view in
 * source, assigns it to the matching fragment field, and attaches a debouncing click listener to
 * the six views listed in onViewClicked's annotation. Views that carry a listener are also kept in
 * fields here so unbind can detach them. unbind clears every fragment field and listener and then
 * this.target, so a second call throws IllegalStateException.
 */
package com.torvelix.droid.module.pay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhima.aurora.R;

public class PackagePayFragment_ViewBinding<T extends PackagePayFragment> implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * This field and the five view fields after it each hold a clicked view only so unbind can
   * remove its listener.
   */
  private View alipayView;

  private View wxView;

  private View saveView;

  private View submitView;

  private View backView;

  private View modifyCouponView;

  @UiThread
  public PackagePayFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is first fetched untyped, then cast for the fragment
    // field, and then kept for unbind.
    View view;
    target.mTvPayTypeName = Utils.findRequiredViewAsType(source, R.id.tv_pay_type_name, "field 'mTvPayTypeName'", TextView.class);
    target.mTvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'mTvPayMoney'", TextView.class);
    target.mTvSumTermainal = Utils.findRequiredViewAsType(source, R.id.tv_sum_termainal, "field 'mTvSumTermainal'", TextView.class);
    target.mTvNumTermainal = Utils.findRequiredViewAsType(source, R.id.tv_num_termainal, "field 'mTvNumTermainal'", TextView.class);
    target.mTvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'mTvOrderName'", TextView.class);
    target.mRbPayAlipay = Utils.findRequiredViewAsType(source, R.id.rb_pay_alipay, "field 'mRbPayAlipay'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.rl_pay_alipay, "field 'mRlPayAlipay' and method 'onViewClicked'");
    target.mRlPayAlipay = Utils.castView(view, R.id.rl_pay_alipay, "field 'mRlPayAlipay'", RelativeLayout.class);
    alipayView = view;
    // DebouncingOnClickListener drops a click that arrives right after another. Every listener
    // here forwards the clicked view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRbPayWx = Utils.findRequiredViewAsType(source, R.id.rb_pay_wx, "field 'mRbPayWx'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.rl_pay_wx, "field 'mRlPayWx' and method 'onViewClicked'");
    target.mRlPayWx = Utils.castView(view, R.id.rl_pay_wx, "field 'mRlPayWx'", RelativeLayout.class);
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlPayCodeOne = Utils.findRequiredViewAsType(source, R.id.rl_pay_code_one, "field 'mRlPayCodeOne'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_save, "field 'mTvPaySave' and method 'onViewClicked'");
    target.mTvPaySave = Utils.castView(view, R.id.tv_pay_save, "field 'mTvPaySave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPayCode = Utils.findRequiredViewAsType(source, R.id.et_pay_code, "field 'mEtPayCode'", EditText.class);
    target.mRlPayCodeTwo = Utils.findRequiredViewAsType(source, R.id.rl_pay_code_two, "field 'mRlPayCodeTwo'", RelativeLayout.class);
    target.mRlPayCodeThree = Utils.findRequiredViewAsType(source, R.id.rl_pay_code_three, "field 'mRlPayCodeThree'", RelativeLayout.class);
    target.mTvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'mTvCouponMoney'", TextView.class);
    target.mTvNewMoney = Utils.findRequiredViewAsType(source, R.id.tv_new_money, "field 'mTvNewMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_submit, "field 'mTvPaySubmit' and method 'onViewClicked'");
    target.mTvPaySubmit = Utils.castView(view, R.id.tv_pay_submit, "field 'mTvPaySubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSwitchOn = Utils.findRequiredViewAsType(source, R.id.switch_on, "field 'mSwitchOn'", Switch.class);
    // The back and modify-coupon views have no fragment field, so the binding keeps only a
    // listener and the reference needed by unbind.
    view = Utils.findRequiredView(source, R.id.rl_pay_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modfi_coupon, "method 'onViewClicked'");
    modifyCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the fragment fields before detaching the listeners. Clearing target last is what makes a
   * later call fail the null check.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvPayTypeName = null;
    target.mTvPayMoney = null;
    target.mTvSumTermainal = null;
    target.mTvNumTermainal = null;
    target.mTvOrderName = null;
    target.mRbPayAlipay = null;
    target.mRlPayAlipay = null;
    target.mRbPayWx = null;
    target.mRlPayWx = null;
    target.mRlPayCodeOne = null;
    target.mTvPaySave = null;
    target.mEtPayCode = null;
    target.mRlPayCodeTwo = null;
    target.mRlPayCodeThree = null;
    target.mTvCouponMoney = null;
    target.mTvNewMoney = null;
    target.mTvPaySubmit = null;
    target.mSwitchOn = null;

    // Detaching each listener drops its captured reference to target, so a view that outlives this
    // binding can no longer call onViewClicked.
    alipayView.setOnClickListener(null);
    alipayView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
    modifyCouponView.setOnClickListener(null);
    modifyCouponView = null;

    this.target = null;
  }
}
