/*
 * Supplies MainActivity with its tab-title string array, loaded from resources into
 * mTextviewArray; no views or listeners are bound, so unbind() only clears the target reference
 * and rejects a repeated call.
 */
package com.torvelix.droid.module.main.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.zhima.aurora.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @Deprecated
  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    // Delegates to the Context constructor using the view's context, since only resources are
    // needed.
    this(target, source.getContext());
  }

  @UiThread
  public MainActivity_ViewBinding(T target, Context context) {
    this.target = target;

    target.mTextviewArray = context.getResources().getStringArray(R.array.main_tab_txt);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    this.target = null;
  }
}
