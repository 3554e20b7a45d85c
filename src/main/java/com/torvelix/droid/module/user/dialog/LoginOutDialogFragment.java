/*
 * Bottom-anchored dialog offering logout or cancel. Logout sends UserApi.quit with the current
 * session id under the request tag "out". Whether the server call succeeds or returns an API
 * error, it clears the cached account and user data, opens the login page and dismisses itself.
 * onDestroyView cancels requests with the same tag, so a quit still in flight when the view goes
 * away gets no callback.
 */
package com.torvelix.droid.module.user.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.error.ApiException;
import com.torvelix.droid.api.UserApi;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.AppModel;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.module.UIHelper;
import com.zhima.aurora.R;

public class LoginOutDialogFragment extends DialogFragment {

    @BindView(R.id.rl_login_out)
    RelativeLayout mRlLoginOut;

    public static LoginOutDialogFragment newInstance() {
        Bundle args = new Bundle();
        LoginOutDialogFragment fragment = new LoginOutDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The custom R.style.Dialog theme is applied through the builder; the layout supplies all
        // content, so no title or buttons are set.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog);
        // Inflated with a null parent because the AlertDialog provides the root once setView is
        // called.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_login_out, null);
        builder.setView(view);
        // Must run after inflation so mRlLoginOut and the click handlers bind to this dialog's
        // view.
        ButterKnife.bind(this, view);
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are changed in onStart because getDialog() has its window by then; the
        // dialog sits at the bottom of the screen at full width.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

    }

    @OnClick({R.id.rl_login_out, R.id.rl_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_login_out:
                logout();
                break;
            case R.id.rl_cancel:
                dismiss();
                break;
        }
    }

    private void logout() {
        // The success path also clears AppModel's cache after opening the login page, while the
        // error path clears only the account and user caches. The "out" tag passed below is the
        // one cancelled in onDestroyView.
        UserApi.quit(AccountModel.getInstance().getSessionId(), new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onResult(BaseResponse<Void> baseEntity) {
                AccountModel.getInstance().clearCache();
                UserModel.getInstance().clearCache();
                UIHelper.goLoginPage(getActivity());
                AppModel.getInstance().clearCache();
                dismiss();


            }


            @Override
            public void onApiError(ApiException e) {
                AccountModel.getInstance().clearCache();
                UserModel.getInstance().clearCache();
                UIHelper.goLoginPage(getActivity());
                dismiss();

            }
        }, "out");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending quit request tagged "out", so neither callback runs against a fragment
        // whose view is gone.
        OkGo.getInstance().cancelTag("out");
    }

}
