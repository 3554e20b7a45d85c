/*
 * Shows the signed-in user's profile: display name, bound phone number, and a three-level
 * indicator of the saved login password's strength. On every start it re-rates the cached password
 * locally and asks UserApi for fresh user data; the callback stores the entity and fills the
 * views. Taps lead back, to the logout dialog, to phone binding, or to password change. Destroying
 * the fragment posts a ContentEvent on the default EventBus.
 */
package com.torvelix.droid.module.user.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.UserApi;
import com.torvelix.droid.base.LoadingFragment;
import com.torvelix.droid.event.ContentEvent;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.model.entity.UserEntity;
import com.torvelix.droid.module.UIHelper;
import com.zhima.aurora.R;

import org.greenrobot.eventbus.EventBus;

public class ProfileInfoFragment extends LoadingFragment {

    @BindView(R.id.tv_profile_name)
    TextView mTvProfileName;
    @BindView(R.id.tv_profile_phone_status)
    TextView mTvProfilePhoneStatus;
    @BindView(R.id.tv_profile_phone)
    TextView mTvProfilePhone;
    @BindView(R.id.tv_profile_phoen_submit)
    TextView mTvProfilePhoenSubmit;
    @BindView(R.id.iv_password_height)
    ImageView mIvPasswordHeight;
    @BindView(R.id.iv_password_central)
    ImageView mIvPasswordCentral;
    @BindView(R.id.iv_password_low)
    ImageView mIvPasswordLow;
    @BindView(R.id.tv_password_modify)
    TextView mTvPasswordModify;
    @BindView(R.id.ll_profile_password)
    LinearLayout mLlProfilePassword;

    /**
     * Latest user entity from loadProfile; it stays null until the first response arrives, and the
     * phone button allows for that.
     */
    private UserEntity user;

    public static ProfileInfoFragment newInstance() {
        ProfileInfoFragment fragment = new ProfileInfoFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile_info;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted after teardown so subscribers elsewhere learn this screen has closed; the payload
        // "1" is passed through as is.
        EventBus.getDefault().post(new ContentEvent("1"));
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start rather than once, so returning from the password or phone screens
        // shows updated values.
        updatePasswordStrength();
        loadProfile();
    }

    @OnClick({R.id.rl_profile_back, R.id.rl_profile_out, R.id.tv_password_modify, R.id.tv_profile_phoen_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_profile_back:
                getActivity().finish();
                break;
            case R.id.rl_profile_out:
                UIHelper.showLoginOutDialog(getActivity());
                break;
            case R.id.tv_profile_phoen_submit:
                // If the profile has not loaded yet, the phone held in UserModel is used instead,
                // so the bind screen still receives a number.
                if (EmptyUtils.isEmpty(user)) {
                    startFragment(BindPhoneFragment.newInstance(UserModel.getInstance().getPhone(),"2"));
                } else {
                    startFragment(BindPhoneFragment.newInstance(user.getPhone(),"2"));
                }
                break;
            case R.id.tv_password_modify:
                startFragment(ModfityPasswordFragment.newInstance());
                break;
        }
    }

    /**
     * 加载基本信息
     */
    private void loadProfile() {
        UserApi.getUserAll(new ApiCallback<BaseResponse<UserEntity>>() {
            @Override
            public void onResult(BaseResponse<UserEntity> userEntityBaseResponse) {
                // The field is set before showProfile so later taps on the phone button use this
                // response.
                user = userEntityBaseResponse.data;
                showProfile(user);
            }
        }, this);
    }

    /**
     * 更新信息
     */
    private void showProfile(UserEntity user) {
        // A non-empty phone switches the block to its bound state with the number and a change
        // label; otherwise the number is hidden with GONE and the button offers binding.
        if (EmptyUtils.isNotEmpty(user.getPhone())) {
            mTvProfilePhoneStatus.setText("您当前绑定的手机号");
            mTvProfilePhone.setVisibility(View.VISIBLE);
            mTvProfilePhone.setText(user.getPhone());
            mTvProfilePhoenSubmit.setText("更换手机号");

        } else {
            mTvProfilePhoneStatus.setText("您当前未绑定的手机号");
            mTvProfilePhone.setVisibility(View.GONE);
            mTvProfilePhoenSubmit.setText("绑定手机号");
        }

        // The password block is revealed only once a profile has arrived.
        mLlProfilePassword.setVisibility(View.VISIBLE);
        mTvProfileName.setText(user.getShowName());
    }

    /**
     * 密码强度
     */
    private static int passwordScore;

    private void updatePasswordStrength() {
        String strength = "";
        // A missing saved password counts as medium, so the evaluator is never handed an empty
        // value from here.
        if (EmptyUtils.isEmpty(AccountModel.getInstance().getLoginPwd())) {
            strength = "中";
        } else {
            strength = evaluatePasswordStrength(AccountModel.getInstance().getLoginPwd());
        }

        // Each of the three ratings shows exactly one image and hides the other two; any other
        // result leaves their visibility as it was.
        if (strength.equals("弱")) {
            mIvPasswordLow.setVisibility(View.VISIBLE);
            mIvPasswordCentral.setVisibility(View.INVISIBLE);
            mIvPasswordHeight.setVisibility(View.INVISIBLE);

        } else if (strength.equals("中")) {
            mIvPasswordLow.setVisibility(View.INVISIBLE);
            mIvPasswordCentral.setVisibility(View.VISIBLE);
            mIvPasswordHeight.setVisibility(View.INVISIBLE);

        } else if (strength.equals("强")) {
            mIvPasswordLow.setVisibility(View.INVISIBLE);
            mIvPasswordCentral.setVisibility(View.INVISIBLE);
            mIvPasswordHeight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断密码强度
     */
    private String evaluatePasswordStrength(String password) {
        // Patterns are tried in order and the first match wins. All digits, all letters or all
        // non-word characters rate weak (弱). No digits, only digits and symbols, or only word
        // characters rate medium (中). Anything else rates strong (强). For example, "123456" is
        // weak. "abc123" fails the first five tests and matches \w*, so it is medium. "ab1!"
        // matches only the last pattern, so it is strong.
        int strength = 0;
        // An empty string returns a fault label that matches none of the three ratings the caller
        // checks.
        if (TextUtils.equals("", password)) {
            return "出现故障";
        }

        if (password.matches("\\d*")) {
            strength = 20;
            passwordScore = strength;
            return "弱";
        }

        if (password.matches("[a-zA-Z]+")) {
            strength = 20;
            passwordScore = strength;
            return "弱";
        }

        if (password.matches("\\W+$")) {
            strength = 20;
            passwordScore = strength;
            return "弱";
        }

        if (password.matches("\\D*")) {
            strength = 60;
            passwordScore = strength;
            return "中";
        }

        if (password.matches("[\\d\\W]*")) {
            strength = 60;
            passwordScore = strength;
            return "中";
        }

        if (password.matches("\\w*")) {
            strength = 60;
            passwordScore = strength;
            return "中";
        }

        if (password.matches("[\\w\\W]*")) {
            strength = 90;
            passwordScore = strength;
            return "强";
        }

        return password;
    }
}
