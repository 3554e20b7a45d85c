/*
 * Binds CreateAccountFragment's two labels, two inputs and submit text from the source view by id,
 * and routes submit clicks to the fragment's parameterless onViewClicked. unbind nulls the five
 * fields, detaches the listener and clears the target, and a second call throws.
 */
package com.torvelix.droid.module.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhima.aurora.R;

public class CreateAccountFragment_ViewBinding<T extends CreateAccountFragment> implements Unbinder {
  protected T target;

  /**
   * This private copy of the submit view lets unbind remove its listener after the fragment's
   * field has been nulled.
   */
  private View bindSubmitView;

  @UiThread
  public CreateAccountFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvBindName = Utils.findRequiredViewAsType(source, R.id.tv_bind_name, "field 'mTvBindName'", TextView.class);
    target.mEtBindName = Utils.findRequiredViewAsType(source, R.id.et_bind_name, "field 'mEtBindName'", EditText.class);
    target.mTvBindPawword = Utils.findRequiredViewAsType(source, R.id.tv_bind_pawword, "field 'mTvBindPawword'", TextView.class);
    target.mEtBindPassword = Utils.findRequiredViewAsType(source, R.id.et_bind_password, "field 'mEtBindPassword'", EditText.class);
    // The view is looked up once and used both for the typed field and for the click listener. The
    // lookup fails with this text if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_bind_submit, "field 'mTvBindSubmit' and method 'onViewClicked'");
    target.mTvBindSubmit = Utils.castView(view, R.id.tv_bind_submit, "field 'mTvBindSubmit'", TextView.class);
    bindSubmitView = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables itself, so a
    // double tap does not send a second bind request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvBindName = null;
    target.mEtBindName = null;
    target.mTvBindPawword = null;
    target.mEtBindPassword = null;
    target.mTvBindSubmit = null;

    bindSubmitView.setOnClickListener(null);
    bindSubmitView = null;

    this.target = null;
  }
}
