/*
 * Binds the single RecyclerView field of a HelpFragment from its view and nulls it on unbind. The
 * target is dropped afterwards, so a repeated unbind throws IllegalStateException.
 */
package com.torvelix.droid.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhima.aurora.R;

public class HelpFragment_ViewBinding<T extends HelpFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HelpFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if rv_help_list is missing from the layout or is not a RecyclerView.
    target.mRvHelpList = Utils.findRequiredViewAsType(source, R.id.rv_help_list, "field 'mRvHelpList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvHelpList = null;

    this.target = null;
  }
}
