/*
 * Verifies a phone number by SMS code, then registers and logs in. On entry the code button starts
 * a 60-second countdown. Resending needs a verification value from a dialog, which comes back as
 * an AccountEvent tagged "regists". Next sends the phone, the typed code and the password to
 * register; on success LoginPresenter logs in and reports back through the TerminalCallback
 * methods, and the session callback opens the main page. Leaving the view cancels pending "code"
 * requests and, unless Next was pressed, finishes the activity.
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
import com.lzy.okgo.OkGo;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.error.ApiException;
import com.torvelix.droid.api.AccountApi;
import com.torvelix.droid.base.TitleBarFragment;
import com.torvelix.droid.event.AccountEvent;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.model.entity.SessionIdEntity;
import com.torvelix.droid.model.entity.TermainalEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.presenter.LoginPresenter;
import com.torvelix.droid.callback.TerminalCallback;
import com.torvelix.droid.utils.core.SimpleTextWatcher;
import com.torvelix.droid.utils.core.ToastUtils;
import com.torvelix.droid.widget.ButtonTimer;
import com.zhima.aurora.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindTwoFragment extends TitleBarFragment implements TerminalCallback {
    @BindView(R.id.tv_bind_phone)
    TextView mTvBindPhone;
    @BindView(R.id.btn_bind_code)
    ButtonTimer mBtnBindCode;
    @BindView(R.id.et_bind_code)
    EditText mEtBindCode;
    @BindView(R.id.tv_bind_next)
    TextView mTvBindNext;

    /**
     * phone and password are set from the arguments in onCreate and stay null if the fragment was
     * created without them.
     */
    private String phone;
    private String password;
    /**
     * Null until an AccountEvent tagged "regists" arrives; the code button uses it to choose
     * between resending at once and asking for the value first.
     */
    private String verifyCode;
    private LoginPresenter presenter;
    /**
     * Snapshot of the code field taken when Next is clicked and sent to register.
     */
    private String code;

    // cleared once the user proceeds, so leaving the view does not finish the activity
    private boolean finishOnExit = true;

    public static BindTwoFragment newInstance(String phone, String password) {
        Bundle args = new Bundle();
        args.putString("account_phone", phone);
        args.putString("account_password", password);
        BindTwoFragment fragment = new BindTwoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus registration and the reading of both strings happen only when arguments exist,
        // which newInstance always supplies.
        if (EmptyUtils.isNotEmpty(getArguments())) {
            EventBus.getDefault().register(this);
            phone = getArguments().getString("account_phone");
            password = getArguments().getString("account_password");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        // The close button in the title bar finishes the whole activity, not just this fragment.
        setTitle("").hideLeftButton().setRightButton(R.drawable.title_colse, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        presenter = new LoginPresenter(this);
        // The phone number is inserted into a formatted resource string.
        mTvBindPhone.setText(getResources().getString(R.string.tv_fp_phone, phone));
        mTvBindNext.setEnabled(false);
        bindCodeWatcher();
        // The countdown is started and the button disabled as soon as the view is bound, so
        // another code cannot be requested right away.
        mBtnBindCode.setTimes(60L);
        mBtnBindCode.start();
        mBtnBindCode.setEnabled(false);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_bind_two;
    }

    private void bindCodeWatcher() {
        mEtBindCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Any non-empty code enables Next; its length is not checked.
                if (s.length() > 0) {
                    mTvBindNext.setEnabled(true);
                    mTvBindNext.setSelected(true);
                } else {
                    mTvBindNext.setEnabled(false);
                    mTvBindNext.setSelected(false);
                }
            }
        });
    }

    @OnClick({R.id.btn_bind_code, R.id.tv_bind_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_bind_code:
                // When a verifyCode is already known, the SMS is resent directly. Otherwise the
                // dialog tagged "regists" is shown first, and its event leads back to sendSmsCode.
                if (EmptyUtils.isNotEmpty(verifyCode)) {
                    sendSmsCode();
                } else {
                    UIHelper.showSmsCodeDialog(getActivity(), "regists");
                }
                break;
            case R.id.tv_bind_next:
                finishOnExit = false;
                code = mEtBindCode.getText().toString();
                bindPhone();
                break;
        }
    }

    private void sendSmsCode() {
        Map<String, String> params = new HashMap<>();
        params.put("num", phone);
        params.put("code", "rst_pass");
        params.put("verify", verifyCode);
        AccountApi.getRegisterCode(params, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onResult(BaseResponse<Void> response) {
                // A successful send restarts the same 60-second countdown used on entry.
                mBtnBindCode.setTimes(60L);
                mBtnBindCode.start();
                mBtnBindCode.setEnabled(false);
            }

            @Override
            public void onApiError(ApiException e) {
                super.onApiError(e);
                // Only this one fixed error message reopens the dialog; other errors are left to
                // the base callback.
                if (e.getErrMsg().equals("图形验证码错误")) {
                    UIHelper.showSmsCodeDialog(getActivity(), "regists");
                }
            }
        }, "code");
    }

    private void bindPhone() {
        AccountApi.register(phone,
                code,
                password,
                new ApiCallback<BaseResponse<Void>>() {
                    @Override
                    public void onResult(BaseResponse<Void> response) {
                        // A successful registration is followed straight away by a login with the
                        // same credentials. The result comes back through onSessionIdReceived or
                        // onTerminalsLoaded.
                        presenter.login(password, phone);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        super.onApiError(e);
                        ToastUtils.show(e.getMessage());
                    }
                }, this
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests tagged "code", the tag passed to getRegisterCode, so their
        // callbacks do not touch views that are gone.
        OkGo.getInstance().cancelTag("code");
        if (finishOnExit) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSessionIdReceived(SessionIdEntity sessionId) {
        // A session id means the login succeeded, so the main page is opened.
        UIHelper.showMainPage(getActivity());
    }

    @Override
    public void onTerminalsLoaded(String errMsg, String errCode, List<TermainalEntity> terminals) {
        // This path only shows the server's error text to the user.
        ToastUtils.show(errMsg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void omMessage(AccountEvent accountEvent) {
        // Events with other tags, such as "1" or "forget", belong to other screens and are
        // ignored.
        if (accountEvent.getSecret().equals("regists")) {
            verifyCode = accountEvent.getLogin();
            sendSmsCode();
        }
    }
}
