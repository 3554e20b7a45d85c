/*
 * Adds analytics session tracking to BaseActivity by reporting onResume and onPause to the
 * analytics agent. It also pushes onto the activity stack on create and removes on destroy, after
 * the superclass has already done the same.
 */
package com.torvelix.droid.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torvelix.droid.ActivityStack;

public abstract class BaseAppActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
    }
}
