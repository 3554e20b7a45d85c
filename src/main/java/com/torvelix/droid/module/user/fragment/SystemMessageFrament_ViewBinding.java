/*
 * Binds the message list and its empty-state text into the target's fields with no click handling,
 * so unbind only nulls the two fields and the target, and throws if the binding was already
 * cleared.
 */
package com.torvelix.droid.module.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhima.aurora.R;

public class SystemMessageFrament_ViewBinding<T extends SystemMessageFrament> implements Unbinder {
  protected T target;

  @UiThread
  public SystemMessageFrament_ViewBinding(T target, View source) {
    this.target = target;

    // Both views are required; a missing id or a wrong view class throws with the quoted field
    // name.
    target.mRvMessageList = Utils.findRequiredViewAsType(source, R.id.rv_message_list, "field 'mRvMessageList'", RecyclerView.class);
    target.mTvMessageNull = Utils.findRequiredViewAsType(source, R.id.tv_message_null, "field 'mTvMessageNull'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvMessageList = null;
    target.mTvMessageNull = null;

    this.target = null;
  }
}
