/*
 * Binds or changes the account's phone number. The fragment receives the current phone and an
 * account status; an empty phone gives the "bind" title and a non-empty one the "change" title.
 * Status "1" or "0" also shows a password field and sends submit to setPhoneNew, which opens the
 * main page. Any other status sends submit to setPhone, which finishes the activity. Submit is
 * enabled only while the phone, SMS code and image code fields are all non-empty. Requesting an
 * SMS code needs a valid phone number and image code; success starts a 60-second countdown, and
 * failure reloads the image code.
 */
package com.torvelix.droid.module.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.torvelix.droid.AppContext;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.error.ApiException;
import com.torvelix.droid.api.AccountApi;
import com.torvelix.droid.base.TitleBarFragment;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.presenter.VerifyPresenter;
import com.torvelix.droid.utils.DeviceInfo;
import com.torvelix.droid.utils.HashUtils;
import com.torvelix.droid.utils.LogUtils;
import com.torvelix.droid.utils.core.SimpleTextWatcher;
import com.torvelix.droid.utils.core.ToastUtils;
import com.torvelix.droid.widget.ButtonTimer;
import com.zhima.aurora.R;

import java.util.HashMap;
import java.util.Map;

public class BindPhoneFragment extends TitleBarFragment {


    @BindView(R.id.et_bind_phone)
    EditText mEtBindPhone;
    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @BindView(R.id.iv_verify_code)
    ImageView mIvVerifyCode;
    @BindView(R.id.et_phone_code)
    EditText mEtPhoneCode;
    @BindView(R.id.btt_phone_code)
    ButtonTimer mBttPhoneCode;
    @BindView(R.id.tv_bind_submit)
    TextView mTvBindSubmit;
    @BindView(R.id.rl_phone_password)
    RelativeLayout mRlPhonePassword;
    @BindView(R.id.et_bind_password)
    EditText mEtBindPassword;
    @BindView(R.id.tv_phone_desc)
    TextView mTvPhoneDesc;
    /**
     * Starts as the argument value and is overwritten from the input field before each request;
     * submitResetVerify, bindPhone and bindPhoneAndPassword read this field, not the EditText.
     */
    private String phone;
    private String password;
    /**
     * Read with equals in bindViews and on submit, so the argument must not be null.
     */
    private String accountStatus;
    /**
     * Worked out in onCreate and applied in bindViews.
     */
    private String title;

    /**
     * phone is the current phone, empty when none is bound; status is compared as a string against
     * "1" and "0".
     */
    public static BindPhoneFragment newInstance(String phone,String status) {
        Bundle args = new Bundle();
        args.putString("account_phone", phone);
        args.putString("account_status", status);
        BindPhoneFragment fragment = new BindPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are always set by newInstance.
        phone = getArguments().getString("account_phone");
        accountStatus = getArguments().getString("account_status");
        if (EmptyUtils.isEmpty(phone)){
            title = "绑定手机号";
            LogUtils.debug("标题："+title);
        }else {
            title = "更换手机号";
            LogUtils.debug("标题："+ title);
        }
    }


    @Override
    protected void bindViews(View parentView) {
        super.bindViews(parentView);
        setTitle(title);
        // Watchers are attached before setText(phone) below, so prefilling the phone fires a
        // watcher; with both code fields still empty it leaves submit disabled.
        bindTextWatchers();
        // The same status test decides on submit which API is called, so the password row is
        // visible exactly when a password will be sent.
        if (accountStatus.equals("1")||accountStatus.equals("0")){
            mRlPhonePassword.setVisibility(View.VISIBLE);
            mTvPhoneDesc.setText("绑定手机号，领免费时长");
        }else {
            mRlPhonePassword.setVisibility(View.GONE);
            mTvPhoneDesc.setText("请输入您需要绑定的手机号");
        }
        // Starts disabled even when a phone is prefilled, because both code fields are empty at
        // this point.
        mTvBindSubmit.setEnabled(false);
        mEtBindPhone.setText(phone);
    }

