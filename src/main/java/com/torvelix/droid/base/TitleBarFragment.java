/*
 * Splits the fragment layout into a shared title bar and subclass content. setupView inflates
 * getContentLayoutId into the layout's ViewStub before binding, and bindViews then finds the top
 * bar. The title and button setters return this for chaining and do nothing while the top bar is
 * null, including any call made before the first onCreateView. setTitle shows white text on the
 * default title color and wires the left button to pop the current fragment.
 */
package com.torvelix.droid.base;

import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvelix.droid.utils.core.ImageLoader;
import com.torvelix.droid.widget.CommonTopBar;
import com.zhima.aurora.R;

/**
 * 标题基类
 */

public abstract class TitleBarFragment extends LoadingFragment {

    /**
     * Null until bindViews runs in the first onCreateView; every setter checks it.
     */
    private CommonTopBar topBar;

    @LayoutRes
    protected abstract int getContentLayoutId();

    @Override
    protected void setupView(View rootView) {
        super.setupView(rootView);
        // Inflating here, before ButterKnife binding in BaseFragment, lets subclasses bind views
        // of the content layout. A ViewStub inflates only once, and the cached root view means
        // this runs once per instance.
        ViewStub content = (ViewStub) rootView.findViewById(R.id.layout_content);
        content.setLayoutResource(getContentLayoutId());
        content.inflate();
    }

    @Override
    protected void bindViews(View rootView) {
        super.bindViews(rootView);
        topBar = (CommonTopBar) rootView.findViewById(R.id.top_bar);
    }

    public TitleBarFragment setTitle(String title) {
        return setTitleWithColor(title, R.color.colorl_title_bg);
    }

    public TitleBarFragment setTitleWithColor(String title, @ColorRes int resId) {
        // Title text is always white; resId sets only the background, and the left button pops
        // back through the host activity.
        return applyTitle(title, R.color.white).setTitleBackground(resId).setLeftButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popFragment();
                }
            });

    }

    public TitleBarFragment applyTitle(String title, @ColorRes int color) {

        if (topBar != null) {
            TextView tv = (TextView) topBar.findViewById(R.id.tv_title_center);
            tv.setText(title);
            tv.setTextColor(getResources().getColor(color));
            topBar.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public TitleBarFragment setTitleBackground(@ColorRes int colorResId) {

        if (topBar != null) {
            ImageView iv = (ImageView) topBar.findViewById(R.id.iv_title_bg);
            if (iv != null) {
                // A resource id of 0 names no color, so it falls back to white.
                if (colorResId == 0) {
                    iv.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    iv.setBackgroundColor(getResources().getColor(colorResId));
                }
            }
        }
        return this;
    }

    public TitleBarFragment setRightButton(int imageRes, View.OnClickListener listener) {
        if (topBar != null) {
            topBar.setShowRight(true);
            FrameLayout ct = (FrameLayout) topBar.findViewById(R.id.fl_title_right);
            ct.setOnClickListener(listener);
            ImageView iv = (ImageView) topBar.findViewById(R.id.iv_title_right);
            iv.setVisibility(View.VISIBLE);
            // The image is loaded through the image loader with the host activity as context.
            ImageLoader.load(hostActivity, imageRes, iv);
        }
        return this;
    }

    public TitleBarFragment setLeftButton(View.OnClickListener listener) {
        if (topBar != null) {
            FrameLayout ct = (FrameLayout) topBar.findViewById(R.id.fl_title_left);
            ct.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBarFragment hideLeftButton() {
        if (topBar != null) {
            FrameLayout ct = (FrameLayout) topBar.findViewById(R.id.fl_title_left);
            // INVISIBLE rather than GONE keeps the space the button occupies in the layout.
            ct.setVisibility(View.INVISIBLE);
        }
        return this;
    }

    public TitleBarFragment hideRightButton() {
        if (topBar != null) {
            FrameLayout ct = (FrameLayout) topBar.findViewById(R.id.fl_title_right);
            ct.setVisibility(View.INVISIBLE);
        }
        return this;
    }

    public TitleBarFragment showRightButton() {
        if (topBar != null) {
            FrameLayout ct = (FrameLayout) topBar.findViewById(R.id.fl_title_right);
            ct.setVisibility(View.VISIBLE);
        }
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_title;
    }
}
