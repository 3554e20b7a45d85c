/*
 * Middle step of the reset flow: shows the phone number, checks the code the user types with the
 * server, and then opens ForgetThreeFragment. The code received in the arguments is sent under
 * "verify" when another code is requested, while the typed code is passed on as the next step's
 * code. A 60-second countdown on the resend button starts as soon as the views are bound. When
 * there is no argument code, or the server rejects a resend with one particular message, a dialog
 * tagged "forgets" is shown. The fragment then waits on EventBus for an AccountEvent with that
 * tag, which carries the new value.
 */
package com.torvelix.droid.module.account.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.error.ApiException;
import com.torvelix.droid.api.AccountApi;
import com.torvelix.droid.base.TitleBarFragment;
import com.torvelix.droid.event.AccountEvent;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.utils.core.SimpleTextWatcher;
import com.torvelix.droid.utils.core.ToastUtils;
import com.torvelix.droid.widget.ButtonTimer;
import com.zhima.aurora.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 输入验证码页面
 *
 */
public class ForgetTwoFragment extends TitleBarFragment {

    @BindView(R.id.tv_fp_phone)
    TextView mTvFpPhone;
    @BindView(R.id.et_fp_code)
    EditText mEtFpCode;
    @BindView(R.id.tv_fp_next)
    TextView mTvFpNext;
    @BindView(R.id.btn_fp_code)
    ButtonTimer mBtnFpCode;

    /**
     * Defaults to an empty string so the phone label still formats when no arguments were given.
     */
    private String phone = "";
    /**
     * Sent as "verify" on resend, and replaced by the value from a matching AccountEvent.
     */
    private String smsCode;

    public static ForgetTwoFragment newInstance(String accountPhone, String smsCode) {
        Bundle args = new Bundle();
        args.putString("account_phone", accountPhone);
        args.putString("sms_code", smsCode);
        ForgetTwoFragment fragment = new ForgetTwoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with EventBus only when arguments exist, which is also the only case in which
        // phone and smsCode are filled.
        if (EmptyUtils.isNotEmpty(getArguments())) {
            EventBus.getDefault().register(this);
            phone = getArguments().getString("account_phone");
            smsCode = getArguments().getString("sms_code");

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void bindViews(View rootView) {
        super.bindViews(rootView);
        setTitle("").hideLeftButton().setRightButton(R.drawable.title_colse, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The string resource formats the phone number into the label text.
        mTvFpPhone.setText(getResources().getString(R.string.tv_fp_phone, phone));
        mTvFpNext.setEnabled(false);
        initTextWatcher();
        // 60 is passed as the countdown length. The button is disabled right after start, so it
        // cannot be tapped while the countdown runs.
        mBtnFpCode.setTimes(60L);
        mBtnFpCode.start();
        mBtnFpCode.setEnabled(false);
    }

    private void initTextWatcher() {
        mEtFpCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Next is enabled only for a non-empty code; onViewClicked still checks for an
                // empty code before sending.
                if (s.length() > 0) {
                    mTvFpNext.setEnabled(true);
                    mTvFpNext.setSelected(true);
                } else {
                    mTvFpNext.setEnabled(false);
                    mTvFpNext.setSelected(false);
                }
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_fragment_two;
    }

    @OnClick({R.id.btn_fp_code, R.id.tv_fp_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btn_fp_code:
                // With an argument code the resend goes out directly; otherwise the dialog is
                // shown, and its reply arrives in omMessage.
                if (EmptyUtils.isNotEmpty(smsCode)) {
                    resendSmsCode();
                } else {
                    UIHelper.showSmsCodeDialog(getActivity(), "forgets");
                }
                break;
            case R.id.tv_fp_next:
                final String code = mEtFpCode.getText().toString();
                if (EmptyUtils.isNotEmpty(code)) {
                    verifySmsCode(code);
                } else {
                    ToastUtils.showToast("验证码不能为空");
                }
                break;
        }
    }


    /**
     * Sends "num" and "code" to forgetPwdNew. On success the typed code, not the argument code,
     * becomes the next step's code. Errors use ApiCallback's default handling and keep the user on
     * this screen.
     */
    private void verifySmsCode(final String code) {
        Map<String, String> map = new HashMap<>();
        map.put("num", phone);
        map.put("code", code);
        AccountApi.forgetPwdNew(map, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onResult(BaseResponse<Void> response) {
                startFragment(ForgetThreeFragment.newInstance(phone, code));
            }
        }, "code");
    }

    private void resendSmsCode() {
        Map<String, String> map = new HashMap<>();
        // Uses the same endpoint as verifySmsCode, but puts a fixed value under "code" and adds
        // "verify".
        map.put("code", "fgt_pass");
        map.put("num", phone);
        map.put("verify", smsCode);
        AccountApi.forgetPwdNew(map, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onResult(BaseResponse<Void> response) {
                // The countdown restarts only after the server accepts the resend, so a failed
                // request leaves the button as it was.
                mBtnFpCode.setTimes(60L);
                mBtnFpCode.start();
                mBtnFpCode.setEnabled(false);
            }

            @Override
            public void onApiError(ApiException exception) {
                super.onApiError(exception);
                // Only this exact message reopens the dialog; any other error gets the default
                // handling alone.
                if (exception.getErrMsg().equals("图形验证码错误")) {
                    UIHelper.showSmsCodeDialog(getActivity(), "forgets");
                }
            }
        }, "code");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters on destroy, pairing the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Only events whose secret equals "forgets", the tag passed to
     * showSmsCodeDialog, replace smsCode and retry the resend at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void omMessage(AccountEvent event) {
        if (event.getSecret().equals("forgets")) {
            smsCode = event.getLogin();
            resendSmsCode();
        }
    }

}
