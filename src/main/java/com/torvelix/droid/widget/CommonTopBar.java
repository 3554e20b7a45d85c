/*
 * A RelativeLayout title bar built from XML attributes. setShowRight shows or removes the child
 * with id fl_title_right, which must already be inflated because findViewById would otherwise
 * return null.
 */
package com.torvelix.droid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zhima.aurora.R;

/**
 * 标题栏：左按钮、标题、右按钮
 */
public class CommonTopBar extends RelativeLayout {

    public CommonTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowRight(boolean show) {
        findViewById(R.id.fl_title_right).setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
