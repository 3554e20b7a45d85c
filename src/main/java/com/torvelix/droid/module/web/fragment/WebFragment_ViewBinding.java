/*
 * Connects the fragment's WebView field to wv_url in the inflated layout on construction, and
 * clears it on unbind. Unbinding twice throws.
 */
package com.torvelix.droid.module.web.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhima.aurora.R;

public class WebFragment_ViewBinding<T extends WebFragment> implements Unbinder {

    protected T target;

    @UiThread
    public WebFragment_ViewBinding(T target, View source) {
        this.target = target;

        // This fails immediately if wv_url is missing or is not a WebView.
        target.mWvUrl = Utils.findRequiredViewAsType(source, R.id.wv_url, "field 'mWvUrl'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mWvUrl = null;

        this.target = null;
    }
}
