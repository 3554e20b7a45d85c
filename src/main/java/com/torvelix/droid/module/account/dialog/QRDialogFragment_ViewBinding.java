/*
 * Connects QRDialogFragment to its inflated layout. The constructor looks up the QR image view and
 * the close button, failing if either is missing, and routes close clicks through a debouncing
 * listener to onViewClicked. unbind undoes this once.
 */
package com.torvelix.droid.module.account.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhima.aurora.R;

public class QRDialogFragment_ViewBinding<T extends QRDialogFragment> implements Unbinder {
  protected T target;

  private View viewQrClose;

  @UiThread
  public QRDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvQrPic = Utils.findRequiredViewAsType(source, R.id.iv_qr_pic, "", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_qr_close, "method 'onViewClicked'");
    viewQrClose = view;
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
    // A second unbind call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvQrPic = null;

    viewQrClose.setOnClickListener(null);
    viewQrClose = null;

    this.target = null;
  }
}
