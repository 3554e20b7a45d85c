/*
 * Collects a phone number and then requests an SMS code in two steps. Next validates the number
 * and opens a code dialog tagged "1". A matching AccountEvent delivered over EventBus then
 * supplies the verification value, which is sent with the phone number to request the code. The
 * subscriber stays registered from onCreate to onDestroy, so events are still received while the
 * view is being recreated. Skip goes straight to the main page.
 */
package com.torvelix.droid.module.account.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.error.ApiException;
import com.torvelix.droid.api.AccountApi;
import com.torvelix.droid.base.LoadingFragment;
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

public class BindOneFragment extends LoadingFragment {
    @BindView(R.id.et_bind_phone)
    EditText mEtBindPhone;
    @BindView(R.id.tv_bind_next)
    TextView mTvBindNext;
    @BindView(R.id.tv_bind_skip)
    TextView mTvBindSkip;

    /**
     * Holds the value from the last AccountEvent tagged "1"; it is only read when building the
     * code request.
     */
    private String verifyCode;

    public static BindOneFragment newInstance() {
        Bundle args = new Bundle();
        BindOneFragment fragment = new BindOneFragment();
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
        // Next starts disabled until the watcher below sees enough characters.
        mTvBindNext.setEnabled(false);
        bindListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_one;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void bindListeners() {
        mEtBindPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // More than 10 characters enables Next: 11 characters turn it on, 10 turn it off.
                // Only the length is checked here; the number format is checked on click.
                if (s.length() > 10) {
                    mTvBindNext.setEnabled(true);
                    // Selected is toggled together with enabled in both branches, so the two
                    // states always match.
                    mTvBindNext.setSelected(true);
                } else {
                    mTvBindNext.setEnabled(false);
                    mTvBindNext.setSelected(false);
                }
            }
        });

        // Wraps the skip label's current text, as set in the layout, in one underline span
        // covering its whole length.
        SpannableStringBuilder span = new SpannableStringBuilder(mTvBindSkip.getText().toString());
        span.setSpan(new UnderlineSpan(), 0, mTvBindSkip.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvBindSkip.setText(span);
    }

    @OnClick({R.id.tv_bind_next, R.id.tv_bind_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bind_next:
                // RegexUtils.isMobileExact checks the full number format; a failure only shows a
                // toast and opens no dialog.
                if (RegexUtils.isMobileExact(mEtBindPhone.getText().toString())) {
                    UIHelper.showSmsCodeDialog(getActivity(), "1");
                } else {
                    ToastUtils.show(getString(R.string.tv_phone_format));
                }
                break;
            case R.id.tv_bind_skip:
                UIHelper.showMainPage(getActivity());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void omMessage(AccountEvent accountEvent) {
        // The tag "1" matches the one passed to showSmsCodeDialog, so events meant for other
        // screens that share the AccountEvent type are ignored.
        if (accountEvent.getSecret().equals("1")) {
            verifyCode = accountEvent.getLogin();
            requestResetCode();
        }
    }

    private void requestResetCode() {
        Map<String, String> params = new HashMap<>();
        params.put("num", mEtBindPhone.getText().toString());
        // The final "code" argument to getRegisterCode is the same string BindTwoFragment passes
        // to OkGo.cancelTag when its view is destroyed.
        params.put("code", "rst_pass");
        params.put("verify", verifyCode);
        AccountApi.getRegisterCode(params, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onResult(BaseResponse<Void> response) {

            }

            @Override
            public void onApiError(ApiException e) {
                super.onApiError(e);
                // Any API error reopens the dialog tagged "1", so the user can enter a new
                // verification value and the event flow above repeats.
                UIHelper.showSmsCodeDialog(getActivity(), "1");
            }
        }, "code");
    }
}
