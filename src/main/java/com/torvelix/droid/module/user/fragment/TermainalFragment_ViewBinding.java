/*
 * Connects the fragment's list field to its view: the constructor finds rv_termainal_list in the
 * inflated layout and assigns it, and unbind clears it again.
 */
package com.torvelix.droid.module.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhima.aurora.R;

public class TermainalFragment_ViewBinding<T extends TermainalFragment> implements Unbinder {

    protected T target;

    @UiThread
    public TermainalFragment_ViewBinding(T target, View source) {
        this.target = target;

        // This fails at bind time if the layout lacks this id or the view is not a RecyclerView.
        target.mRvTermainalList = Utils.findRequiredViewAsType(source, R.id.rv_termainal_list, "field 'mRvTermainalList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a second call lands here and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mRvTermainalList = null;

        this.target = null;
    }
}
