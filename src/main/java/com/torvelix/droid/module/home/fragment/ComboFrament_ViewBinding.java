/*
 * Binds the tab strip and the pager view of a ComboFrament, and loads its tab titles from a string
 * array resource. unbind nulls the two views and drops the target, so calling it twice throws
 * IllegalStateException.
 */
package com.torvelix.droid.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.torvelix.droid.widget.CustomViewPager;
import com.zhima.aurora.R;

public class ComboFrament_ViewBinding<T extends ComboFrament> implements Unbinder {
  protected T target;

  @UiThread
  public ComboFrament_ViewBinding(T target, View source) {
    this.target = target;

    target.mTlComboTop = Utils.findRequiredViewAsType(source, R.id.tl_combo_top, "field 'mTlComboTop'", SlidingTabLayout.class);
    target.mVpComboBottom = Utils.findRequiredViewAsType(source, R.id.vp_combo_bottom, "field 'mVpComboBottom'", CustomViewPager.class);
    // The titles come from the source view's resources, not from a view lookup. That is why unbind
    // leaves mTitles in place.
    target.mTitles = source.getResources().getStringArray(R.array.combo_text);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlComboTop = null;
    target.mVpComboBottom = null;

    this.target = null;
  }
}