    /**
     * The three watchers apply one rule: each checks its own text plus the other two fields.
     * Example: phone "13800000000", SMS code "1234" and image code empty leaves submit disabled.
     * The password is not part of the rule; it is checked on click.
     */
    private void bindTextWatchers() {
        mEtBindPhone.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() > 0 && mEtPhoneCode.length() > 0 && mEtVerifyCode.length() > 0) {
                    mTvBindSubmit.setSelected(true);
                    mTvBindSubmit.setEnabled(true);
                } else {
                    mTvBindSubmit.setEnabled(false);
                    mTvBindSubmit.setSelected(false);
                }
            }
        });

        mEtPhoneCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() > 0 && mEtBindPhone.length() > 0 && mEtVerifyCode.length() > 0) {
                    mTvBindSubmit.setSelected(true);
                    mTvBindSubmit.setEnabled(true);
                } else {
                    mTvBindSubmit.setEnabled(false);
                    mTvBindSubmit.setSelected(false);
                }
            }
        });

        mEtVerifyCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() > 0 && mEtBindPhone.length() > 0 && mEtPhoneCode.length() > 0) {
                    mTvBindSubmit.setSelected(true);
                    mTvBindSubmit.setEnabled(true);
                } else {
                    mTvBindSubmit.setEnabled(false);
                    mTvBindSubmit.setSelected(false);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads a fresh image code each time the fragment starts, for example when returning from
        // another screen.
        VerifyPresenter.loadVerifyImage(mIvVerifyCode);

    }

    @OnClick({R.id.tv_bind_submit, R.id.btt_phone_code, R.id.iv_verify_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bind_submit:
                String phoneCode = mEtPhoneCode.getText().toString();
                // The phone is read again here because the user may have edited the prefilled
                // value.
                phone = mEtBindPhone.getText().toString();
                password = mEtBindPassword.getText().toString();
                if (!RegexUtils.isMobileExact(phone)) {
                    ToastUtils.show(getResources().getString(R.string.tv_phone_format));
                    return;
                }

                // Only status "1" or "0" needs a password, and only emptiness is checked before it
                // is sent.
                if (accountStatus.equals("1")||accountStatus.equals("0")) {
                    if (EmptyUtils.isEmpty(password)) {
                        ToastUtils.show(getResources().getString(R.string.tv_password_null));
                        return;
                    }
                    bindPhoneAndPassword(phoneCode);
                }else {
                    bindPhone(phoneCode);
                }




                break;


            case R.id.btt_phone_code:
                // Refreshed before submitResetVerify, which sends the phone field as "num".
                phone = mEtBindPhone.getText().toString();
                String imgCode = mEtVerifyCode.getText().toString();
                // Checks run in order (phone present, phone format, image code present), and only
                // the first failure is shown.
                if (EmptyUtils.isNotEmpty(phone)){
                    if (RegexUtils.isMobileExact(phone)){
                        if (EmptyUtils.isNotEmpty(imgCode)){
                            submitResetVerify(imgCode);
                        }else {
                            ToastUtils.show(getString(R.string.tv_no_verify));
                        }
                    }else {
                        ToastUtils.show(getResources().getString(R.string.tv_phone_format));
                    }
                }else {
                    ToastUtils.show(getResources().getString(R.string.tv_no_phone));
                }

                break;

            case R.id.iv_verify_code:
                VerifyPresenter.loadVerifyImage(mIvVerifyCode);
                break;
        }
    }
    //获取短信验证码
    private void submitResetVerify(String verifyCode) {
        // Sends the fixed code type "rst_pass", the phone and the typed image code, under the
        // request tag "code".
        Map<String, String> params = new HashMap<>();
        params.put("code", "rst_pass");
        params.put("num", phone);
        params.put("verify", verifyCode);
        AccountApi.getRegisterCode(params, new ApiCallback<BaseResponse<Void>>() {

            @Override
            public void onResult(BaseResponse<Void> resetVerifyEntity) {
                // The countdown length is set before start, and the button stays disabled so no
                // second code can be requested during it.
                mBttPhoneCode.setTimes(60);
                mBttPhoneCode.start();
                mBttPhoneCode.setEnabled(false);
            }

            @Override
            public void onApiError(ApiException e) {
                // A failed request gets a new image, so the user types a fresh image code before
                // trying again.
                super.onApiError(e);
                VerifyPresenter.loadVerifyImage(mIvVerifyCode);
            }


        }, "code");

    }

    //绑定手机
    private void bindPhone(final String phoneCode) {
        // Sends the app version, the stored username, the phone, the SMS code and a hash of the
        // device id as client_id, under the same "code" tag as the SMS request.
        Map<String, String> params = new HashMap<>();
        params.put("version", AppContext.getInstance().getVersionName());
        params.put("username", UserModel.getInstance().getUsernmae());
        params.put("phone", phone);
        params.put("phone_code", phoneCode);
        params.put("client_id", HashUtils.hash(new DeviceInfo(AppContext.getInstance()).getDeviceId().toString()));
        AccountApi.setPhone(params, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onResult(BaseResponse<Void> phoneCodeEntity) {
                if (UserModel.getInstance().getPhone().equals("")) {
                }
                // On success the hosting activity is closed instead of the page opened by
                // bindPhoneAndPassword.
                getActivity().finish();
            }

            @Override
            public void onApiError(ApiException e) {
                super.onApiError(e);
                ToastUtils.show(e.getErrMsg());
            }

        }, "code");

    }

    ///绑定手机和密码
    private void bindPhoneAndPassword(final String phoneCode) {
        // Same parameters as bindPhone plus the password, sent to setPhoneNew.
        Map<String, String> params = new HashMap<>();
        params.put("version", AppContext.getInstance().getVersionName());
        params.put("username", UserModel.getInstance().getUsernmae());
        params.put("phone", phone);
        params.put("password", password);
        params.put("phone_code", phoneCode);
        params.put("client_id", HashUtils.hash(new DeviceInfo(AppContext.getInstance()).getDeviceId().toString()));
        AccountApi.setPhoneNew(params, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onResult(BaseResponse<Void> phoneCodeEntity) {
                if (UserModel.getInstance().getPhone().equals("")) {
                }
                // On success this opens the main page, not the previous screen.
                UIHelper.showMainPage(getActivity());
            }

            @Override
            public void onApiError(ApiException e) {
                // The base handling runs first, then the server's error message is shown.
                super.onApiError(e);
                ToastUtils.show(e.getErrMsg());
            }

        }, "code");
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_modfity_phone;
    }




}
