/*
 * Base fragment that requires a BaseActivity host, caches its inflated root view and runs its
 * setup hooks once per fragment instance. onCreate reads the arguments and hands them to
 * initArguments. The first onCreateView inflates getLayoutId, calls setupView, binds annotated
 * views, restores saved state when present, then calls bindViews and initData. Later onCreateView
 * calls, as after returning from the back stack, detach the cached root from its old parent and
 * return it without rerunning any hook. View bindings are released in onDestroy, matching the root
 * view that lives until then.
 */
package com.torvelix.droid.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/*
 * 基类.
 */

public abstract class BaseFragment extends Fragment {

    protected View rootView;
    /**
     * Set in onAttach; attaching to any other context throws, so it is non-null after attach.
     */
    protected BaseActivity hostActivity;

    protected Bundle arguments;
    private InputMethodManager inputMethodManager;
    private boolean hideKeyboardOnPause;
    private Unbinder unbinder;

    @LayoutRes
    protected abstract int getLayoutId();

    protected BaseActivity getHostActivity() {
        return hostActivity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            hostActivity = (BaseActivity) context;
        } else {
            throw new RuntimeException(context.toString() + "must extends BaseActivity!");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
        initArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            // A cached root still attached to the previous container must be removed first, since
            // a view can have only one parent and adding it again would throw.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false);
            // setupView runs before binding so that content it inflates, like the ViewStub in
            // TitleBarFragment, is visible to the binder.
            setupView(rootView);
            unbinder = ButterKnife.bind(this, rootView);

            if (savedInstanceState != null) {
                // Runs only when the framework passes saved state, and only on this instance's
                // first inflation.
                restoreState(savedInstanceState);
            }
            bindViews(rootView);

            initData();
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (hideKeyboardOnPause) {
            hideKeyboard();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        arguments = null;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected void hideKeyboard() {
        if (getView() != null) {
            // The input method manager is fetched lazily from the host activity and then reused.
            ensureInputMethodManager();
            inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    private void ensureInputMethodManager() {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }

    protected void initArguments(Bundle arguments) {

    }

    protected void restoreState(Bundle savedInstanceState) {

    }

    protected void setupView(View view) {

    }

    protected void bindViews(View view) {
    }

    protected void initData() {

    }
}
