/*
 * Looks up ProvinceLineFragment's tab strip and pager by id when the view is bound, and nulls both
 * fields in unbind; calling unbind a second time throws IllegalStateException.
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

public class ProvinceLineFragment_ViewBinding<T extends ProvinceLineFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ProvinceLineFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType raises an error if the id is absent or the view is not of the
    // requested type.
    target.mTlFqaTop = Utils.findRequiredViewAsType(source, R.id.tl_fqa_top, "field 'mTlFqaTop'", SlidingTabLayout.class);
    target.mVpFqaBottom = Utils.findRequiredViewAsType(source, R.id.vp_fqa_bottom, "field 'mVpFqaBottom'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled so the fragment keeps no references to views after unbinding.
    target.mTlFqaTop = null;
    target.mVpFqaBottom = null;

    this.target = null;
  }
}
