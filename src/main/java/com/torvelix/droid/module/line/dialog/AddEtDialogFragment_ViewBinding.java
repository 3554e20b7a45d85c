package com.torvelix.droid.module.line.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhima.aurora.R;

/**
 * Connects AddEtDialogFragment's annotated fields to views found in the inflated dialog layout,
 * and routes submit taps to onViewClicked through a debouncing listener. The constructor throws if
 * a required view is missing or has the wrong type. unbind nulls the fragment's fields and
 * detaches the listener, and it can succeed only once.
 */
public class AddEtDialogFragment_ViewBinding<T extends AddEtDialogFragment> implements Unbinder {
  protected T target;

  private View submitView;

  @UiThread
  public AddEtDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitleAdd = Utils.findRequiredViewAsType(source, R.id.tv_title_add, "field 'mTvTitleAdd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_submit, "field 'mTvTitleSubmit' and method 'onViewClicked'");
    target.mTvTitleSubmit = Utils.castView(view, R.id.tv_title_submit, "field 'mTvTitleSubmit'", TextView.class);
    // The view is kept so unbind can remove its click listener later.
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mEtTitleName = Utils.findRequiredViewAsType(source, R.id.et_title_name, "field 'mEtTitleName'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitleAdd = null;
    target.mTvTitleSubmit = null;
    target.mEtTitleName = null;

    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
