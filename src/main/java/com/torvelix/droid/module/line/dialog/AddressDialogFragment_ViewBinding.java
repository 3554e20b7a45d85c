package com.torvelix.droid.module.line.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhima.aurora.R;

/**
 * Looks up AddressDialogFragment's two RecyclerViews in the inflated layout. Taps on the cancel
 * and submit views both go to the fragment's single onViewClicked(View), which tells them apart by
 * view id. Both use debouncing listeners. The two views are kept in fields only so unbind can
 * detach their listeners. unbind then nulls the fragment's list fields and its own target, so a
 * second call throws.
 */
public class AddressDialogFragment_ViewBinding<T extends AddressDialogFragment> implements Unbinder {
  protected T target;

  private View cancelView;

  private View submitView;

  @UiThread
  public AddressDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRvProvinceList = Utils.findRequiredViewAsType(source, R.id.rv_province_list, "field 'mRvProvinceList'", RecyclerView.class);
    target.mRvCityList = Utils.findRequiredViewAsType(source, R.id.rv_city_list, "field 'mRvCityList'", RecyclerView.class);
    // This view has no field on the fragment, so only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.tv_address_cacnel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_submit, "method 'onViewClicked'");
    submitView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvProvinceList = null;
    target.mRvCityList = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
