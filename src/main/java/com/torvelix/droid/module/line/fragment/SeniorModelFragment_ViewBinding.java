/*
 * Looks up SeniorModelFragment's tab strip and pager by id when the view is bound, and nulls both
 * fields in unbind; calling unbind again after clearing throws IllegalStateException.
 */
package com.torvelix.droid.module.line.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zhima.aurora.R;

public class SeniorModelFragment_ViewBinding<T extends SeniorModelFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SeniorModelFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the layout or has another view
    // type.
    target.mTlModelTop = Utils.findRequiredViewAsType(source, R.id.tl_model_top, "field 'mTlModelTop'", SlidingTabLayout.class);
    target.mVpModelBottom = Utils.findRequiredViewAsType(source, R.id.vp_model_bottom, "field 'mVpModelBottom'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled so the fragment keeps no references to views after unbinding.
    target.mTlModelTop = null;
    target.mVpModelBottom = null;

    this.target = null;
  }
}
