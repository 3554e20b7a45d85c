/*
 * First step of password recovery. The user enters a phone number, and Next validates it and opens
 * a code dialog tagged "forget". The AccountEvent with that tag carries the verification value
 * used to request an SMS code. When the request succeeds, the flow moves on to ForgetTwoFragment
 * with the phone number. The EventBus subscription lasts from onCreate to onDestroy.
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

import com.blankj.utilcode.util.RegexUtils;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.error.ApiException;
import com.torvelix.droid.api.AccountApi;
import com.torvelix.droid.base.TitleBarFragment;
import com.torvelix.droid.event.AccountEvent;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.utils.core.SimpleTextWatcher;
import com.torvelix.droid.utils.core.ToastUtils;
import com.zhima.aurora.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgetOneFragment extends TitleBarFragment {
    @BindView(R.id.et_fp_phone)
    EditText mEtFpPhone;
    @BindView(R.id.tv_fp_next)
    TextView mTvFpNext;

    /**
     * Latest value from an AccountEvent tagged "forget"; it is only read when building the code
     * request.
     */
    private String verifyCode;

    public static ForgetOneFragment newInstance() {
        Bundle args = new Bundle();
        ForgetOneFragment fragment = new ForgetOneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        // An empty title with the left button hidden leaves only the right-side close button,
        // which finishes the activity.
        setTitle("")
                .hideLeftButton()
                .setRightButton(R.drawable.title_colse, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
        // Next stays disabled until more than 10 characters are typed: 11 enable it, 10 do not.
        mTvFpNext.setEnabled(false);
        bindPhoneWatcher();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_fragment_one;
    }

    private void bindPhoneWatcher() {
        mEtFpPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() > 10) {
                    mTvFpNext.setEnabled(true);
                    mTvFpNext.setSelected(true);
                } else {
                    mTvFpNext.setEnabled(false);
                    mTvFpNext.setSelected(false);
                }
            }
        });
    }

    @OnClick(R.id.tv_fp_next)
    public void onViewClicked() {
        // This is the full format check; an invalid number only shows a toast.
        if (RegexUtils.isMobileExact(mEtFpPhone.getText().toString())) {
            UIHelper.showSmsCodeDialog(getActivity(), "forget");
        } else {
            ToastUtils.show(getString(R.string.tv_phone_format));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void omMessage(AccountEvent accountEvent) {
        // Only events tagged "forget", the tag this screen passes to the dialog, are handled.
        if (accountEvent.getSecret().equals("forget")) {
            verifyCode = accountEvent.getLogin();
            requestForgetCode();
        }
    }

    private void requestForgetCode() {
        Map<String, String> params = new HashMap<>();
        // "fgt_pass" differs from the "rst_pass" value sent by the bind screens.
        params.put("code", "fgt_pass");
        params.put("num", mEtFpPhone.getText().toString());
        params.put("verify", verifyCode);
        AccountApi.getRegisterCode(params, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onResult(BaseResponse<Void> response) {
                // The phone number is read again from the field when the response arrives, and the
                // second argument is an empty string.
                startFragment(ForgetTwoFragment.newInstance(mEtFpPhone.getText().toString(), ""));
            }

            @Override
            public void onApiError(ApiException e) {
                super.onApiError(e);
                // Only this fixed error message reopens the dialog so the user can enter the
                // verification value again; other errors are left to the base callback.
                if (e.getErrMsg().equals("图形验证码错误")) {
                    UIHelper.showSmsCodeDialog(getActivity(), "forget");
                }
            }
        }, "code");
    }
}
