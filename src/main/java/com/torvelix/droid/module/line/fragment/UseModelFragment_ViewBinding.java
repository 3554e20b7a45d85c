/*
 * Binds the views of a UseModelFragment layout to the fragment's fields and routes clicks on
 * eleven of them to the fragment's single onViewClicked(View) handler. The constructor looks up
 * each required view by its resource id, casts it to the field's declared type and assigns it
 * straight into the target. For clickable views it keeps its own reference and attaches a
 * debouncing listener. unbind() reverses this: it nulls every target field, detaches each listener
 * and then drops the target, so a second unbind() fails fast.
 */
package com.torvelix.droid.module.line.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.zhima.aurora.R;

public class UseModelFragment_ViewBinding<T extends UseModelFragment> implements Unbinder {
  /**
   * Set once by the constructor and cleared at the end of unbind(); a null value marks the binding
   * as already released.
   */
  protected T target;

  /**
   * This and the other private View fields below are kept only so unbind() can detach the click
   * listeners after the target's own fields have already been nulled.
   */
  private View tvModelUseView;

  private View tvModelTimeView;

  private View tvModelAddressView;

  private View ivUseBottomView;

  private View ivTimeBottomView;

  private View rlAddressUnspecifiedView;

  private View rlAddressAddView;

  private View rlAddressSpecifyView;

  private View rlAddressScreenView;

  private View rlShieldAddView;

  private View ivAddressBottomView;

