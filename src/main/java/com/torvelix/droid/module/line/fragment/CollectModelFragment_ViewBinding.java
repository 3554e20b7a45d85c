/*
 * Finds every widget the fragment's layout needs under a given root view, stores each one in the
 * matching field of the fragment, and sends clicks on eleven of them to the fragment's single
 * onViewClicked method. The constructor binds everything in one pass on the UI thread. unbind
 * reverses this: it nulls the fragment's view fields, detaches the click listeners and clears the
 * target. The widget fields live on the fragment, while the binding keeps its own references to
 * the clickable views so it can still detach them after those fields are cleared. Binding happens
 * once, and unbind may run only once.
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

/**
 * Generic over T so the same binding code serves any subclass of CollectModelFragment.
 * Implementing Unbinder is what lets the owner release the views later through unbind.
 */
public class CollectModelFragment_ViewBinding<T extends CollectModelFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled in. It is non-null from construction until unbind, and
   * unbind treats null here as proof that it already ran.
   */
  protected T target;

  /**
   * Each private View field keeps one clickable widget apart from the fragment's own field. unbind
   * nulls the fragment's fields first and still needs these references afterwards to remove the
   * listeners.
   */
  private View modelUseView;

  private View modelTimeView;

  private View modelAddressView;

  private View useBottomView;

  private View timeBottomView;

  private View addressUnspecifiedView;

  private View addressAddView;

  private View addressSpecifyView;

  private View addressScreenView;

  private View shieldAddView;

  private View addressBottomView;

  /**
   * Must run on the UI thread, before the fragment reads any of its view fields. Every lookup here
   * is required, so a missing id or a view of the wrong class throws at once instead of leaving a
   * field null.
   */
  @UiThread
  public CollectModelFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when no view with this id exists under source. The description
    // string ends up in that error so it says which binding failed; for example, a layout without
    // tv_model_use names field 'mTvModelUse' and method 'onViewClicked'.
    view = Utils.findRequiredView(source, R.id.tv_model_use, "field 'mTvModelUse' and method 'onViewClicked'");
    // castView checks the found view against TextView and throws if the layout holds another
    // class. The same view object then serves both the field and the click binding below.
    target.mTvModelUse = Utils.castView(view, R.id.tv_model_use, "field 'mTvModelUse'", TextView.class);
    modelUseView = view;
    // The debouncing listener ignores a click on any debounced view until the main thread runs the
    // re-enable that the previous accepted click posted. A fast double tap therefore runs
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eleven listeners call the same onViewClicked with the tapped view. That view is the
        // only thing telling the fragment which widget was pressed.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_model_time, "field 'mTvModelTime' and method 'onViewClicked'");
    target.mTvModelTime = Utils.castView(view, R.id.tv_model_time, "field 'mTvModelTime'", TextView.class);
    modelTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_model_address, "field 'mTvModelAddress' and method 'onViewClicked'");
    target.mTvModelAddress = Utils.castView(view, R.id.tv_model_address, "field 'mTvModelAddress'", TextView.class);
    modelAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views the fragment only reads or updates, with no click handler, are found and cast in one
    // step by findRequiredViewAsType. The binding does not remember them, since there is no
    // listener to detach later.
    target.mLlIpTop = Utils.findRequiredViewAsType(source, R.id.ll_ip_top, "field 'mLlIpTop'", LinearLayout.class);
    target.mRvIpList = Utils.findRequiredViewAsType(source, R.id.rv_ip_list, "field 'mRvIpList'", RecyclerView.class);
    target.mSvIpList = Utils.findRequiredViewAsType(source, R.id.sv_ip_list, "field 'mSvIpList'", SpringView.class);
    target.mRvIpuseList = Utils.findRequiredViewAsType(source, R.id.rv_ipuse_list, "field 'mRvIpuseList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_use_bottom, "field 'mIvUseBottom' and method 'onViewClicked'");
    target.mIvUseBottom = Utils.castView(view, R.id.iv_use_bottom, "field 'mIvUseBottom'", ImageView.class);
    useBottomView = view;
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
    timeBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlIpTime = Utils.findRequiredViewAsType(source, R.id.rl_ip_time, "field 'mRlIpTime'", RelativeLayout.class);
    target.mTvAddressUnspecified = Utils.findRequiredViewAsType(source, R.id.tv_address_unspecified, "field 'mTvAddressUnspecified'", TextView.class);
    target.mIvAddressUnspecified = Utils.findRequiredViewAsType(source, R.id.iv_address_unspecified, "field 'mIvAddressUnspecified'", ImageView.class);
    // The click is bound on the rl_address_unspecified RelativeLayout, not on the TextView and
    // ImageView fetched just before it. Those two get no listener of their own.
    view = Utils.findRequiredView(source, R.id.rl_address_unspecified, "field 'mRlAddressUnspecified' and method 'onViewClicked'");
    target.mRlAddressUnspecified = Utils.castView(view, R.id.rl_address_unspecified, "field 'mRlAddressUnspecified'", RelativeLayout.class);
    addressUnspecifiedView = view;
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
    addressAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlAddressCity = Utils.findRequiredViewAsType(source, R.id.ll_address_city, "field 'mLlAddressCity'", LinearLayout.class);
    // Same pattern as the unspecified row: the layout container gets the click, and its text and
    // icon fields are plain lookups.
    view = Utils.findRequiredView(source, R.id.rl_address_specify, "field 'mRlAddressSpecify' and method 'onViewClicked'");
    target.mRlAddressSpecify = Utils.castView(view, R.id.rl_address_specify, "field 'mRlAddressSpecify'", RelativeLayout.class);
    addressSpecifyView = view;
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
    addressScreenView = view;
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
    shieldAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlShieldCity = Utils.findRequiredViewAsType(source, R.id.ll_shield_city, "field 'mLlShieldCity'", LinearLayout.class);
    // This is the last clickable view. After it, the binding holds all eleven listener views it
    // later detaches.
    view = Utils.findRequiredView(source, R.id.iv_address_bottom, "field 'mIvAddressBottom' and method 'onViewClicked'");
    target.mIvAddressBottom = Utils.castView(view, R.id.iv_address_bottom, "field 'mIvAddressBottom'", ImageView.class);
    addressBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the final lookup. If ll_ip_address is missing, the throw happens after every earlier
    // field and listener is set, and no binding object reaches the caller to undo them.
    target.mLlIpAddress = Utils.findRequiredViewAsType(source, R.id.ll_ip_address, "field 'mLlIpAddress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws IllegalStateException, so each binding
    // can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the fragment's fields stops them from keeping the view tree reachable after the
    // views are gone. Fragment code that reads these fields after unbind sees null.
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

    // Removing the listener drops the view's reference to the anonymous listener, which captures
    // target. After that, the views no longer reach the fragment. The private field is cleared
    // right after.
    modelUseView.setOnClickListener(null);
    modelUseView = null;
    modelTimeView.setOnClickListener(null);
    modelTimeView = null;
    modelAddressView.setOnClickListener(null);
    modelAddressView = null;
    useBottomView.setOnClickListener(null);
    useBottomView = null;
    timeBottomView.setOnClickListener(null);
    timeBottomView = null;
    addressUnspecifiedView.setOnClickListener(null);
    addressUnspecifiedView = null;
    addressAddView.setOnClickListener(null);
    addressAddView = null;
    addressSpecifyView.setOnClickListener(null);
    addressSpecifyView = null;
    addressScreenView.setOnClickListener(null);
    addressScreenView = null;
    shieldAddView.setOnClickListener(null);
    shieldAddView = null;
    addressBottomView.setOnClickListener(null);
    addressBottomView = null;

    // Cleared last. This null is what the guard at the top checks on any later call.
    this.target = null;
  }
}
