/*
 * Lets the user enter a username and password and binds them as an account through
 * AccountApi.bindWxAccount, then logs in with them through LoginPresenter. Two text watchers keep
 * the submit text enabled only while both fields are non-empty. onViewClicked checks the lengths
 * and registerAccount sends the request. On success the presenter's login reports back through the
 * TerminalCallback methods: a session id pops this fragment, and a terminal result shows its error
 * message.
 */
package com.torvelix.droid.module.user.fragment;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.AccountApi;
import com.torvelix.droid.base.TitleBarFragment;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.model.entity.SessionIdEntity;
import com.torvelix.droid.model.entity.TermainalEntity;
import com.torvelix.droid.presenter.LoginPresenter;
import com.torvelix.droid.callback.TerminalCallback;
import com.torvelix.droid.utils.core.SimpleTextWatcher;
import com.torvelix.droid.utils.core.ToastUtils;
import com.zhima.aurora.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建账号
 */
public class CreateAccountFragment extends TitleBarFragment implements TerminalCallback {

  @BindView(R.id.tv_bind_name)
  TextView mTvBindName;
  @BindView(R.id.et_bind_name)
  EditText mEtBindName;
  @BindView(R.id.tv_bind_pawword)
  TextView mTvBindPawword;
  @BindView(R.id.et_bind_password)
  EditText mEtBindPassword;
  @BindView(R.id.tv_bind_submit)
  TextView mTvBindSubmit;

  /**
   * Created in bindViews with this fragment as its callback, so it must exist before any submit
   * reaches registerAccount.
   */
  private LoginPresenter presenter;

  @Override
  protected void bindViews(View view) {
    super.bindViews(view);
    setTitle("绑定/创建账号");

    presenter = new LoginPresenter(this);
    bindInputWatchers();
  }

  private void bindInputWatchers() {
    mEtBindName.addTextChangedListener(new SimpleTextWatcher(){
      @Override
      public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        // Both watchers apply the same rule from either field's side, because each one fires only
        // for edits to its own field. The selected and enabled states always change together.
        if (s.length() > 0 && mEtBindPassword.length() > 0) {
          mTvBindSubmit.setSelected(true);
          mTvBindSubmit.setEnabled(true);
        } else {
          mTvBindSubmit.setEnabled(false);
          mTvBindSubmit.setSelected(false);
        }
      }
    });
    mEtBindPassword.addTextChangedListener(new SimpleTextWatcher(){
      @Override
      public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        if (s.length() > 0 && mEtBindName.length() > 0) {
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
  protected int getContentLayoutId() {
    return R.layout.fragment_create_account;
  }

  @OnClick(R.id.tv_bind_submit)
  public void onViewClicked() {
    String username = mEtBindName.getText().toString();
    String password = mEtBindPassword.getText().toString();

    // Only the lengths are checked, 6 to 20 inclusive. A 5-character username shows the username
    // message, and the password is not looked at until the username passes.
    if (username.length() < 6 || username.length() > 20) {
      ToastUtils.show("用户名为6~20位英文和数字组合,首位不为数字");
    } else if (password.length() < 6 || password.length() > 20) {
      ToastUtils.show("密码为6~20位字符");
    } else {
      registerAccount(username, password);
    }
  }

  private void registerAccount(final String username, final String password) {
    Map<String, String> params = new HashMap<>();
    params.put("username", username);
    params.put("password", password);
    // The fragment itself is passed as the request tag. Only success is handled here, so a failure
    // goes to ApiCallback's own onApiError.
    AccountApi.bindWxAccount(params, new ApiCallback<BaseResponse<Void>>() {
      @Override
      public void onResult(BaseResponse<Void> result) {
        // Logs in with the credentials that were just bound; the outcome arrives in
        // onSessionIdReceived or onTerminalsLoaded.
        presenter.login(password, username);
      }
    }, this);
  }

  @Override
  public void onSessionIdReceived(SessionIdEntity entity) {
    popFragment();
  }

  @Override
  public void onTerminalsLoaded(String errorMsg, String errCode, List<TermainalEntity> termainals) {
    ToastUtils.show(errorMsg);
  }
}
