/*
 * Drives the login screen, with password login through LoginPresenter and a WeChat OAuth login
 * chain. bindViews creates the WeChat API handle and the presenter before initInputs runs, so both
 * exist before any click arrives. Password login reads the two fields and calls
 * loginPresenter.login. WeChat login sends a SendAuth request, waits for the authorisation code to
 * arrive as a NameEvent on the EventBus, exchanges it for a token, fetches the user info and hands
 * that to loginPresenter.wxLogin. Results come back through the TerminalCallback methods, which
 * hide the loading view and then navigate or toast. EventBus registration lasts from onCreate to
 * onDestroy.
 */
package com.torvelix.droid.module.account.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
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

import com.blankj.utilcode.util.EmptyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.torvelix.droid.base.LoadingFragment;
import com.torvelix.droid.config.AppConfig;
import com.torvelix.droid.event.NameEvent;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.entity.SessionIdEntity;
import com.torvelix.droid.model.entity.TermainalEntity;
import com.torvelix.droid.model.entity.WxUserEnetity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.presenter.LoginPresenter;
import com.torvelix.droid.callback.TerminalCallback;
import com.torvelix.droid.utils.core.SimpleTextWatcher;
import com.torvelix.droid.utils.core.ToastUtils;
import com.torvelix.droid.utils.WxUtils;
import com.torvelix.droid.utils.LogUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhima.aurora.R;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements TerminalCallback and is passed to LoginPresenter, so the presenter reports session
 * and terminal results back to this fragment.
 */
public class LoginFragment extends LoadingFragment implements TerminalCallback {


    @BindView(R.id.et_login_name)
    EditText mEtLoginName;
    @BindView(R.id.et_account_password)
    EditText mEtAccountPassword;
    @BindView(R.id.iv_account_passwrod)
    ImageView mIvAccountPasswrod;
    @BindView(R.id.rl_account_passwrod)
    RelativeLayout mRlAccountPasswrod;
    @BindView(R.id.tv_account_forget)
    TextView mTvAccountForget;
    @BindView(R.id.tv_account_login)
    TextView mTvAccountLogin;
    /**
     * The name and password are either restored from the AccountModel cache in initInputs or read
     * from the fields when login is clicked.
     */
    private String loginName;
    private String loginPassword;
    private LoginPresenter loginPresenter;//登录Presenter
    private boolean passwordVisible = false;//密码是否可见默认不可见
    /**
     * Created in bindViews, and used only by loginByWechat to send the authorisation request.
     */
    private IWXAPI wxApi;

    /**
     * Attaches an empty argument Bundle, so getArguments() returns a Bundle rather than null for
     * the new fragment.
     */
    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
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
        // Unregistering here stops later NameEvents from reaching the fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        // Cancels any pending access-token exchange, which requestAccessToken tags "login", and
        // any requests tagged with the presenter object.
        OkGo.getInstance().cancelTag("login");
        OkGo.getInstance().cancelTag(loginPresenter);
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        // The same app id is registered with the WeChat SDK, so the later sendReq in loginByWechat
        // is made under it.
        wxApi = WXAPIFactory.createWXAPI(getActivity().getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        loginPresenter = new LoginPresenter(this);
        // Login starts disabled. initInputs enables it only when a cached name and password are
        // restored, and after that the text watchers keep it in step with the fields.
        mTvAccountLogin.setEnabled(false);
        initInputs();
    }

