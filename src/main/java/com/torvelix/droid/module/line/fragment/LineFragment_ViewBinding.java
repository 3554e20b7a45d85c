/*
 * Connects LineFragment's @BindView fields and its @OnClick method to views in the inflated
 * layout, and undoes this in unbind. The constructor looks up each required id and casts it to the
 * field's type. The random-IP row is kept in randomIpView so that unbind can detach its click
 * listener. unbind nulls every bound field and refuses to run twice.
 */
package com.torvelix.droid.module.line.fragment;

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

import com.zhima.aurora.R;

public class LineFragment_ViewBinding<T extends LineFragment> implements Unbinder {
  protected T target;

  /**
   * Kept because this row backs both a field and the click method, and unbind needs it to clear
   * the listener.
   */
  private View randomIpView;

  @UiThread
  public LineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mIvRandomIp = Utils.findRequiredViewAsType(source, R.id.iv_random_ip, "field 'mIvRandomIp'", ImageView.class);
    // The description names both uses so that the error raised when the id is missing identifies
    // them.
    randomIpView = Utils.findRequiredView(source, R.id.rl_line_random_ip, "field 'mRlLineRandomIp' and method 'onViewClicked'");
    target.mRlLineRandomIp = Utils.castView(randomIpView, R.id.rl_line_random_ip, "field 'mRlLineRandomIp'", RelativeLayout.class);
    // DebouncingOnClickListener drops rapid repeat taps, so a burst of clicks runs onViewClicked
    // once.
    randomIpView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mRvProvinceList = Utils.findRequiredViewAsType(source, R.id.rv_province_list, "field 'mRvProvinceList'", RecyclerView.class);
    target.mTvProvinceName = Utils.findRequiredViewAsType(source, R.id.tv_province_name, "field 'mTvProvinceName'", TextView.class);
    target.mRvCityList = Utils.findRequiredViewAsType(source, R.id.rv_city_list, "field 'mRvCityList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvRandomIp = null;
    target.mRlLineRandomIp = null;
    target.mRvProvinceList = null;
    target.mTvProvinceName = null;
    target.mRvCityList = null;

    randomIpView.setOnClickListener(null);
    randomIpView = null;

    this.target = null;
  }
}
