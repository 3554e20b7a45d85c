/*
 * Captcha dialog. It shows an image loaded by VerifyPresenter and lets the user type the code.
 * Submit posts an AccountEvent carrying the code and the argument type to the default EventBus,
 * then closes the dialog. Tapping the image reloads it, and the close icon dismisses the dialog.
 * The code is not checked here; whichever subscriber receives the event acts on it.
 */
package com.torvelix.droid.module.account.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.EmptyUtils;
import com.torvelix.droid.event.AccountEvent;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.presenter.VerifyPresenter;
import com.torvelix.droid.utils.core.ToastUtils;
import com.zhima.aurora.R;

import org.greenrobot.eventbus.EventBus;

public class SmsCodeDialogFragment extends DialogFragment {

    private String type;
    Unbinder unbinder;

    public static SmsCodeDialogFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(UIHelper.TYPE, type);
        SmsCodeDialogFragment fragment = new SmsCodeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // type is read only when arguments exist; otherwise it stays null, and the posted event
        // carries a null type.
        if (EmptyUtils.isNotEmpty(getArguments())) {
            type = getArguments().getString(UIHelper.TYPE);
        }
    }

    @BindView(R.id.iv_sms_code)
    ImageView mIvSmsCode;
    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog);
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_phone_code, null);
        builder.setView(rootView);
        // The Unbinder kept here is released in onDestroyView. Binding must come before
        // refreshCaptcha, which loads the image into mIvSmsCode.
        unbinder = ButterKnife.bind(this, rootView);
        refreshCaptcha();
        return builder.create();
    }

    /**
     * 刷新验证码
     */
    private void refreshCaptcha() {
        VerifyPresenter.loadVerifyImage(mIvSmsCode);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Centres the window and stretches it to the full screen width each time the dialog
        // starts.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws if called twice, so this relies on onDestroyView running once per
        // onCreateDialog.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_sms_code, R.id.iv_verify_close, R.id.tv_verify_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sms_code:
                refreshCaptcha();
                break;
            case R.id.iv_verify_close:
                dismiss();
                break;
            case R.id.tv_verify_submit:
                String code = mEtVerifyCode.getText().toString();
                // Empty input shows a toast saying the code cannot be empty and leaves the dialog
                // open; only non-empty text is posted.
                if (EmptyUtils.isNotEmpty(code)) {
                    EventBus.getDefault().post(new AccountEvent(code, type));
                    dismiss();
                } else {
                    ToastUtils.show("验证码不能为空！");
                }
                break;
        }
    }
}
