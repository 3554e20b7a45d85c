/*
 * Binds the settings fragment's two switch images and cache label into the target, and routes
 * clicks on the open, close and clean rows to the target's onViewClicked. The three rows are kept
 * only in this binding so unbind can remove their listeners. unbind then releases the target and
 * throws if it is called a second time.
 */
package com.torvelix.droid.module.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhima.aurora.R;

public class SoftwareSetFragment_ViewBinding<T extends SoftwareSetFragment> implements Unbinder {
  protected T target;

  private View viewSoftwareOpen;

  private View viewSoftwareClose;

  private View viewSoftwareClean;

  @UiThread
  public SoftwareSetFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw, quoting the field name, when the id is missing or the view is not
    // the expected class.
    target.mIvSoftwareOpen = Utils.findRequiredViewAsType(source, R.id.iv_software_open, "field 'mIvSoftwareOpen'", ImageView.class);
    target.mIvSoftwareClose = Utils.findRequiredViewAsType(source, R.id.iv_software_close, "field 'mIvSoftwareClose'", ImageView.class);
    target.mTvSoftwareClean = Utils.findRequiredViewAsType(source, R.id.tv_software_clean, "field 'mTvSoftwareClean'", TextView.class);
    // The rows go into no target field, so the description names only the method to call.
    view = Utils.findRequiredView(source, R.id.rl_software_open, "method 'onViewClicked'");
    viewSoftwareOpen = view;
    // Debouncing drops repeated taps until the main thread re-enables clicks, so a fast double tap
    // on clean clears the cache once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_software_close, "method 'onViewClicked'");
    viewSoftwareClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_software_clean, "method 'onViewClicked'");
    viewSoftwareClean = view;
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

    target.mIvSoftwareOpen = null;
    target.mIvSoftwareClose = null;
    target.mTvSoftwareClean = null;

    // Listeners are cleared so the rows stop holding the target.
    viewSoftwareOpen.setOnClickListener(null);
    viewSoftwareOpen = null;
    viewSoftwareClose.setOnClickListener(null);
    viewSoftwareClose = null;
    viewSoftwareClean.setOnClickListener(null);
    viewSoftwareClean = null;

    this.target = null;
  }
}
