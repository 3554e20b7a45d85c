/*
 * Binds the twelve views of a CardAdapter.ViewHolder item layout into the holder's fields, and
 * later clears them. The constructor looks up each id under the source view, checks that it has
 * the expected type, and stores it on the target. unbind nulls the same twelve fields and then
 * drops the target. Because of that, calling unbind a second time throws instead of silently doing
 * nothing.
 */
package com.torvelix.droid.module.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvelix.droid.widget.GradientTextView;
import com.zhima.aurora.R;

public class CardAdapter$ViewHolder_ViewBinding<T extends CardAdapter.ViewHolder> implements Unbinder {
  /**
   * Holds the bound holder until unbind. A null value here means the bindings were already
   * cleared.
   */
  protected T target;

  @UiThread
  public CardAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or the view has another
    // type. The quoted field name is only used to describe that failure.
    target.mGtvItemPayType = Utils.findRequiredViewAsType(source, R.id.gtv_item_pay_type, "field 'mGtvItemPayType'", GradientTextView.class);
    target.mTvItemPayTiem = Utils.findRequiredViewAsType(source, R.id.tv_item_pay_tiem, "field 'mTvItemPayTiem'", TextView.class);
    target.mGtvItemPayMoney = Utils.findRequiredViewAsType(source, R.id.gtv_item_pay_money, "field 'mGtvItemPayMoney'", GradientTextView.class);
    target.mTvPiceOld = Utils.findRequiredViewAsType(source, R.id.tv_pice_old, "field 'mTvPiceOld'", TextView.class);
    target.mTvPackageReduction = Utils.findRequiredViewAsType(source, R.id.tv_package_reduction, "field 'mTvPackageReduction'", TextView.class);
    target.mTvCanStart = Utils.findRequiredViewAsType(source, R.id.tv_can_start, "field 'mTvCanStart'", TextView.class);
    target.mTvItemPayPlatform = Utils.findRequiredViewAsType(source, R.id.tv_item_pay_platform, "field 'mTvItemPayPlatform'", TextView.class);
    target.mTvLineCan = Utils.findRequiredViewAsType(source, R.id.tv_line_can, "field 'mTvLineCan'", TextView.class);
    target.mTvItemPayLine = Utils.findRequiredViewAsType(source, R.id.tv_item_pay_line, "field 'mTvItemPayLine'", TextView.class);
    target.mTvTerminalNum = Utils.findRequiredViewAsType(source, R.id.tv_terminal_num, "field 'mTvTerminalNum'", TextView.class);
    target.mTvItemPayNum = Utils.findRequiredViewAsType(source, R.id.tv_item_pay_num, "field 'mTvItemPayNum'", TextView.class);
    target.mTvItemPaySubmit = Utils.findRequiredViewAsType(source, R.id.tv_item_pay_submit, "field 'mTvItemPaySubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGtvItemPayType = null;
    target.mTvItemPayTiem = null;
    target.mGtvItemPayMoney = null;
    target.mTvPiceOld = null;
    target.mTvPackageReduction = null;
    target.mTvCanStart = null;
    target.mTvItemPayPlatform = null;
    target.mTvLineCan = null;
    target.mTvItemPayLine = null;
    target.mTvTerminalNum = null;
    target.mTvItemPayNum = null;
    target.mTvItemPaySubmit = null;

    // Clearing the target is what makes any later unbind hit the guard above.
    this.target = null;
  }
}
