/*
 * Runs the startup chain from the launch screen. It fetches a config page from BackgroundUrls in
 * order, falling back to the next URL on any failure, and shows a retry-or-exit dialog once four
 * have failed. It cuts the text between two markers out of that page, decodes it into a
 * '|'-separated server list, saves the list with BaseUrlManager, requests storage permissions and,
 * once they are granted, asks VersionChecker to check the version. The SessionCallback methods
 * carry the chain on: onSessionStart loads init config and then logs in using the stored login
 * type, while onSessionEnd switches to the next saved server. urlIndex, retryCount and serverList
 * are the state these steps share.
 */
package com.torvelix.droid.module.start.splash;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.torvelix.droid.AppContext;
import com.torvelix.droid.api.AccountApi;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.error.ApiException;
import com.torvelix.droid.base.LoadingFragment;
import com.torvelix.droid.callback.SessionCallback;
import com.torvelix.droid.callback.TerminalCallback;
import com.torvelix.droid.config.BackgroundUrls;
import com.torvelix.droid.config.BaseUrlManager;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.AppModel;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.model.entity.InitEntity;
import com.torvelix.droid.model.entity.SessionIdEntity;
import com.torvelix.droid.model.entity.TermainalEntity;
import com.torvelix.droid.model.entity.WxUserEnetity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.presenter.LoginPresenter;
import com.torvelix.droid.presenter.VersionChecker;
import com.torvelix.droid.utils.LogUtils;
import com.torvelix.droid.utils.NetUtils;
import com.torvelix.droid.utils.StringCodec;
import com.torvelix.droid.utils.core.ToastUtils;
import com.yanzhenjie.permission.AndPermission;
import com.zhima.aurora.R;

