/*
 * Shows a titled web page: newInstance stores a WebEntity in the fragment arguments, and bindViews
 * reads it back to set the title and load its URL in an in-app WebView.
 */
package com.torvelix.droid.module.web.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.torvelix.droid.base.TitleBarFragment;
import com.torvelix.droid.model.entity.WebEntity;
import com.zhima.aurora.R;

/**
 * 网页：协议、帮助、广告
 */
public class WebFragment extends TitleBarFragment {
    @BindView(R.id.wv_url)
    WebView mWvUrl;

    public static WebFragment newInstance(WebEntity entity) {
        Bundle args = new Bundle();
        args.putSerializable("webview", entity);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindViews(View parentView) {
        super.bindViews(parentView);
        // Precondition: the fragment was built by newInstance, since without the webview argument
        // entity is null.
        WebEntity entity = (WebEntity) getArguments().getSerializable("webview");
        setTitle(entity.getTitle());
        // Setting a plain WebViewClient keeps clicked links inside this WebView rather than
        // handing them to an external browser.
        mWvUrl.setWebViewClient(new WebViewClient());
        mWvUrl.loadUrl(entity.getUrl());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_web;
    }
}
