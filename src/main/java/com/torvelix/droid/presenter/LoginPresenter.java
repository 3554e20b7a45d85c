/*
 * Runs password and WeChat logins through AccountApi and reports the results to a
 * TerminalCallback. Both success paths go through saveLoginState. It fills the UserModel and
 * AccountModel singletons and writes each to cache before handing the session to the view. Both
 * failure paths go through handleError. It always answers the view through onTerminalsLoaded, with
 * a terminal list that is either parsed from the error data or empty.
 */
package com.torvelix.droid.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.error.ApiException;
import com.torvelix.droid.api.AccountApi;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.model.entity.SessionIdEntity;
import com.torvelix.droid.model.entity.TermainalEntity;
import com.torvelix.droid.model.entity.WxUserEnetity;
import com.torvelix.droid.callback.TerminalCallback;
import com.torvelix.droid.utils.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginPresenter extends BasePresenter {

  private TerminalCallback view;

  public LoginPresenter(TerminalCallback view) {
    this.view = view;
  }

  /**
   * The parameters arrive as password then loginName, but AccountApi.login takes them in the
   * reverse order. The same password is later stored as the credential when the login type is 1.
   */
  public void login(final String password, final String loginName) {

    AccountApi.login(loginName, password, new ApiCallback<BaseResponse<SessionIdEntity>>() {

      @Override
      public void onResult(BaseResponse<SessionIdEntity> result) {
        saveLoginState("1", result.data, loginName, password, "");
      }

      @Override
      public void onApiError(ApiException error) {
        handleError(error);
      }
    }, "login");
  }

  public  void wxLogin(final WxUserEnetity user){

    Map<String,String> map = new HashMap<>();
    map.put("openid",user.getOpenId());
    map.put("nickname",user.getNickName());
    map.put("unionid",user.getUid());
    // user_type is fixed at 2 on this path, and a successful reply is saved with login type 2.
    map.put("user_type","2");

    AccountApi.wxLogin(map, new ApiCallback<BaseResponse<SessionIdEntity>>() {

      @Override
      public void onResult(BaseResponse<SessionIdEntity> result) {
        // The nickname is stored as the login name and the open id fills the credential slot,
        // which saveLoginState saves as the open id rather than as a password.
        saveLoginState("2", result.data, user.getNickName(), user.getOpenId(), user.getUid());
      }

      @Override
      public void onApiError(ApiException error) {
        handleError(error);
      }
    },this);
  }

  /**
   * A loginType of 1 stores the credential as the login password. Any other value stores it as the
   * open id, together with the union id and the radius pass taken from the response. UserModel is
   * cached before AccountModel, and the view is told only after both writeToCache calls return.
   */
  private void saveLoginState(String loginType, SessionIdEntity result, String loginName, String credential, String unionId) {
    UserModel.getInstance().setUserInfo(result.getUserInfo());
    UserModel.getInstance().writeToCache();
    AccountModel.getInstance().setLoginName(loginName);
    AccountModel.getInstance().setLoginType(loginType);
    // isPhone is set to 1 for both login types.
    AccountModel.getInstance().setIsPhone(1);
    AccountModel.getInstance().setSessionId(result.getSessionId());

    AccountModel.getInstance().setToken(result.getUserInfo().getToken());
    if(loginType.equals("1")){
      AccountModel.getInstance().setLoginPwd(credential);
    }else{
      AccountModel.getInstance().setRadiusPass(result.getUserInfo().getRadiusPass());
      AccountModel.getInstance().setOpenId(credential);
      AccountModel.getInstance().setUnionid(unionId);
    }
    AccountModel.getInstance().writeToCache();

    this.view.onSessionIdReceived(result);
  }

  /**
   * Logs the error, then always calls onTerminalsLoaded with the error message and code. Only an
   * overtop code with non-empty error data is parsed as a JSON list of TermainalEntity. Every
   * other case gets a new empty list. For example, overtop with data [] passes an empty parsed
   * list, while overtop with empty data skips parsing altogether.
   */
  private void handleError(ApiException error) {

    LogUtils.log("错误信息：" + error.toString());
    try {
      if ("overtop".equals(error.getErrCode()) && !TextUtils.isEmpty(error.getErrData())) {

        Gson gson = new Gson();
        // The TypeToken keeps the generic List<TermainalEntity> type, so Gson builds entities
        // rather than maps.
        Type type = new TypeToken<List<TermainalEntity>>() {
        }.getType();

        List<TermainalEntity> list = gson.fromJson(error.getErrData(), type);
        this.view.onTerminalsLoaded(error.getErrMsg(), error.getErrCode(), list);
      } else {
        this.view.onTerminalsLoaded(error.getErrMsg(), error.getErrCode(), new ArrayList<TermainalEntity>());
      }
    } catch (Exception e) {
      // A parse failure still reaches the view, with an empty list.
      LogUtils.log(e.getMessage());
      this.view.onTerminalsLoaded(error.getErrMsg(), error.getErrCode(), new ArrayList<TermainalEntity>());
    }
  }
}
