/*
 * ButterKnife view binding for LoginOutDialogFragment. The constructor looks up both rows in the
 * inflated dialog view, assigns mRlLoginOut, and routes clicks on either row to onViewClicked
 * through debouncing listeners. unbind undoes all of this and may be called only once.
 */
package com.torvelix.droid.module.user.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhima.aurora.R;

public class LoginOutDialogFragment_ViewBinding<T extends LoginOutDialogFragment> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  private View viewLoginOut;

  private View viewCancel;

  @UiThread
  public LoginOutDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if rl_login_out is absent; the description string names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.rl_login_out, "field 'mRlLoginOut' and method 'onViewClicked'");
    target.mRlLoginOut = Utils.castView(view, R.id.rl_login_out, "field 'mRlLoginOut'", RelativeLayout.class);
    viewLoginOut = view;
    // A debouncing listener drops a rapid repeat click, so a double tap does not send logout
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the click is bound for rl_cancel, since the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.rl_cancel, "method 'onViewClicked'");
    viewCancel = view;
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
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlLoginOut = null;

    // Listeners are removed so the views no longer hold references to the fragment through the
    // anonymous classes.
    viewLoginOut.setOnClickListener(null);
    viewLoginOut = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;

    this.target = null;
  }
}
