/*
 * Fills HomeFragment's annotated view fields from the inflated layout and routes clicks on the
 * line, connect, IP and city views to onViewClicked. unbind reverses both, clearing the fields and
 * detaching the listeners.
 */
package com.torvelix.droid.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvelix.droid.widget.HomeModifyView;
import com.zhima.aurora.R;

/**
 * The four clickable views are kept so unbind can detach their listeners after the target's fields
 * are cleared.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  private View lineView;

  private View connectView;

  private View ipsView;

  private View citysView;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when its id is missing from source, so layout ids and fields must
    // stay in step. The message names the field, and the method too for clickable views.
    target.mHmModifyView = Utils.findRequiredViewAsType(source, R.id.hm_modify_view, "field 'mHmModifyView'", HomeModifyView.class);
    view = Utils.findRequiredView(source, R.id.tv_home_line, "field 'mTvHomeLine' and method 'onViewClicked'");
    target.mTvHomeLine = Utils.castView(view, R.id.tv_home_line, "field 'mTvHomeLine'", TextView.class);
    lineView = view;
    // All four clickable views share one handler method, which tells them apart by view id. The
    // debouncing listener ignores rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_connect, "field 'mTvHomeConnect' and method 'onViewClicked'");
    target.mTvHomeConnect = Utils.castView(view, R.id.tv_home_connect, "field 'mTvHomeConnect'", TextView.class);
    connectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvHomeStatus = Utils.findRequiredViewAsType(source, R.id.tv_home_status, "field 'mTvHomeStatus'", TextView.class);
    target.mTvHomeIp = Utils.findRequiredViewAsType(source, R.id.tv_home_ip, "field 'mTvHomeIp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_home_ips, "field 'mTvHomeIps' and method 'onViewClicked'");
    target.mTvHomeIps = Utils.castView(view, R.id.tv_home_ips, "field 'mTvHomeIps'", TextView.class);
    ipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvHomeCity = Utils.findRequiredViewAsType(source, R.id.tv_home_city, "field 'mTvHomeCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_home_citys, "field 'mTvHomeCitys' and method 'onViewClicked'");
    target.mTvHomeCitys = Utils.castView(view, R.id.tv_home_citys, "field 'mTvHomeCitys'", TextView.class);
    citysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIvHomeIp = Utils.findRequiredViewAsType(source, R.id.iv_home_ip, "field 'mIvHomeIp'", ImageView.class);
  }

  /**
   * Nulls the fields, detaches and drops the listener views, and clears target last. A second call
   * throws because target is already null.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHmModifyView = null;
    target.mTvHomeLine = null;
    target.mTvHomeConnect = null;
    target.mTvHomeStatus = null;
    target.mTvHomeIp = null;
    target.mTvHomeIps = null;
    target.mTvHomeCity = null;
    target.mTvHomeCitys = null;
    target.mIvHomeIp = null;

    lineView.setOnClickListener(null);
    lineView = null;
    connectView.setOnClickListener(null);
    connectView = null;
    ipsView.setOnClickListener(null);
    ipsView = null;
    citysView.setOnClickListener(null);
    citysView = null;

    this.target = null;
  }
}
