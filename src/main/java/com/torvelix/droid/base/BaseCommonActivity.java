/*
 * Hosts a stack of BaseFragment screens in a single container layout. On a fresh start, when the
 * fragment manager holds no fragments, it shows the subclass's first fragment; a restored instance
 * keeps the fragments the system rebuilt. Each shown fragment replaces the container content and
 * goes on the back stack under its simple class name. The back key then pops one entry at a time
 * and finishes the activity when one entry remains.
 */
package com.torvelix.droid.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.zhima.aurora.R;

/*通用Activity, Fragment控件.
 * */

public abstract class BaseCommonActivity extends BaseAppActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportFragmentManager().getFragments() == null ||
                getSupportFragmentManager().getFragments().size() == 0) {
            BaseFragment firstFragment = getFirstFragment();
            if (firstFragment == null) {
                // Fails loudly here because showFragment silently ignores null, which would leave
                // an empty container.
                throw new NullPointerException("getFirstFragment() cannot be null");
            }
            showFragment(firstFragment, 0);
        }
    }

    protected void showFragment(BaseFragment fragment, int anim) {
        if (fragment != null) {
            // commitAllowingStateLoss lets the transaction run even after state was saved, at the
            // cost of losing it on restore; the anim argument is not used.
            getSupportFragmentManager().beginTransaction().replace(getFragmentContainerId(), fragment, fragment.getClass()
                .getSimpleName()).addToBackStack(fragment.getClass().getSimpleName()).commitAllowingStateLoss();
        }
    }

    protected abstract BaseFragment getFirstFragment();

    protected int getFragmentContainerId() {
        return R.id.fragment_container;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    protected void popFragment() {
        // Popping the last entry would leave the container empty, so the activity finishes
        // instead.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                finish();
                return true;
            } else {
                popFragment();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Fragment发起的请求(高16位非0)由FragmentActivity还原请求码后交给该Fragment
        super.onActivityResult(requestCode, resultCode, data);
        // Only activity-level requests go on, and they are passed to the container's current
        // fragment when it is a BaseFragment.
        if ((requestCode >> 16) != 0) {
            return;
        }
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (f == null) {
            return;
        }
        if (!(f instanceof BaseFragment)) {
            return;
        }
        f.onActivityResult(requestCode, resultCode, data);
    }
}
