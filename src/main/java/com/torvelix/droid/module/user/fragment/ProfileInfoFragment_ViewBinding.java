/*
 * Binds the profile fragment's views from the inflated layout into the target's fields. It
 * connects four clickable views to the target's single onViewClicked, which tells them apart by
 * id. Two of those views are also stored in target fields; the back and logout rows are looked up
 * only for their listeners. The binding keeps every clickable view so unbind can clear its
 * listener, and unbind throws if called again after the target is released.
 */
package com.torvelix.droid.module.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhima.aurora.R;

public class ProfileInfoFragment_ViewBinding<T extends ProfileInfoFragment> implements Unbinder {
  protected T target;

  /**
   * These four references exist so unbind can reach the views whose listeners it must remove,
   * including the two rows the target never stores.
   */
  private View viewProfilePhoenSubmit;

  private View viewPasswordModify;

  private View viewProfileBack;

  private View viewProfileOut;

  @UiThread
  public ProfileInfoFragment_ViewBinding(final T target, View source) {
    // The target is held until unbind; a null here marks a binding that is already cleared.
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another class throws with the quoted
    // description, so the layout must contain all nine fields and both rows.
    target.mTvProfileName = Utils.findRequiredViewAsType(source, R.id.tv_profile_name, "field 'mTvProfileName'", TextView.class);
    target.mTvProfilePhoneStatus = Utils.findRequiredViewAsType(source, R.id.tv_profile_phone_status, "field 'mTvProfilePhoneStatus'", TextView.class);
    target.mTvProfilePhone = Utils.findRequiredViewAsType(source, R.id.tv_profile_phone, "field 'mTvProfilePhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_profile_phoen_submit, "field 'mTvProfilePhoenSubmit' and method 'onViewClicked'");
    target.mTvProfilePhoenSubmit = Utils.castView(view, R.id.tv_profile_phoen_submit, "field 'mTvProfilePhoenSubmit'", TextView.class);
    viewProfilePhoenSubmit = view;
    // Each listener passes the clicked view to onViewClicked, and the debouncing base drops repeat
    // taps that arrive before the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvPasswordHeight = Utils.findRequiredViewAsType(source, R.id.iv_password_height, "field 'mIvPasswordHeight'", ImageView.class);
    target.mIvPasswordCentral = Utils.findRequiredViewAsType(source, R.id.iv_password_central, "field 'mIvPasswordCentral'", ImageView.class);
    target.mIvPasswordLow = Utils.findRequiredViewAsType(source, R.id.iv_password_low, "field 'mIvPasswordLow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_password_modify, "field 'mTvPasswordModify' and method 'onViewClicked'");
    target.mTvPasswordModify = Utils.castView(view, R.id.tv_password_modify, "field 'mTvPasswordModify'", TextView.class);
    viewPasswordModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlProfilePassword = Utils.findRequiredViewAsType(source, R.id.ll_profile_password, "field 'mLlProfilePassword'", LinearLayout.class);
    // Looked up only for its click; the description names just the method because no field
    // receives this view.
    view = Utils.findRequiredView(source, R.id.rl_profile_back, "method 'onViewClicked'");
    viewProfileBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_profile_out, "method 'onViewClicked'");
    viewProfileOut = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled and then listeners are detached; both steps are needed so that neither the
    // views nor the listeners keep a reference to the fragment.
    target.mTvProfileName = null;
    target.mTvProfilePhoneStatus = null;
    target.mTvProfilePhone = null;
    target.mTvProfilePhoenSubmit = null;
    target.mIvPasswordHeight = null;
    target.mIvPasswordCentral = null;
    target.mIvPasswordLow = null;
    target.mTvPasswordModify = null;
    target.mLlProfilePassword = null;

    viewProfilePhoenSubmit.setOnClickListener(null);
    viewProfilePhoenSubmit = null;
    viewPasswordModify.setOnClickListener(null);
    viewPasswordModify = null;
    viewProfileBack.setOnClickListener(null);
    viewProfileBack = null;
    viewProfileOut.setOnClickListener(null);
    viewProfileOut = null;

    this.target = null;
  }
}
