package com.torvelix.droid.module.line.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhima.aurora.R;

/**
 * Binds CollectDialogFragment's edit button, add row and group list from the inflated layout. It
 * wires the edit button and the add row to the fragment's onViewClicked(View) through debouncing
 * listeners. Each view is fetched once, cast to its field's type, and kept so unbind can detach
 * its listener. unbind clears the fragment's three fields and its own references. Because it nulls
 * target, a second call throws IllegalStateException instead of running twice.
 */
public class CollectDialogFragment_ViewBinding<T extends CollectDialogFragment> implements Unbinder {
  protected T target;

  private View editView;

  private View addView;

  @UiThread
  public CollectDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a missing view reports every
    // binding that depends on it.
    view = Utils.findRequiredView(source, R.id.tv_dialog_edit, "field 'mTvDialogEdit' and method 'onViewClicked'");
    target.mTvDialogEdit = Utils.castView(view, R.id.tv_dialog_edit, "field 'mTvDialogEdit'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_model_collect_add, "field 'mRlModelCollectAdd' and method 'onViewClicked'");
    target.mRlModelCollectAdd = Utils.castView(view, R.id.rl_model_collect_add, "field 'mRlModelCollectAdd'", RelativeLayout.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list gets no click binding here because the fragment attaches its own item listener to
    // it.
    target.mRvModelCollect = Utils.findRequiredViewAsType(source, R.id.rv_model_collect, "field 'mRvModelCollect'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvDialogEdit = null;
    target.mRlModelCollectAdd = null;
    target.mRvModelCollect = null;

    editView.setOnClickListener(null);
    editView = null;
    addView.setOnClickListener(null);
    addView = null;

    this.target = null;
  }
}
