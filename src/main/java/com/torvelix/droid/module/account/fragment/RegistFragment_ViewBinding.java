/*
 * Connects a RegistFragment to its layout. The constructor looks up the six required views by id
 * into the fragment's fields. Clicks on the password toggle, the agreement label and the register
 * button go to onViewClicked. Those three views are kept so unbind can remove their listeners;
 * unbind then nulls every field and the target, and throws if called a second time.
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

public class RegistFragment_ViewBinding<T extends RegistFragment> implements Unbinder {
  /**
   * Cleared by unbind. Null means the binding is already released.
   */
  protected T target;

  /**
   * Each of these three fields holds a clickable view only so unbind can detach its listener.
   */
  private View passwordToggleView;

  private View agreementView;

  private View registView;

  @UiThread
  public RegistFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvAccountPasswrod = Utils.findRequiredViewAsType(source, R.id.iv_account_passwrod, "field 'mIvAccountPasswrod'", ImageView.class);
    // A view with both a field and a click handler is found once and then cast, so the same
    // instance is both stored and listened to.
    view = Utils.findRequiredView(source, R.id.rl_account_passwrod, "field 'mRlAccountPasswrod' and method 'onViewClicked'");
    target.mRlAccountPasswrod = Utils.castView(view, R.id.rl_account_passwrod, "field 'mRlAccountPasswrod'", RelativeLayout.class);
    passwordToggleView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one is
    // processed, so a quick double tap on register opens one SMS dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A view with no click handler is fetched and type-checked in one findRequiredViewAsType call,
    // which fails if the id is missing or the type differs.
    target.mEtAccountPassword = Utils.findRequiredViewAsType(source, R.id.et_account_password, "field 'mEtAccountPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_account_agreement, "field 'mTvAccountAgreement' and method 'onViewClicked'");
    target.mTvAccountAgreement = Utils.castView(view, R.id.tv_account_agreement, "field 'mTvAccountAgreement'", TextView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_regist, "field 'mTvAccountRegist' and method 'onViewClicked'");
    target.mTvAccountRegist = Utils.castView(view, R.id.tv_account_regist, "field 'mTvAccountRegist'", TextView.class);
    registView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtBindPhone = Utils.findRequiredViewAsType(source, R.id.et_bind_phone, "field 'mEtBindPhone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvAccountPasswrod = null;
    target.mRlAccountPasswrod = null;
    target.mEtAccountPassword = null;
    target.mTvAccountAgreement = null;
    target.mTvAccountRegist = null;
    target.mEtBindPhone = null;

    // Removing each listener drops the link from the view to the anonymous listener, which
    // references the fragment.
    passwordToggleView.setOnClickListener(null);
    passwordToggleView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    registView.setOnClickListener(null);
    registView = null;

    this.target = null;
  }
}
