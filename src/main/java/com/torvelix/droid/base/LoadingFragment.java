/*
 * Adds a loading dialog, cancellation of tagged network requests and fragment navigation to
 * BaseFragment. showLoading builds and shows a new dialog on each call, while hideLoading cancels
 * through the dialog library's static cancel. startFragment and popFragment do nothing when the
 * host is not a BaseCommonActivity.
 */
package com.torvelix.droid.base;

import com.dyhdyh.widget.loading.dialog.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.torvelix.droid.widget.ProgressDialogProvider;

/**
 * 带Loading的基类
 */

public abstract class LoadingFragment extends BaseFragment {
    public void showLoading(String msg, boolean isCancelable) {
        LoadingDialog.make(getActivity(), new ProgressDialogProvider())
                .setMessage(msg)
                .setCancelable(isCancelable).create().show();
    }

    public void showDefaultLoading(boolean isCancelable) {
        showLoading("", isCancelable);
    }

    public void hideLoading() {
        LoadingDialog.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels OkGo requests tagged with this fragment once its view is gone.
        OkGo.getInstance().cancelTag(this);
    }

    protected void startFragment(BaseFragment fragment) {
        if (fragment == null) {
            return;
        }
        if (getHostActivity() instanceof BaseCommonActivity) {
            ((BaseCommonActivity) getHostActivity()).showFragment(fragment, 1);
        }
    }

    protected void popFragment() {
        if (getHostActivity() instanceof BaseCommonActivity) {
            ((BaseCommonActivity) getHostActivity()).popFragment();
        }
    }
}
