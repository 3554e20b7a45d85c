/*
 * Binds ProfileFragment's annotated views, click handlers and string array against a root view,
 * and undoes the view and listener bindings in unbind. Four views route their clicks to
 * target.onViewClicked through a DebouncingOnClickListener. Each of those views is kept in a field
 * so that unbind can detach its listener. Every lookup is required, so the constructor fails on
 * any id the inflated layout lacks.
 */
package com.torvelix.droid.module.home.fragment;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvelix.droid.widget.ModifyView;
import com.zhima.aurora.R;

public class ProfileFragment_ViewBinding<T extends ProfileFragment> implements Unbinder {
  /**
   * Becomes null in unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener. The two close areas have no field on the
   * fragment and are reachable only through viewMeClose and viewProfileClose.
   */
  private View viewProfilePay;

  private View viewProfileGg;

  private View viewMeClose;

  private View viewProfileClose;

  @UiThread
  public ProfileFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRvProfileList = Utils.findRequiredViewAsType(source, R.id.rv_profile_list, "field 'mRvProfileList'", RecyclerView.class);
    target.mViewModifyHardinfo = Utils.findRequiredViewAsType(source, R.id.view_modify_hardinfo, "field 'mViewModifyHardinfo'", ModifyView.class);
    target.mTvProfileName = Utils.findRequiredViewAsType(source, R.id.tv_profile_name, "field 'mTvProfileName'", TextView.class);
    target.mTvProfileType = Utils.findRequiredViewAsType(source, R.id.tv_profile_type, "field 'mTvProfileType'", TextView.class);
    // The pay text needs both a field and a click handler. So the view is first found untyped,
    // then cast for the field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_profile_pay, "field 'mTvProfilePay' and method 'onViewClicked'");
    target.mTvProfilePay = Utils.castView(view, R.id.tv_profile_pay, "field 'mTvProfilePay'", TextView.class);
    viewProfilePay = view;
    // The debouncing listener keeps a fast double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvProfileTimeMin = Utils.findRequiredViewAsType(source, R.id.tv_profile_time_min, "field 'mTvProfileTimeMin'", TextView.class);
    target.mTvProfileTimeMinType = Utils.findRequiredViewAsType(source, R.id.tv_profile_time_type, "field 'mTvProfileTimeMinType'", TextView.class);
    target.mTvProfileDay = Utils.findRequiredViewAsType(source, R.id.tv_profile_day, "field 'mTvProfileDay'", TextView.class);
    target.mTvProfilePercentage = Utils.findRequiredViewAsType(source, R.id.tv_profile_percentage, "field 'mTvProfilePercentage'", TextView.class);
    target.mTvProfileEx = Utils.findRequiredViewAsType(source, R.id.tv_profile_expiration, "field 'mTvProfileEx'", TextView.class);
    target.mRlMeTip = Utils.findRequiredViewAsType(source, R.id.rl_me_tip, "field 'mRlMeTip'", RelativeLayout.class);
    target.mRlProfileGg = Utils.findRequiredViewAsType(source, R.id.rl_profile_gg, "field 'mRlProfileGg'", RelativeLayout.class);
    target.mIvProfileVipType = Utils.findRequiredViewAsType(source, R.id.iv_profile_vip_type, "field 'mIvProfileVipType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_profile_gg, "field 'mIvProfileGG' and method 'onViewClicked'");
    target.mIvProfileGG = Utils.castView(view, R.id.iv_profile_gg, "field 'mIvProfileGG'", ImageView.class);
    viewProfileGg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Click binding only, with no fragment field receiving this view.
    view = Utils.findRequiredView(source, R.id.rl_me_colse, "method 'onViewClicked'");
    viewMeClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_profile_close, "method 'onViewClicked'");
    viewProfileClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // The labels come from the resources of the root view's context. They fill mProfileName before
    // bindViews uses it.
    Resources res = source.getResources();
    target.mProfileName = res.getStringArray(R.array.profile_time);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each view field the constructor set. mProfileName holds no view and is left as it is.
    target.mRvProfileList = null;
    target.mViewModifyHardinfo = null;
    target.mTvProfileName = null;
    target.mTvProfileType = null;
    target.mTvProfilePay = null;
    target.mTvProfileTimeMin = null;
    target.mTvProfileTimeMinType = null;
    target.mTvProfileDay = null;
    target.mTvProfilePercentage = null;
    target.mTvProfileEx = null;
    target.mRlMeTip = null;
    target.mRlProfileGg = null;
    target.mIvProfileVipType = null;
    target.mIvProfileGG = null;

    // Removing the listeners drops the views' references to the anonymous classes, which hold the
    // fragment.
    viewProfilePay.setOnClickListener(null);
    viewProfilePay = null;
    viewProfileGg.setOnClickListener(null);
    viewProfileGg = null;
    viewMeClose.setOnClickListener(null);
    viewMeClose = null;
    viewProfileClose.setOnClickListener(null);
    viewProfileClose = null;
  }
}
