/*
 * Binds BuyRecordFragment's list, SpringView and empty-state text from the inflated source view by
 * id, and construction fails if any of them is missing or has another type. unbind nulls those
 * three fields and the target, and a second call to unbind throws because the target is already
 * null.
 */
package com.torvelix.droid.module.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.zhima.aurora.R;

public class BuyRecordFragment_ViewBinding<T extends BuyRecordFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BuyRecordFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvBuyList = Utils.findRequiredViewAsType(source, R.id.rv_buy_list, "field 'mRvBuyList'", RecyclerView.class);
    target.mSvBuyRecord = Utils.findRequiredViewAsType(source, R.id.sv_buy_record, "field 'mSvBuyRecord'", SpringView.class);
    target.mTvBuyNull = Utils.findRequiredViewAsType(source, R.id.tv_buy_null, "field 'mTvBuyNull'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvBuyList = null;
    target.mSvBuyRecord = null;
    target.mTvBuyNull = null;

    this.target = null;
  }
}
