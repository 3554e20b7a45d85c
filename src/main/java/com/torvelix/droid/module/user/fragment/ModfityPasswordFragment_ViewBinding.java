/*
 * Binds the password-change fragment's views from its root view into the target's fields and
 * routes taps on the verify image and the submit text to the target's onViewClicked. The
 * constructor runs on the UI thread once the layout exists. unbind reverses the binding, and
 * calling it a second time throws IllegalStateException.
 */
package com.torvelix.droid.module.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhima.aurora.R;

public class ModfityPasswordFragment_ViewBinding<T extends ModfityPasswordFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the verify image's click listener after the target's field has been
   * cleared.
   */
  private View viewPasswordVerify;

  private View viewPasswordSubmit;

  @UiThread
  public ModfityPasswordFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, quoting the field name, if the id is absent or the view is of
    // another class, so the layout and the fields must stay in step.
    target.mEtOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'mEtOldPassword'", EditText.class);
    target.mEtNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'mEtNewPassword'", EditText.class);
    target.mEtAignPassword = Utils.findRequiredViewAsType(source, R.id.et_aign_password, "field 'mEtAignPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_password_verify, "field 'mIvPasswordVerify' and method 'onViewClicked'");
    target.mIvPasswordVerify = Utils.castView(view, R.id.iv_password_verify, "field 'mIvPasswordVerify'", ImageView.class);
    viewPasswordVerify = view;
    // The debouncing listener drops repeat clicks that land before the main thread re-enables it,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtPasswordVerify = Utils.findRequiredViewAsType(source, R.id.et_password_verify, "field 'mEtPasswordVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_password_submit, "field 'mTvPasswordSubmit' and method 'onViewClicked'");
    target.mTvPasswordSubmit = Utils.castView(view, R.id.tv_password_submit, "field 'mTvPasswordSubmit'", TextView.class);
    viewPasswordSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtOldPassword = null;
    target.mEtNewPassword = null;
    target.mEtAignPassword = null;
    target.mIvPasswordVerify = null;
    target.mEtPasswordVerify = null;
    target.mTvPasswordSubmit = null;

    // Listeners are removed so the views stop holding the target through the anonymous listener
    // classes.
    viewPasswordVerify.setOnClickListener(null);
    viewPasswordVerify = null;
    viewPasswordSubmit.setOnClickListener(null);
    viewPasswordSubmit = null;

    this.target = null;
  }
}
