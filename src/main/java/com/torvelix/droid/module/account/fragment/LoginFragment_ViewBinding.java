/*
 * Connects a LoginFragment to its layout. The constructor looks up each required view by id,
 * stores it in the fragment's field, and routes clicks on five views to onViewClicked. The
 * clickable views are also kept here, so unbind can detach their listeners before nulling every
 * field. unbind can succeed once; a second call throws.
 */
package com.torvelix.droid.module.account.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhima.aurora.R;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  /**
   * Cleared by unbind. A null target marks the binding as already released.
   */
  protected T target;

  /**
   * Each of these five fields holds a clickable view only so unbind can remove its listener.
   */
  private View passwordToggleView;

  private View forgetView;

  private View loginView;

  private View wechatView;

  private View qrView;

  @UiThread
  public LoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the given description when the id is missing from the
    // layout or the view has the wrong type.
    target.mEtLoginName = Utils.findRequiredViewAsType(source, R.id.et_login_name, "field 'mEtLoginName'", EditText.class);
    target.mEtAccountPassword = Utils.findRequiredViewAsType(source, R.id.et_account_password, "field 'mEtAccountPassword'", EditText.class);
    target.mIvAccountPasswrod = Utils.findRequiredViewAsType(source, R.id.iv_account_passwrod, "field 'mIvAccountPasswrod'", ImageView.class);
    // A view that has both a field and a click handler is found once and then cast, so the same
    // instance is both stored and listened to.
    view = Utils.findRequiredView(source, R.id.rl_account_passwrod, "field 'mRlAccountPasswrod' and method 'onViewClicked'");
    target.mRlAccountPasswrod = Utils.castView(view, R.id.rl_account_passwrod, "field 'mRlAccountPasswrod'", RelativeLayout.class);
    passwordToggleView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one is
    // processed, so a quick double tap fires onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_forget, "field 'mTvAccountForget' and method 'onViewClicked'");
    target.mTvAccountForget = Utils.castView(view, R.id.tv_account_forget, "field 'mTvAccountForget'", TextView.class);
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_login, "field 'mTvAccountLogin' and method 'onViewClicked'");
    target.mTvAccountLogin = Utils.castView(view, R.id.tv_account_login, "field 'mTvAccountLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The WeChat and QR views have no field. They are looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.tv_login_wechat, "method 'onViewClicked'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_qr, "method 'onViewClicked'");
    qrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mEtLoginName = null;
    target.mEtAccountPassword = null;
    target.mIvAccountPasswrod = null;
    target.mRlAccountPasswrod = null;
    target.mTvAccountForget = null;
    target.mTvAccountLogin = null;

    // Removing each listener drops the link from the view to the anonymous listener, which
    // references the fragment.
    passwordToggleView.setOnClickListener(null);
    passwordToggleView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    qrView.setOnClickListener(null);
    qrView = null;

    this.target = null;
  }
}
