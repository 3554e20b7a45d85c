/*
 * Runs the registration screen. A valid phone number and password open an SMS-code dialog tagged
 * "regist". The code comes back as an AccountEvent on the EventBus; it is stored and
 * submitRegister sends the phone and code through AccountApi. On success the screen moves to
 * BindTwoFragment with the phone and password; on an API error the dialog reopens. The phone,
 * password and verifyCode fields are shared by the click handler, the event handler and
 * submitRegister, so the register click must come before the event.
 */
package com.torvelix.droid.module.account.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.torvelix.droid.api.AccountApi;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.error.ApiException;
import com.torvelix.droid.base.LoadingFragment;
import com.torvelix.droid.event.AccountEvent;
import com.torvelix.droid.model.AppModel;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.model.entity.SessionIdEntity;
import com.torvelix.droid.model.entity.TermainalEntity;
import com.torvelix.droid.model.entity.WebEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.presenter.LoginPresenter;
import com.torvelix.droid.callback.TerminalCallback;
import com.torvelix.droid.utils.core.SimpleTextWatcher;
import com.torvelix.droid.utils.core.ToastUtils;
import com.zhima.aurora.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegistFragment extends LoadingFragment implements TerminalCallback {
    @BindView(R.id.iv_account_passwrod)
    ImageView mIvAccountPasswrod;
    @BindView(R.id.rl_account_passwrod)
    RelativeLayout mRlAccountPasswrod;
    @BindView(R.id.et_account_password)
    EditText mEtAccountPassword;
    @BindView(R.id.tv_account_agreement)
    TextView mTvAccountAgreement;
    @BindView(R.id.tv_account_regist)
    TextView mTvAccountRegist;
    @BindView(R.id.et_bind_phone)
    EditText mEtBindPhone;
    private LoginPresenter registPresenter;//注册Presenter
    private boolean passwordVisible = false;
    /**
     * phone and password are set by the register click and verifyCode by the AccountEvent.
     * submitRegister and its success callback read all three.
     */
    private String phone;
    private String password;
    private String verifyCode;

    public static RegistFragment newInstance() {
        Bundle args = new Bundle();
        RegistFragment fragment = new RegistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);//绑定event
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        // Register starts disabled until the watchers see text in both fields.
        mTvAccountRegist.setEnabled(false);
        registPresenter = new LoginPresenter(this);
        initListeners();
    }

    /**
     * 监听
     */
    private void initListeners() {
        mEtBindPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Selected and enabled change together, and only while both phone and password are
                // non-empty. The password watcher below applies the same rule.
                if (s.length() > 0 && mEtAccountPassword.getText().length() > 0) {
                    mTvAccountRegist.setSelected(true);
                    mTvAccountRegist.setEnabled(true);
                } else {
                    mTvAccountRegist.setSelected(false);
                    mTvAccountRegist.setEnabled(false);
                }
            }
        });
        mEtAccountPassword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() > 0 && mEtBindPhone.getText().length() > 0) {
                    mTvAccountRegist.setSelected(true);
                    mTvAccountRegist.setEnabled(true);
                } else {
                    mTvAccountRegist.setSelected(false);
                    mTvAccountRegist.setEnabled(false);
                }
            }
        });
        //设置文字下划线
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(mTvAccountAgreement.getText().toString());
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // Underlines from index 7 up to, but not including, the last character. For example, a
        // 12-character label gets indices 7 to 10 underlined. The label needs at least eight
        // characters, or setSpan rejects the range.
        spannableBuilder.setSpan(underlineSpan, 7, mTvAccountAgreement.getText().toString().length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAccountAgreement.setText(spannableBuilder);
    }

    @OnClick({R.id.rl_account_passwrod, R.id.tv_account_agreement, R.id.tv_account_regist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_account_passwrod:
                if (passwordVisible) {//当前可见
                    passwordVisible = false;
                    mIvAccountPasswrod.setSelected(false);
                    mEtAccountPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordVisible = true;
                    mIvAccountPasswrod.setSelected(true);
                    mEtAccountPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                mEtAccountPassword.postInvalidate();//设置需要重新执行刷新操作的小部件的格式
                break;
            case R.id.tv_account_agreement: {
                // Opens a web page with the fixed title and the agreement URL held by AppModel.
                UIHelper.showWebPage(getActivity(), new WebEntity("注册协议", AppModel.getInstance().getAgreementUrl()));
                break;
            }
            case R.id.tv_account_regist:
                phone = mEtBindPhone.getText().toString();
                password = mEtAccountPassword.getText().toString();
                // The phone must pass RegexUtils.isMobileExact before the password is checked, so
                // a bad phone shows only the phone-format toast.
                if (RegexUtils.isMobileExact(phone)) {//输入手机号
                    // Accepts 6 to 30 characters inclusive. Lengths 5 and 31 are rejected; 6 and
                    // 30 pass.
                    if (password.length() < 6 || password.length() > 30) {
                        ToastUtils.showToast("密码格式应该为6-30位任意字符");
                    } else {
                        // No request is made yet. The "regist" tag is what omMessage matches when
                        // the code comes back.
                        UIHelper.showSmsCodeDialog(getActivity(), "regist");
                    }
                } else {
                    ToastUtils.showToast(getString(R.string.tv_phone_format));
                }
                break;
        }
    }

    /**
     * 执行注册
     */
    private void submitRegister() {
        Map<String, String> map = new HashMap<String, String>();
        // Sends the phone, a fixed code value and the entered verification code.
        map.put("num", phone);
        map.put("code", "rst_pass");
        map.put("verify", verifyCode);
        AccountApi.getRegisterCode(map, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onResult(BaseResponse<Void> entity) {
                // The password is not part of this request. It travels on to BindTwoFragment
                // together with the phone.
                startFragment(BindTwoFragment.newInstance(phone, password));//跳转绑定界面
            }

            @Override
            public void onApiError(ApiException exception) {
                super.onApiError(exception);
                // After an API error the code dialog is shown again, so the user can enter a code
                // once more.
                UIHelper.showSmsCodeDialog(getActivity(), "regist");
            }
        }, RegistFragment.this);
    }

    @Override
    public void onSessionIdReceived(SessionIdEntity sessionIdEntity) {
        // A session goes straight to the main page, with no login-type check.
        UIHelper.showMainPage(getActivity());
    }

    /**
     * 获取验证码操作返回
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void omMessage(AccountEvent event) {
        // Only events tagged "regist" are handled. getLogin carries the code the user entered.
        if (event.getSecret().equals("regist")) {//注册
            verifyCode = event.getLogin();
            submitRegister();
        }
    }

    @Override
    public void onTerminalsLoaded(String errMsg, String errCode, List<TermainalEntity> termainalEntities) {
        // Re-enables the register button and shows the error message.
        mTvAccountRegist.setSelected(true);
        mTvAccountRegist.setEnabled(true);
        ToastUtils.showToast(errMsg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_regist;
    }
}
