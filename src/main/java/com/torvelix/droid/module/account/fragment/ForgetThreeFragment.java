/*
 * Last step of a password reset: collects a new password twice, checks it, and submits it with the
 * phone number and code this fragment received. newInstance packs the phone and code into the
 * arguments Bundle, onCreate reads them back, and resetPassword sends them to
 * AccountApi.forgetPwd. The submit text stays disabled until both fields hold text. Each field has
 * its own show/hide toggle, tracked by a boolean flag. A successful reset finishes the hosting
 * activity.
 */
package com.torvelix.droid.module.account.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.error.ApiException;
import com.torvelix.droid.api.AccountApi;
import com.torvelix.droid.base.TitleBarFragment;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.utils.core.SimpleTextWatcher;
import com.torvelix.droid.utils.core.ToastUtils;
import com.zhima.aurora.R;

/**
 * 密码设置 输入密码
 *
 */
public class ForgetThreeFragment extends TitleBarFragment {
    @BindView(R.id.iv_fp_passwrod)
    ImageView mIvFpPasswrod;
    @BindView(R.id.et_fp_password)
    EditText mEtFpPassword;
    @BindView(R.id.iv_fp_passwrod_two)
    ImageView mIvFpPasswrodTwo;
    @BindView(R.id.et_fp_password_two)
    EditText mEtFpPasswordTwo;
    @BindView(R.id.tv_fp_success)
    TextView mTvFpSuccess;
    /**
     * Read from the arguments in onCreate; both stay null when the fragment has no arguments, and
     * are then passed to forgetPwd as null.
     */
    private String accountPhone;
    private String smsCode;

    /**
     * Each flag mirrors the selected state of its eye icon and decides which transformation the
     * next toggle click applies.
     */
    private boolean passwordVisible = false;//密码是否可见
    private boolean passwordTwoVisible = false;//密码2是否可见

    /**
     * The keys "account_phone" and "sms_code" must match the ones read in onCreate, or both values
     * come back null.
     */
    public static ForgetThreeFragment newInstance(String accountPhone, String smsCode) {
        Bundle args = new Bundle();
        args.putString("account_phone", accountPhone);
        args.putString("sms_code", smsCode);
        ForgetThreeFragment fragment = new ForgetThreeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the method returns early, leaving both fields null instead of
        // throwing.
        if (EmptyUtils.isEmpty(getArguments())) {
            return;
        }
        accountPhone = getArguments().getString("account_phone");
        smsCode = getArguments().getString("sms_code");
    }

    @Override
    protected void bindViews(View rootView) {
        super.bindViews(rootView);
        // The back button is hidden, and the close button finishes the whole activity, so the user
        // leaves the flow rather than stepping back to the code screen.
        setTitle("").hideLeftButton().setRightButton(R.drawable.title_colse, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Starts disabled because both fields begin empty; the watchers below turn it on.
        mTvFpSuccess.setEnabled(false);
        initTextWatchers();
    }

    private void initTextWatchers() {
        // Both watchers apply the same rule from either side: the submit text is enabled and
        // selected only while both fields are non-empty. For example, typing "a" in the first
        // field while the second is empty keeps it off; typing "b" in the second field then turns
        // it on.
        mEtFpPassword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() > 0 && mEtFpPasswordTwo.getText().length() > 0) {
                    mTvFpSuccess.setEnabled(true);
                    mTvFpSuccess.setSelected(true);
                } else {
                    mTvFpSuccess.setEnabled(false);
                    mTvFpSuccess.setSelected(false);
                }
            }
        });
        mEtFpPasswordTwo.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() > 0 && mEtFpPassword.getText().length() > 0) {
                    mTvFpSuccess.setEnabled(true);
                    mTvFpSuccess.setSelected(true);
                } else {
                    mTvFpSuccess.setEnabled(false);
                    mTvFpSuccess.setSelected(false);
                }
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_fragment_three;
    }


    @OnClick({R.id.tv_fp_success, R.id.rl_fp_passwrod, R.id.rl_fp_passwrod_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_fp_success:
                String password = mEtFpPassword.getText().toString();
                String passwordTwo = mEtFpPasswordTwo.getText().toString();
                // Passwords shorter than 6 characters get the format toast before the entries are
                // compared. A mismatch gets a different toast. In both cases nothing is sent.
                if (password.length() >= 6) {
                    if (password.equals(passwordTwo)) {
                        resetPassword(password);
                    } else {
                        ToastUtils.showToast("两次输入的新密码不一致");
                    }
                } else {
                    ToastUtils.showToast("新密码格式为6~20位字母、数字或符号组成");
                }
                break;
            case R.id.rl_fp_passwrod:
                // Each click flips between masked display (PasswordTransformationMethod) and plain
                // display (HideReturnsTransformationMethod), and keeps the icon's selected state
                // in step with the flag.
                if (passwordVisible) {
                    passwordVisible = false;
                    mIvFpPasswrod.setSelected(false);
                    mEtFpPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordVisible = true;
                    mIvFpPasswrod.setSelected(true);
                    mEtFpPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Requests a redraw so the new transformation shows at once.
                mEtFpPassword.postInvalidate();
                break;
            case R.id.rl_fp_passwrod_two:
                if (passwordTwoVisible) {
                    passwordTwoVisible = false;
                    mIvFpPasswrodTwo.setSelected(false);
                    mEtFpPasswordTwo.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordTwoVisible = true;
                    mIvFpPasswrodTwo.setSelected(true);
                    mEtFpPasswordTwo.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                mEtFpPasswordTwo.postInvalidate();
                break;
        }
    }

    private void resetPassword(String password) {
        // Only a successful result finishes the activity. Errors go to ApiCallback's default
        // handling and the screen stays open for another try. The "forget" argument is passed
        // through unchanged.
        AccountApi.forgetPwd(accountPhone, password, smsCode, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onResult(BaseResponse<Void> response) {
                getActivity().finish();
            }

            @Override
            public void onApiError(ApiException exception) {
                super.onApiError(exception);
            }
        }, "forget");
    }
}