  @UiThread
  public UseModelFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is missing from the layout, and the
    // quoted description names the field and method in that message; castView throws similarly if
    // the found view is not the expected type.
    view = Utils.findRequiredView(source, R.id.tv_model_use, "field 'mTvModelUse' and method 'onViewClicked'");
    target.mTvModelUse = Utils.castView(view, R.id.tv_model_use, "field 'mTvModelUse'", TextView.class);
    tvModelUseView = view;
    // Each listener captures the final target, so it keeps the fragment reachable until unbind()
    // clears it; the debouncing base class drops clicks that arrive before the main thread
    // finishes the current one, which stops a double tap from firing onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eleven clickable views share this one handler, so the fragment must tell them apart
        // from v itself, for example by its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_model_time, "field 'mTvModelTime' and method 'onViewClicked'");
    target.mTvModelTime = Utils.castView(view, R.id.tv_model_time, "field 'mTvModelTime'", TextView.class);
    tvModelTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_model_address, "field 'mTvModelAddress' and method 'onViewClicked'");
    target.mTvModelAddress = Utils.castView(view, R.id.tv_model_address, "field 'mTvModelAddress'", TextView.class);
    tvModelAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one call and need no retained reference,
    // since unbind() only has to null the target field.
    target.mLlIpTop = Utils.findRequiredViewAsType(source, R.id.ll_ip_top, "field 'mLlIpTop'", LinearLayout.class);
    target.mRvIpList = Utils.findRequiredViewAsType(source, R.id.rv_ip_list, "field 'mRvIpList'", RecyclerView.class);
    // The declared type here comes from a third-party pull-to-refresh widget, so the layout
    // element with this id must be that widget or the cast fails.
    target.mSvIpList = Utils.findRequiredViewAsType(source, R.id.sv_ip_list, "field 'mSvIpList'", SpringView.class);
    target.mRvIpuseList = Utils.findRequiredViewAsType(source, R.id.rv_ipuse_list, "field 'mRvIpuseList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_use_bottom, "field 'mIvUseBottom' and method 'onViewClicked'");
    target.mIvUseBottom = Utils.castView(view, R.id.iv_use_bottom, "field 'mIvUseBottom'", ImageView.class);
    ivUseBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlIpUse = Utils.findRequiredViewAsType(source, R.id.rl_ip_use, "field 'mRlIpUse'", RelativeLayout.class);
    target.mRvTimeList = Utils.findRequiredViewAsType(source, R.id.rv_time_list, "field 'mRvTimeList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_time_bottom, "field 'mIvTimeBottom' and method 'onViewClicked'");
    target.mIvTimeBottom = Utils.castView(view, R.id.iv_time_bottom, "field 'mIvTimeBottom'", ImageView.class);
    ivTimeBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlIpTime = Utils.findRequiredViewAsType(source, R.id.rl_ip_time, "field 'mRlIpTime'", RelativeLayout.class);
    target.mTvAddressUnspecified = Utils.findRequiredViewAsType(source, R.id.tv_address_unspecified, "field 'mTvAddressUnspecified'", TextView.class);
    target.mIvAddressUnspecified = Utils.findRequiredViewAsType(source, R.id.iv_address_unspecified, "field 'mIvAddressUnspecified'", ImageView.class);
    // The address option rows are clickable as whole layouts, not just their inner text or icon
    // views, so a tap anywhere in the row reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_address_unspecified, "field 'mRlAddressUnspecified' and method 'onViewClicked'");
    target.mRlAddressUnspecified = Utils.castView(view, R.id.rl_address_unspecified, "field 'mRlAddressUnspecified'", RelativeLayout.class);
    rlAddressUnspecifiedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvAddressSpecify = Utils.findRequiredViewAsType(source, R.id.tv_address_specify, "field 'mTvAddressSpecify'", TextView.class);
    target.mIvAddressSpecify = Utils.findRequiredViewAsType(source, R.id.iv_address_specify, "field 'mIvAddressSpecify'", ImageView.class);
    target.mRlAddressOne = Utils.findRequiredViewAsType(source, R.id.rl_address_one, "field 'mRlAddressOne'", RelativeLayout.class);
    target.mRvAddressList = Utils.findRequiredViewAsType(source, R.id.rv_address_list, "field 'mRvAddressList'", RecyclerView.class);
    target.mIvAddressAdd = Utils.findRequiredViewAsType(source, R.id.iv_address_add, "field 'mIvAddressAdd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_address_add, "field 'mRlAddressAdd' and method 'onViewClicked'");
    target.mRlAddressAdd = Utils.castView(view, R.id.rl_address_add, "field 'mRlAddressAdd'", RelativeLayout.class);
    rlAddressAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlAddressCity = Utils.findRequiredViewAsType(source, R.id.ll_address_city, "field 'mLlAddressCity'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_address_specify, "field 'mRlAddressSpecify' and method 'onViewClicked'");
    target.mRlAddressSpecify = Utils.castView(view, R.id.rl_address_specify, "field 'mRlAddressSpecify'", RelativeLayout.class);
    rlAddressSpecifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvAddressScreen = Utils.findRequiredViewAsType(source, R.id.tv_address_screen, "field 'mTvAddressScreen'", TextView.class);
    target.mIvAddressScreen = Utils.findRequiredViewAsType(source, R.id.iv_address_screen, "field 'mIvAddressScreen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_address_screen, "field 'mRlAddressScreen' and method 'onViewClicked'");
    target.mRlAddressScreen = Utils.castView(view, R.id.rl_address_screen, "field 'mRlAddressScreen'", RelativeLayout.class);
    rlAddressScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRvShieldList = Utils.findRequiredViewAsType(source, R.id.rv_shield_list, "field 'mRvShieldList'", RecyclerView.class);
    target.mIvShieldAdd = Utils.findRequiredViewAsType(source, R.id.iv_shield_add, "field 'mIvShieldAdd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_shield_add, "field 'mRlShieldAdd' and method 'onViewClicked'");
    target.mRlShieldAdd = Utils.castView(view, R.id.rl_shield_add, "field 'mRlShieldAdd'", RelativeLayout.class);
    rlShieldAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlShieldCity = Utils.findRequiredViewAsType(source, R.id.ll_shield_city, "field 'mLlShieldCity'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_address_bottom, "field 'mIvAddressBottom' and method 'onViewClicked'");
    target.mIvAddressBottom = Utils.castView(view, R.id.iv_address_bottom, "field 'mIvAddressBottom'", ImageView.class);
    ivAddressBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last lookup; if any earlier required view had been missing, construction would have thrown
    // before reaching here and no listeners past that point would be attached.
    target.mLlIpAddress = Utils.findRequiredViewAsType(source, R.id.ll_ip_address, "field 'mLlIpAddress'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call super, as the annotation requires, so that the fields
   * and listeners are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call, which would otherwise null already-null fields and then hit a
    // NullPointerException on the cleared view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling all 32 bound fields lets the fragment release its view hierarchy even if the
    // fragment instance outlives it.
    target.mTvModelUse = null;
    target.mTvModelTime = null;
    target.mTvModelAddress = null;
    target.mLlIpTop = null;
    target.mRvIpList = null;
    target.mSvIpList = null;
    target.mRvIpuseList = null;
    target.mIvUseBottom = null;
    target.mRlIpUse = null;
    target.mRvTimeList = null;
    target.mIvTimeBottom = null;
    target.mRlIpTime = null;
    target.mTvAddressUnspecified = null;
    target.mIvAddressUnspecified = null;
    target.mRlAddressUnspecified = null;
    target.mTvAddressSpecify = null;
    target.mIvAddressSpecify = null;
    target.mRlAddressOne = null;
    target.mRvAddressList = null;
    target.mIvAddressAdd = null;
    target.mRlAddressAdd = null;
    target.mLlAddressCity = null;
    target.mRlAddressSpecify = null;
    target.mTvAddressScreen = null;
    target.mIvAddressScreen = null;
    target.mRlAddressScreen = null;
    target.mRvShieldList = null;
    target.mIvShieldAdd = null;
    target.mRlShieldAdd = null;
    target.mLlShieldCity = null;
    target.mIvAddressBottom = null;
    target.mLlIpAddress = null;

    // Detaching the listener breaks the view-to-listener-to-fragment reference chain; this needs
    // the retained view fields because the matching target fields were nulled above.
    tvModelUseView.setOnClickListener(null);
    tvModelUseView = null;
    tvModelTimeView.setOnClickListener(null);
    tvModelTimeView = null;
    tvModelAddressView.setOnClickListener(null);
    tvModelAddressView = null;
    ivUseBottomView.setOnClickListener(null);
    ivUseBottomView = null;
    ivTimeBottomView.setOnClickListener(null);
    ivTimeBottomView = null;
    rlAddressUnspecifiedView.setOnClickListener(null);
    rlAddressUnspecifiedView = null;
    rlAddressAddView.setOnClickListener(null);
    rlAddressAddView = null;
    rlAddressSpecifyView.setOnClickListener(null);
    rlAddressSpecifyView = null;
    rlAddressScreenView.setOnClickListener(null);
    rlAddressScreenView = null;
    rlShieldAddView.setOnClickListener(null);
    rlShieldAddView = null;
    ivAddressBottomView.setOnClickListener(null);
    ivAddressBottomView = null;

    // Cleared last so the guard at the top rejects any later call.
    this.target = null;
  }
}