import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class StartFragment extends LoadingFragment implements SessionCallback, TerminalCallback {

    /**
     * Built in bindViews with this fragment; checkVersion runs after permissions are granted and
     * again after each server switch in onSessionEnd.
     */
    private VersionChecker versionChecker;
    private LoginPresenter loginPresenter;
    /**
     * Index into BackgroundUrls.urls; each failed fetch advances it, and both retry dialogs reset
     * it to 0.
     */
    private int urlIndex = 0; //副线路Index
    /**
     * Null until parseServerList runs, so onSessionEnd must not be reached before a config page
     * has been parsed.
     */
    private List<String> serverList; //所有可能线路
    /**
     * Next serverList index to switch to; it starts at 1 because the retry path resets the base
     * URL to entry 0 and that entry is the one used first.
     */
    private int retryCount = 1;


    public static StartFragment newInstance() {
        return new StartFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_start;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        versionChecker = new VersionChecker(this);
        //登陆相关
        loginPresenter = new LoginPresenter(this);
        // Starts the startup chain with the first background URL; trim drops any surrounding
        // whitespace in the stored entry.
        fetchConfig(BackgroundUrls.urls[urlIndex].trim());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged "base", which is the tag each config fetch in fetchConfig
        // uses.
        OkGo.getInstance().cancelTag("base");
    }

    /**
     * 权限申请
     */
    private void requestPermissions(String... permissions) {
        // Only the granted branch moves startup on, by checking the version; the denied branch
        // just queries whether the permissions were permanently refused.
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        versionChecker.checkVersion();
                        //请求权限成功，检查版本
                    }
                }).onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
            @Override
            public void onAction(@NonNull List<String> data) {
                AndPermission.hasAlwaysDeniedPermission(getActivity(), data);//权限被拒绝
            }
        }).start();
    }

    /**
     * Loads account init data under the "start" tag, stores the agreement URL and the push app ids
     * and key in AppModel, writes them to cache and then navigates by login type; on an API error
     * it only shows the message.
     */
    private void requestInitConfig() {
        AccountApi.getAccountUrl(new ApiCallback<BaseResponse<InitEntity>>() {
            @Override
            public void onResult(BaseResponse<InitEntity> response) {
                AppModel.getInstance().setAgreementUrl(response.data.getJiAgreement());
                AppModel.getInstance().setJgAppId(response.data.getJgAppid());//极光推送接口
                AppModel.getInstance().setJgAppIdNew(response.data.getJgAppidNew());//极光推送接口新
                AppModel.getInstance().setJgKey(response.data.getJgKey());//极光推送配置
                AppModel.getInstance().writeToCache();//写入缓存
                navigateByLoginType();//根据登录类型跳转
            }

            @Override
            public void onApiError(ApiException e) {
                super.onApiError(e);
                ToastUtils.show(e.getErrMsg());
            }
        }, "start");
    }


    private void fetchConfig(String url) {
        // The current-millis "t" parameter makes each request URL different, so a cached copy of
        // the page is not reused.
        OkGo.<String>get(url + "?t=" + String.valueOf(System.currentTimeMillis()))
                .tag("base")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A page without both markers, the opening one first, counts as this URL failing.
                        if (s.indexOf("5B2D3E") < 0 || s.indexOf("3C2D5D") < s.indexOf("5B2D3E") + 6) {
                            // Sends an invalid page through the same fallback path as a network
                            // error.
                            onError(call, response, null);
                            return;
                        }
                        parseServerList(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // URLs 0 to 3 are tried in turn; after the fourth failure urlIndex reaches
                        // 4 and the dialog is shown instead of another fetch.
                        urlIndex++;
                        if (urlIndex != 4) {
                            fetchConfig(BackgroundUrls.urls[urlIndex].trim());//副线路
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("友情提示");
                            builder.setMessage("线路升级中,请稍后重试");
                            builder.setNegativeButton("重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry starts the whole chain again from the first background
                                    // URL.
                                    urlIndex = 0;
                                    fetchConfig(BackgroundUrls.urls[urlIndex].trim());
                                }
                            });

                            builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Ends the whole process, not just this screen.
                                    System.exit(0);
                                }
                            });

                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    }
                });
    }

    private void parseServerList(String html) {
        // Both indexOf calls return the first occurrence, matching the check in fetchConfig, so
        // end lies at least six characters past start.
        int start = html.indexOf("5B2D3E");
        int end = html.indexOf("3C2D5D");
        // start + 6 skips the six-character opening marker, and end excludes the closing one;
        // markers at 10 and 30 give substring(16, 30), which is 14 characters.
        String subHtml = html.substring(start + 6, end);
        String decodeHtml = subHtml.substring(6);
        //解码
        String ret = NetUtils.unpack(StringCodec.decode(subHtml));
        // The bar is escaped because split takes a regex; split also drops trailing empty entries,
        // and Arrays.asList returns a fixed-size list.
        serverList = Arrays.asList(ret.split("\\|"));
        // The saved list is the source that onSessionEnd later switches between by index.
        BaseUrlManager.saveUrlList(serverList);//保存url，后面重试使用
        requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);//解析完毕，发起域名请求
    }

    @Override
    public void onSessionStart() {
        // Continues the chain once a session starts: init config, then login.
        requestInitConfig();
    }

    /**
     * 域名请求失败，启用备用域名，如果备用域名都请求失败，弹窗提示
     */
    @Override
    public void onSessionEnd() {
        // Example with three servers: successive calls switch to index 1, then index 2, and on the
        // third call retryCount equals 3 and the dialog is shown.
        if (retryCount != serverList.size()) {
            BaseUrlManager.switchBaseUrl(retryCount);
            versionChecker.checkVersion();
            retryCount++;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("友情提示");
            builder.setMessage("线路升级中,请稍后重试");
            builder.setNegativeButton("重试", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Resets both counters and the base URL to entry 0, then refetches the config
                    // page, so the full chain runs again.
                    urlIndex = 0;
                    retryCount = 1;
                    BaseUrlManager.switchBaseUrl(0);
                    fetchConfig(BackgroundUrls.urls[urlIndex].trim());
                }
            });

            builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    System.exit(0);
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Stores the installed version code, which falls back to 1 when app info is unavailable, then
     * chooses a path. An empty or unknown login type opens the login page. Type "1" logs in with
     * the saved name and password if both are present. Type "2" logs in through WeChat using the
     * saved name, openId and unionid.
     */
    private void navigateByLoginType() {
        int versionCode = 1;
        AppUtils.AppInfo appInfo = AppUtils.getAppInfo(AppContext.getInstance().getPackageName());
        if (appInfo != null) {
            versionCode = appInfo.getVersionCode();
        }
        AppModel.getInstance().setVersionCode(versionCode);
        String loginType = AccountModel.getInstance().getLoginType();
        if (EmptyUtils.isEmpty(loginType)) {
            UIHelper.goLoginPage(getActivity());
        } else if (loginType.equals("1")) {//普通登陆的直接跳转首页，没有二次确认手机号码环节
            String username = AccountModel.getInstance().getLoginName();
            String password = AccountModel.getInstance().getLoginPwd();
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                // Called with the password first and the username second, in that order.
                loginPresenter.login(password, username);
            } else {
                UIHelper.goLoginPage(getActivity());
            }
        } else if (loginType.equals("2")) {//微信登陆
            WxUserEnetity user = new WxUserEnetity();
            user.setNickName(AccountModel.getInstance().getLoginName());
            user.setOpenId(AccountModel.getInstance().getOpenId());
            user.setUid(AccountModel.getInstance().getUnionid());
            loginPresenter.wxLogin(user);
        } else {
            UIHelper.goLoginPage(getActivity());
        }
    }


    @Override
    public void onSessionIdReceived(SessionIdEntity sessionId) {
        //获取Sessionid后，需要判断登陆类型，微信登陆，需要判断手机号码是否绑定
        if (AccountModel.getInstance().getLoginType().equals("2")) {
            if (EmptyUtils.isEmpty(sessionId.getUserInfo().getPhone())) {
                UIHelper.goBindPhoneTwoActivity(getActivity(), "1");
            } else {
                UIHelper.showMainPage(getActivity());
            }
        } else {
            UIHelper.showMainPage(getActivity());
        }
    }

    @Override
    public void onTerminalsLoaded(String errMsg, String errCode, List<TermainalEntity> termainalEntityList) {
        UIHelper.goLoginPage(getActivity());
        LogUtils.log("超出终端数量:" + termainalEntityList.size());
        ToastUtils.show(errMsg);
    }
}