    /**
     * 初始化输入框
     */
    private void initInputs() {
        //回显帐号密码
        if (EmptyUtils.isNotEmpty(AccountModel.getInstance().getLoginType())) {//如果缓存不为空
            // Only cached login type "1" restores the name and password. Any other type, such as
            // "2", which onSessionIdReceived treats as WeChat, leaves the fields blank.
            if (AccountModel.getInstance().getLoginType().equals("1")) {
                loginName = AccountModel.getInstance().getLoginName();
                loginPassword = AccountModel.getInstance().getLoginPwd();
            }
        }
        if (EmptyUtils.isNotEmpty(loginName) && EmptyUtils.isNotEmpty(loginPassword)) {//如果信息存在
            mEtLoginName.setText(loginName);
            mEtAccountPassword.setText(loginPassword);
            mTvAccountLogin.setEnabled(true);
            mTvAccountLogin.setSelected(true);
        }
        // A text class with the email variation makes the keyboard offer email-style input for the
        // account name.
        mEtLoginName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        //输入框输入监听
        mEtLoginName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Enabled and selected change together. The button is active only while both
                // fields are non-empty, so clearing the name disables it even when a password is
                // typed.
                if (s.length() > 0 && mEtAccountPassword.getText().length() > 0) {
                    mTvAccountLogin.setEnabled(true);
                    mTvAccountLogin.setSelected(true);
                } else {
                    mTvAccountLogin.setEnabled(false);
                    mTvAccountLogin.setSelected(false);
                }
            }
        });
        mEtAccountPassword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Mirrors the name watcher. Either field's change re-checks both fields, so the
                // order of typing makes no difference.
                if (s.length() > 0 && mEtLoginName.getText().length() > 0) {
                    mTvAccountLogin.setEnabled(true);
                    mTvAccountLogin.setSelected(true);
                } else {
                    mTvAccountLogin.setEnabled(false);
                    mTvAccountLogin.setSelected(false);
                }
            }
        });
        //设置文字下划线
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(mTvAccountForget.getText().toString());
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // Underlines the whole forget-password label, from index 0 to its full length.
        spannableBuilder.setSpan(underlineSpan, 0, mTvAccountForget.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAccountForget.setText(spannableBuilder);
    }

    /**
     * 点击监听
     *
     * @param view
     */
    @OnClick({R.id.rl_account_passwrod, R.id.tv_account_forget, R.id.tv_account_login, R.id.tv_login_wechat, R.id.tv_login_qr})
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
                    // HideReturnsTransformationMethod shows the password as plain text and
                    // PasswordTransformationMethod masks it again. passwordVisible and the icon's
                    // selected state flip together, so they stay in sync.
                    mEtAccountPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                mEtAccountPassword.postInvalidate();//设置需要重新执行刷新操作的小部件的格式
                break;
            case R.id.tv_account_forget:
                UIHelper.goForgetActivity(getActivity());
                break;
            case R.id.tv_account_login:
                // Reads both fields afresh on each click. The name is checked before the password,
                // so only the first missing value is toasted.
                loginName = mEtLoginName.getText().toString();
                loginPassword = mEtAccountPassword.getText().toString();
                if (EmptyUtils.isNotEmpty(loginName)) {//输入手机号
                    if (EmptyUtils.isNotEmpty(loginPassword)) {//输入密码
                        showLoading(getString(R.string.tv_login_load), true);
                        // Arguments go password first, then name. The loading view stays up until
                        // one of the TerminalCallback methods hides it.
                        loginPresenter.login(loginPassword, loginName);
                    } else {
                        ToastUtils.showToast(getString(R.string.tv_password_null));
                    }
                } else {
                    ToastUtils.showToast(getString(R.string.tv_name_null));
                }
                break;
            case R.id.tv_login_qr:
                UIHelper.showQR(getActivity());
                break;
            case R.id.tv_login_wechat:
                loginByWechat();
                break;
        }
    }

    /**
     * 获取者全局的id
     */
    @Override
    public void onSessionIdReceived(SessionIdEntity sessionIdEntity) {
        // Called when the presenter obtains a session. The login type cached in AccountModel
        // decides where the user goes next.
        hideLoading();
        if (AccountModel.getInstance().getLoginType().equals("2")) {//微信登录
            // A WeChat login whose user info has no phone number goes to the bind-phone page, with
            // "2" passed as the login type. Every other case goes straight to the main page.
            if (EmptyUtils.isEmpty(sessionIdEntity.getUserInfo().getPhone())) {
                UIHelper.goBindPhoneTwoActivity(getActivity(), "2");
            } else {
                UIHelper.showMainPage(getActivity());//主页
            }
        } else {
            UIHelper.showMainPage(getActivity());//主页
        }
    }

    /**
     * 设备列表接口
     */
    @Override
    public void onTerminalsLoaded(String errMsg, String errCode, List<TermainalEntity> termainalEntities) {
        // Error path from the presenter. It logs how many terminals were returned and shows the
        // message the presenter passed in.
        hideLoading();
        LogUtils.log("超出终端数量:" + termainalEntities.size());
        ToastUtils.showToast(errMsg);
    }

    /**
     * 微信登录
     */
    protected void loginByWechat() {//登录第一步
        // Without the WeChat app installed the authorisation cannot start, so only a toast is
        // shown.
        if (WxUtils.isWxInstalled(getActivity())) {
            SendAuth.Req req = new SendAuth.Req();
            // Asks for the user-info scope, which the later userinfo call in requestUserInfo
            // relies on. state is a fixed value sent along with the request.
            req.scope = "snsapi_userinfo";
            req.state = "md_helper";
            // The result does not return here. The code arrives later as a NameEvent, which
            // onMessage handles.
            wxApi.sendReq(req);
        } else {
            ToastUtils.showToast(getResources().getString(R.string.general_wx_install));
        }
    }

    /**
     * 获取微信返回的信息
     *
     * @param nameEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(NameEvent nameEvent) {
        // The event's name carries the WeChat authorisation code. An empty name ends the chain
        // with a toast.
        if (EmptyUtils.isNotEmpty(nameEvent.getName())) {
            requestAccessToken(nameEvent.getName());
        } else {
            ToastUtils.showToast("获取信息失败");
        }
    }

    /**
     * 获取微信access_token
     * https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code
     * 登录第二步
     */
    private void requestAccessToken(String code) {
        // Builds the code-for-token exchange URL from the app id, the key from AppConfig and the
        // received code.
        String stringURL = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret="
                + AppConfig.getJgKey() + "&code=" + code + "&grant_type=authorization_code";
        // Tagged "login" so that onDestroy can cancel it. Only onSuccess is overridden, so the
        // chain continues only when the request succeeds.
        OkGo.get(stringURL).tag("login")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        parseAccessToken(s, call, response);
                    }

                    public void parseAccessToken(String result, Call call, Response response) {
                        Gson gson = new Gson();
                        // Parses the token response into WxUserEnetity. Its access token and open
                        // id feed the user-info request.
                        WxUserEnetity tokenEntity = gson.fromJson(result, new TypeToken<WxUserEnetity>() {
                        }.getType());
                        requestUserInfo(tokenEntity);
                    }

                });
    }

    /**
     * 获取微信用户信息
     * https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID
     * 登录第三步
     *
     * @param enetity
     */
    private void requestUserInfo(WxUserEnetity enetity) {
        // Second request of the chain, built from the access token and open id that the token
        // exchange returned.
        String stringURL = "https://api.weixin.qq.com/sns/userinfo?access_token="
                + enetity.getAccessToken() + "&openid=" + enetity.getOpenId();
        OkGo.get(stringURL).tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        parseUserInfo(s, call, response);
                    }

                    public void parseUserInfo(String result, Call call, Response response) {
                        Gson gson = new Gson();
                        WxUserEnetity userInfo = gson.fromJson(result, new TypeToken<WxUserEnetity>() {
                        }.getType());
                        // Final step of the WeChat chain: the parsed profile goes to the
                        // presenter, which takes over from here.
                        loginPresenter.wxLogin(userInfo);
                    }

                });
    }

    @Override
    protected int getLayoutId() {
        // The layout whose ids supply the bound views and the click targets handled in
        // onViewClicked.
        return R.layout.fragment_login;
    }
}
