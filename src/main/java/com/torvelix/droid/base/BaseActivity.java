/*
 * Base activity that pushes itself onto the shared activity stack and checks its launch extras.
 * Only when the extras pass does it set its layout, bind views and run initViews then initData;
 * otherwise it finishes at once. It keeps a network type, read at creation and updated through the
 * network-change callback, that isNetworkAvailable reports. The newest created instance is
 * published in a static listener field, which is cleared on destroy only while it still points at
 * that instance.
 */
package com.torvelix.droid.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.torvelix.droid.ActivityStack;
import com.torvelix.droid.utils.core.NetBroadcastReceiver;
import com.torvelix.droid.utils.core.NetworkStateUtil;
import com.torvelix.droid.utils.core.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * Activity公共基类
 */
public abstract class BaseActivity extends AutoLayoutActivity implements NetBroadcastReceiver.NetworkChangeListener {

    /**
     * Set to the newest created activity in onCreate, even when checkArguments failed and finish
     * was called.
     */
    public static NetBroadcastReceiver.NetworkChangeListener networkListener;
    /**
     * 1 and 0 count as connected and -1 as no network; any other value is reported as unavailable.
     */
    private int networkType;
    /**
     * While false, the next back key press is swallowed and only turns back handling on again, so
     * a second press reaches the default behavior.
     */
    private boolean backEnabled = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
        // When a subclass rejects the extras, no layout is set and no hooks run, but the stack
        // push, listener registration and network read below still happen.
        if (checkArguments(getIntent().getExtras())) {
            setContentView(getLayoutId());
            ButterKnife.bind(this);
            //初始化控件
            initViews();
            //初始化数据
            initData();
        } else {
            finish();
        }
        networkListener = this;
        initNetworkState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
        // The identity check keeps a newer activity's registration when an older one is destroyed
        // later.
        if (networkListener == this) {
            networkListener = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !backEnabled) {
            setBackEnabled(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化网络状态，在onCreate里调用
     *
     * @return 网络是否可用
     */
    public boolean initNetworkState() {
        networkType = NetworkStateUtil.getNetworkType(this);
        return isNetworkAvailable();
    }

    /**
     * 监听网络状态，不要重写
     *
     * @param netMobile 当前状态
     */
    @Override
    public void onNetworkStateChanged(int netMobile) {
        networkType = netMobile;
        // -1 表示无网络
        if (netMobile == -1) {
            ToastUtils.show("");
        }
    }

    public boolean isNetworkAvailable() {
        if (networkType == 1) {
            return true;
        }
        if (networkType == 0) {
            return true;
        }
        if (networkType == -1) {
            return false;
        }
        return false;
    }

    void setBackEnabled(boolean backEnabled) {
        this.backEnabled = backEnabled;
    }

    protected abstract int getLayoutId();

    protected boolean checkArguments(@Nullable Bundle bundle) {
        return true;
    }

    protected void initViews() {
    }

    protected void initData() {
    }
}
