/*
 * Binds the three views that PackageFragment marks with @BindView, finding each by id in the given
 * root view and casting it to the field's type, and sets them back to null in unbind.
 */
package com.torvelix.droid.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.view.jameson.library.SpeedRecyclerView;
import com.zhima.aurora.R;

public class PackageFragment_ViewBinding<T extends PackageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PackageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is not in the layout
    // or the view has a different type.
    target.mSpRecyclerPackage = Utils.findRequiredViewAsType(source, R.id.sp_recycler_package, "field 'mSpRecyclerPackage'", SpeedRecyclerView.class);
    target.mLlComboOne = Utils.findRequiredViewAsType(source, R.id.ll_combo_one, "field 'mLlComboOne'", LinearLayout.class);
    target.mLlComboTwo = Utils.findRequiredViewAsType(source, R.id.ll_combo_two, "field 'mLlComboTwo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once, because a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpRecyclerPackage = null;
    target.mLlComboOne = null;
    target.mLlComboTwo = null;
  }
}
