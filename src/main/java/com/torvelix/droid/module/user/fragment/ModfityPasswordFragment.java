/*
 * Changes the logged-in user's password, guarded by an image verification code. Four text watchers
 * enable submit only while the old, new, confirm and code fields are all non-empty. The code image
 * loads on every onStart and reloads when tapped. On submit, onViewClicked checks the old password
 * against the locally stored login password, then applies the rules for the new password. Only
 * then does changePassword post to UserApi.setPass with the session id, and success clears the
 * account and user caches and opens the login page.
 */
package com.torvelix.droid.module.user.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.error.ApiException;
import com.torvelix.droid.api.UserApi;
import com.torvelix.droid.base.TitleBarFragment;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.model.entity.SessionIdEntity;
import com.torvelix.droid.model.entity.TermainalEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.presenter.LoginPresenter;
import com.torvelix.droid.presenter.VerifyPresenter;
import com.torvelix.droid.callback.TerminalCallback;
import com.torvelix.droid.utils.core.SimpleTextWatcher;
import com.torvelix.droid.utils.core.ToastUtils;
import com.zhima.aurora.R;

import java.util.HashMap;
import java.util.List;

public class ModfityPasswordFragment extends TitleBarFragment implements TerminalCallback {

  @BindView(R.id.et_new_password)
  EditText mEtNewPassword;
  @BindView(R.id.et_aign_password)
  EditText mEtAignPassword;
  @BindView(R.id.tv_password_submit)
  TextView mTvPasswordSubmit;
  @BindView(R.id.et_password_verify)
  EditText mEtPasswordVerify;
  @BindView(R.id.iv_password_verify)
  ImageView mIvPasswordVerify;
  @BindView(R.id.et_old_password)
  EditText mEtOldPassword;

  /**
   * Created in initListeners with this fragment as its callback. Its results come back through
   * onSessionIdReceived and onTerminalsLoaded.
   */
  private LoginPresenter presenter;

  public static ModfityPasswordFragment newInstance() {
    Bundle args = new Bundle();
    ModfityPasswordFragment fragment = new ModfityPasswordFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void bindViews(View view) {
    super.bindViews(view);
    setTitle("修改密码");
    // Submit starts disabled because all fields are empty; from here on, the watchers control it.
    mTvPasswordSubmit.setEnabled(false);
    initListeners();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Loading in onStart gives a new code image each time the screen comes back to the foreground.
    VerifyPresenter.loadVerifyImage(mIvPasswordVerify);
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.fragment_modfity_password;
  }

  private void initListeners() {
    presenter = new LoginPresenter(this);

    // Each of the four watchers tests its own text plus the other three fields, because a watcher
    // fires only for edits to its own field. For example, filling in old, new and confirm leaves
    // submit disabled until the code field has at least one character.
    mEtOldPassword.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        if (s.length() > 0 && mEtNewPassword.length() > 0 && mEtAignPassword.length() > 0
                && mEtPasswordVerify.length() > 0) {
          mTvPasswordSubmit.setEnabled(true);
          mTvPasswordSubmit.setSelected(true);
        } else {
          mTvPasswordSubmit.setEnabled(false);
          mTvPasswordSubmit.setSelected(false);
        }
      }
    });

    mEtNewPassword.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        if (s.length() > 0 && mEtOldPassword.length() > 0 && mEtAignPassword.length() > 0
                && mEtPasswordVerify.length() > 0) {
          mTvPasswordSubmit.setEnabled(true);
          mTvPasswordSubmit.setSelected(true);
        } else {
          mTvPasswordSubmit.setEnabled(false);
          mTvPasswordSubmit.setSelected(false);
        }
      }
    });

    mEtAignPassword.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        if (s.length() > 0 && mEtNewPassword.length() > 0 && mEtOldPassword.length() > 0
                && mEtPasswordVerify.length() > 0) {
          mTvPasswordSubmit.setEnabled(true);
          mTvPasswordSubmit.setSelected(true);
        } else {
          mTvPasswordSubmit.setEnabled(false);
          mTvPasswordSubmit.setSelected(false);
        }
      }
    });

    mEtPasswordVerify.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        if (s.length() > 0 && mEtNewPassword.length() > 0 && mEtAignPassword.length() > 0
                && mEtOldPassword.length() > 0) {
          mTvPasswordSubmit.setEnabled(true);
          mTvPasswordSubmit.setSelected(true);
        } else {
          mTvPasswordSubmit.setEnabled(false);
          mTvPasswordSubmit.setSelected(false);
        }
      }
    });
  }

  @OnClick({R.id.iv_password_verify, R.id.tv_password_submit})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_password_verify:
        VerifyPresenter.loadVerifyImage(mIvPasswordVerify);
        break;
      case R.id.tv_password_submit:
        String oldPass = mEtOldPassword.getText().toString();
        String newPass = mEtNewPassword.getText().toString();
        String alignPass = mEtAignPassword.getText().toString();
        String verify = mEtPasswordVerify.getText().toString();
        // The old password is checked on the device against AccountModel's stored login password
        // before any request is made. A mismatch shows the old-password error.
        if (oldPass.equals(AccountModel.getInstance().getLoginPwd())) {
          if (oldPass.equals(newPass)) {
            ToastUtils.show(getString(R.string.tv_old_new_pass_equals));
          } else if (newPass.length() < 6) {
            ToastUtils.show("新密码格式为6~20位字母、数字或符号组成");
          } else if (newPass.equals(alignPass)) {
            changePassword(oldPass, newPass, verify);
          } else {
            ToastUtils.show("两次输入的新密码不一致");
          }
        } else {
          ToastUtils.show(getString(R.string.tv_old_pass_error));
        }
        break;
    }
  }

  private void changePassword(String oldPass, String newPass, String verify) {
    HashMap<String, String> params = new HashMap<>();
    params.put("password", oldPass);
    params.put("new_password", newPass);
    params.put("verify", verify);
    // The current session id from AccountModel is sent along with the old password, the new
    // password and the verification code.
    params.put("session_id", AccountModel.getInstance().getSessionId());
    UserApi.setPass(params, new ApiCallback<BaseResponse<Void>>() {
      @Override
      public void onResult(BaseResponse<Void> result) {
        ToastUtils.show("修改成功，请重新登录");
        // AccountModel's and UserModel's cached state is cleared before the login page opens,
        // which matches the toast asking the user to log in again.
        AccountModel.getInstance().clearCache();
        UserModel.getInstance().clearCache();
        UIHelper.goLoginPage(getActivity());
      }

      @Override
      public void onApiError(ApiException e) {
        super.onApiError(e);
        // After the default error handling runs, a failed request loads a fresh code image so the
        // user can enter a new code for the next try.
        VerifyPresenter.loadVerifyImage(mIvPasswordVerify);
      }
    }, "password");
  }

  @Override
  public void onSessionIdReceived(SessionIdEntity entity) {
    // A session id from the presenter closes this screen.
    popFragment();
  }

  @Override
  public void onTerminalsLoaded(String errorMsg, String errCode, List<TermainalEntity> termainals) {
    // A terminal result from the presenter sends the user to the login page.
    UIHelper.goLoginPage(getActivity());
  }
}
