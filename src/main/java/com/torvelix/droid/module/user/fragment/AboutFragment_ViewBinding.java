/*
 * ButterKnife view binding for AboutFragment. The constructor assigns the four contact and version
 * TextViews and routes clicks on the QQ, WeChat and phone rows to onViewClicked through debouncing
 * listeners. unbind clears the fields and listeners and may be called only once.
 */
package com.torvelix.droid.module.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhima.aurora.R;

public class AboutFragment_ViewBinding<T extends AboutFragment> implements Unbinder {
  protected T target;

  private View viewAboutQq;

  private View viewAboutWechat;

  private View viewAboutPhone;

  @UiThread
  public AboutFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not a TextView, naming the field in
    // the error.
    target.mTvAboutVersion = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'mTvAboutVersion'", TextView.class);
    target.mTvAboutQq = Utils.findRequiredViewAsType(source, R.id.tv_about_qq, "field 'mTvAboutQq'", TextView.class);
    target.mTvAboutWechat = Utils.findRequiredViewAsType(source, R.id.tv_about_wechat, "field 'mTvAboutWechat'", TextView.class);
    target.mTvAboutPhone = Utils.findRequiredViewAsType(source, R.id.tv_about_phone, "field 'mTvAboutPhone'", TextView.class);
    // The three rows have no fields; they are kept here only so unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.rl_about_qq, "method 'onViewClicked'");
    viewAboutQq = view;
    // Debouncing drops a rapid second tap, so a double tap does not, for example, open the dialer
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_wechat, "method 'onViewClicked'");
    viewAboutWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_phone, "method 'onViewClicked'");
    viewAboutPhone = view;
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
    // Calling unbind a second time throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvAboutVersion = null;
    target.mTvAboutQq = null;
    target.mTvAboutWechat = null;
    target.mTvAboutPhone = null;

    // Removing the listeners breaks the reference from each row back to the fragment.
    viewAboutQq.setOnClickListener(null);
    viewAboutQq = null;
    viewAboutWechat.setOnClickListener(null);
    viewAboutWechat = null;
    viewAboutPhone.setOnClickListener(null);
    viewAboutPhone = null;

    // Clearing target marks this binding as used up.
    this.target = null;
  }
}
