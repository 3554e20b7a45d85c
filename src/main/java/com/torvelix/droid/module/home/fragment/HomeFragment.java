/*
 * Runs a home screen that starts and stops a proxy connection through the SoProxy singleton and
 * shows its live state. A connect tap first asks LineApi whether the account may connect. It then
 * either fetches a random server line or reuses an address picked on the line page, which arrives
 * as a LineEvent through EventBus, and finally calls startProxy with credentials from the account
 * models. The listener set in bindViews gets each state change and updates the gauge view, the
 * labels and the connected and connecting flags. On CONNECTED it queues message 10004 on
 * retryHandler, which runs checkIp to post a signed request and show the exit IP and region,
 * retrying while still connected.
 */
package com.torvelix.droid.module.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.torvelix.droid.AppContext;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.error.ApiException;
import com.torvelix.droid.api.LineApi;
import com.torvelix.droid.api.UserApi;
import com.torvelix.droid.base.LoadingFragment;
import com.torvelix.droid.config.RequestHeaders;
import com.torvelix.droid.event.ConnectStateEvent;
import com.torvelix.droid.event.LineEvent;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.AppModel;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.model.MDModel;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.model.entity.BusInfo;
import com.torvelix.droid.model.entity.IpEnetity;
import com.torvelix.droid.model.entity.LineEntity;
import com.torvelix.droid.model.entity.ModelLine;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.utils.LogUtils;
import com.torvelix.droid.utils.NetUtils;
import com.torvelix.droid.utils.core.ToastUtils;
import com.torvelix.droid.widget.HomeModifyView;
import com.proxy.tormedex.SoError;
import com.proxy.tormedex.SoListener;
import com.proxy.tormedex.SoProxy;
import com.proxy.tormedex.SoState;
import com.zhima.aurora.R;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <b>类说明</b> 首页
 */
public class HomeFragment extends LoadingFragment {

    @BindView(R.id.tv_home_line)
    TextView mTvHomeLine;
    @BindView(R.id.hm_modify_view)
    HomeModifyView mHmModifyView;
    @BindView(R.id.tv_home_connect)
    TextView mTvHomeConnect;
    @BindView(R.id.tv_home_status)
    TextView mTvHomeStatus;
    @BindView(R.id.tv_home_ip)
    TextView mTvHomeIp;
    @BindView(R.id.tv_home_ips)
    TextView mTvHomeIps;
    @BindView(R.id.tv_home_city)
    TextView mTvHomeCity;
    @BindView(R.id.tv_home_citys)
    TextView mTvHomeCitys;
    @BindView(R.id.iv_home_ip)
    ImageView mIvHomeIp;

    /**
     * When true, refreshLine asks the server for a random line. A LineEvent sets it false so the
     * address picked on the line page is used, and a ConnectStateEvent copies its own flag in.
     */
    private boolean useServerLine = true;
    private String proxyAddress;
    /**
     * Set only by the proxy listener: true on CONNECTED, false on DISCONNECTED or FAIILED. It
     * decides whether the connect button stops or starts, and whether checkIp shows its result or
     * retries.
     */
    private boolean connected = false;
    private boolean ready = false;
    private boolean connecting = false;
    /**
     * 1 selects the "open" agreement and any other value the "ss" agreement in checkIp. It comes
     * from the line's agree type and is forced to 2 for lines of type "2".
     */
    private int agreementType = 1;
    /**
     * Type of the last line picked in a LineEvent. "2" makes the next CONNECTED report the line,
     * after which it is cleared to empty.
     */
    private String lineMode = "";
    /**
     * Label put on the line button once a connection succeeds.
     */
    private String lineName = "线路选择";
    /**
     * Set only for type "2" LineEvents and read by reportLine.
     */
    private ModelLine selectedLine;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so line and connect events still arrive
        // while the view is recreated.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Reloads the profile each time the fragment becomes visible.
        loadProfile();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the account check, line fetch and line report, all tagged "home", so their
        // callbacks don't touch the destroyed views. The "profile" request and checkIp's request
        // carry other tags.
        OkGo.getInstance().cancelTag("home");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops a pending IP check so checkIp does not run after the fragment is gone.
        retryHandler.removeMessages(10004);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        // The listener writes to the bound view fields on every state change.
        bindProxyListener();

    }

    /**
     * Stores the account's VIP type in AppModel and writes it to cache. An error message of
     * exactly "session not exist" sends the user to the login page.
     */
    private void loadProfile() {
        UserApi.getInfo(new ApiCallback<BaseResponse<BusInfo>>() {
            @Override
            public void onResult(BaseResponse<BusInfo> response) {
                BusInfo data = response.data;
                AppModel.getInstance().setIsSenior(data.getVipType());
                AppModel.getInstance().writeToCache();

            }

            @Override
            public void onApiError(ApiException error) {
                if (error.getMessage().equals("session not exist")) {
                    ToastUtils.show("用户登录信息已过期，请重新登录");
                    UIHelper.goLoginPage(getActivity());
                }
            }
        }, "profile");
    }

    /**
     * Connect toggles: when connected it stops the proxy, otherwise it starts the gauge animation
     * and runs the account check. The IP and city links restart the proxy when connected, setting
     * connecting until the listener reports a state, or open the line page when not.
     */
    @OnClick({R.id.tv_home_line, R.id.tv_home_connect, R.id.tv_home_ips, R.id.tv_home_citys})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_home_line:
                UIHelper.showLinePage(getActivity());
                break;
            case R.id.tv_home_connect:
                if (connected) {
                    SoProxy.getInstance().stopProxy();
                } else {
                    mHmModifyView.animateTo(148, 2000);
                    startConnect();
                }
                break;
            case R.id.tv_home_citys:
            case R.id.tv_home_ips:
                if (connected) {
                    connecting = true;
                    SoProxy.getInstance().restartProxy();
                } else {
                    UIHelper.showLinePage(getActivity());
                }

                break;
            default:
                break;
        }
    }


    /**
     * 判断会员是否可以使用代理
     */
    private void startConnect() {
        // The server decides whether the account may connect. Codes "bind" and "recharge" only
        // show a hint, and refreshLine runs on any successful result. API and network errors
        // reverse the gauge animation begun in onViewClicked.
        Map<String, String> params = new HashMap<>();
        params.put("token", NetUtils.buildToken(AppContext.getInstance().getSessionId()));
        params.put("platform", "android");
        LineApi.checkAccountEnable(params, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onResult(BaseResponse<Void> response) {
                if (response.code.equals("bind")) {
                    ToastUtils.show("绑定手机号送时间哦,骚年快点行动吧!");
                } else if (response.code.equals("recharge")) {
                    ToastUtils.show("我就要离你远去,来续费留住我吧!");
                }
                refreshLine();
            }

            @Override
            public void onApiError(ApiException error) {
                super.onApiError(error);
                if (error.getErrMsg().equals("用户登录信息已过期,请重新登录")) {
                    UIHelper.goLoginPage(getActivity());
                }
                mHmModifyView.reverseAnimation();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                mHmModifyView.reverseAnimation();
            }
        }, "home");
    }

    /**
     * Either fetches a fresh server line or starts at once with the address kept from the line
     * page.
     */
    private void refreshLine() {
        if (useServerLine) {
            fetchLineInfo();
        } else {
            startProxy(proxyAddress);
        }
    }

    private void fetchLineInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("session_id", AccountModel.getInstance().getSessionId());
        params.put("platform", "android");
        // is_foreign carries the MDModel open flag, sent as "2" when the flag is empty.
        String isOpen = EmptyUtils.isEmpty(MDModel.getInstance().getIsOpen()) ? "2" : MDModel.getInstance().getIsOpen();
        params.put("is_foreign", isOpen);
        LineApi.getRandomLine(params, new ApiCallback<BaseResponse<LineEntity>>() {
            @Override
            public void onResult(BaseResponse<LineEntity> response) {
                LineEntity data = response.data;
                // An agree type containing "ss" selects agreement 2, any other or empty value
                // selects 1.
                if (EmptyUtils.isNotEmpty(data.getAgreeType())) {
                    if (data.getAgreeType().contains("ss")) {
                        agreementType = 2;
                    } else {
                        agreementType = 1;
                    }
                } else {
                    agreementType = 1;
                }

                // The flag "1" uses the proxy IP and port. An empty flag or any other value uses
                // the IP and new port.
                String isOpen = MDModel.getInstance().getIsOpen();
                if (EmptyUtils.isEmpty(isOpen)) {
                    proxyAddress = data.getIp() + ":" + data.getNewPort();
                } else if (isOpen.equals("1")) {
                    proxyAddress = data.getProxyIp() + ":" + data.getProxyPort();
                } else {
                    proxyAddress = data.getIp() + ":" + data.getNewPort();
                }
                startProxy(proxyAddress);
            }

            @Override
            public void onApiError(ApiException error) {
                super.onApiError(error);
                mHmModifyView.reverseAnimation();
                ready = true;
            }
        }, "home");
    }

    /**
     * Tells addIpUse which line was used, with its model type, line id and proxyAddress. The
     * remaining fields are sent as "0" and the reply is ignored.
     */
    private void reportLine(ModelLine selectedLine) {
        Map<String, String> params = new HashMap<>();
        params.put("ip_area", "0");
        params.put("ip_expire", "0");
        params.put("ip_used", "0");
        params.put("type", selectedLine.getModelType());
        params.put("city_list", "0");
        params.put("ip", proxyAddress);
        params.put("line_id", selectedLine.getLineId());
        LineApi.addIpUse(params, new ApiCallback<BaseResponse<LineEntity>>() {
            @Override
            public void onResult(BaseResponse<LineEntity> response) {

            }
        }, "home");
    }

    private void startProxy(String ip) {
        // An empty address shows a hint and returns without calling SoProxy.
        if (EmptyUtils.isEmpty(ip)) {
            ToastUtils.show("请选择线路");
            return;
        }
        String user = UserModel.getInstance().getUsernmae();
        String pass;
        // With a saved login password, the proxy password is the lowercase hex MD5 of that
        // password plus a fixed suffix. Otherwise it is getRadiusPass's value.
        if (EmptyUtils.isNotEmpty(AccountModel.getInstance().getLoginPwd())) {
            pass = EncryptUtils.encryptMD5ToString(AccountModel.getInstance().getLoginPwd() + "YOUR_PASSWORD_SALT").toLowerCase();
        } else {
            pass = AccountModel.getInstance().getRadiusPass();
        }
        LogUtils.log("链接IP:" + ip);
        SoProxy.getInstance().startProxy(user, pass, ip);
    }

    /**
     * Maps each SoState to the gauge view, labels, button enablement and flags. The last
     * assignment to msg becomes the status text.
     */
    private void bindProxyListener() {

        SoProxy.getInstance().setProxyListener(new SoListener() {
            @Override
            public void proxyState(SoState state, SoError error) { //代理状态
                // Starts as a single space, which TextUtils.isEmpty treats as non-empty. So
                // DISCONNECTING, which sets no message, still blanks the status label.
                String msg = " ";
                switch (state) {
                    case CONNECTED:
                        connecting = false;
                        msg = "已连接";
                        mHmModifyView.animateTo(240, 2000);
                        mHmModifyView.reset();
                        mTvHomeLine.setText(lineName);
                        ToastUtils.show("连接成功");
                        // Only type "2" lines are reported. lineMode is cleared first so a later
                        // reconnect does not report the same line again.
                        if (lineMode.equals("2")) {
                            lineMode = "";
                            reportLine(selectedLine);
                        }
                        mTvHomeConnect.setText("断开连接");
                        connected = true;
                        ready = true;
                        // The first exit-IP check runs 2000 ms after the connection comes up.
                        retryHandler.sendEmptyMessageDelayed(10004, 2000);
                        mTvHomeConnect.setEnabled(true);
                        mTvHomeIps.setEnabled(true);
                        break;
                    case CONNECTING:
                        LogUtils.log("连接中...");
                        msg = "连接中...";
                        // Connect and IP buttons are disabled while connecting so taps can't start
                        // or restart a second attempt.
                        mTvHomeConnect.setEnabled(false);
                        mTvHomeIps.setEnabled(false);
                        connecting = true;
                        break;
                    case DISCONNECTED:
                        msg = "未连接";
                        mHmModifyView.animateTo(1, 2000);
                        mHmModifyView.reset();
                        mTvHomeStatus.setText("未连接");
                        mTvHomeCity.setText("— —");
                        mTvHomeCitys.setText("立即获取 >");
                        mTvHomeIp.setText("— —");
                        mTvHomeIps.setText("立即获取 >");
                        mTvHomeConnect.setText("一键连接");
                        connecting = false;
                        connected = false;
                        ready = false;
                        // No connection remains, so any pending IP check is cancelled.
                        retryHandler.removeMessages(10004);
                        mTvHomeConnect.setEnabled(true);
                        mTvHomeIps.setEnabled(true);
                        break;
                    case DISCONNECTING:
                        LogUtils.log("断开中...");
                        break;
                    case FAIILED:
                        // Error code 0 is not logged. The IP and city labels keep their earlier
                        // text, unlike DISCONNECTED.
                        if (error.getCode() != 0) {
                            LogUtils.log("code: " + error.getCode() + ", msg: " + error.getMsg());
                        }
                        msg = "连接超时";
                        mHmModifyView.reverseAnimation();
                        connected = false;
                        ready = false;
                        mHmModifyView.reset();
                        mTvHomeConnect.setEnabled(true);
                        mTvHomeIps.setEnabled(true);
                        break;
                }
                if (!TextUtils.isEmpty(msg)) {
                    mTvHomeStatus.setText(msg);
                }


            }
        });
    }

    /**
     * Uses the looper of the thread that creates the fragment. Only message 10004 is handled, and
     * it runs checkIp.
     */
    private Handler retryHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10004:
                    checkIp();
                    break;
            }
            return true;
        }
    });

    /**
     * Signs the parameter map with NetUtils.sign and posts the same values plus the signature in
     * the query string. It first adds user headers to OkGo's common headers. The request is tagged
     * with the fragment itself, not "home", so onDestroyView's cancel leaves it running.
     */
    public void checkIp() {
        String user = UserModel.getInstance().getUsernmae();
        String phone = UserModel.getInstance().getPhone();
        String localIp = NetUtils.getLocalIp(true);
        String method;
        if (agreementType == 1) {
            method = "open";
        } else {
            method = "ss";
        }

        // Time in milliseconds, sent both in the signed map and in the query.
        Long time = TimeUtils.getNowMills();
        Map<String, String> map = new HashMap<>();
        map.put("username", user);
        map.put("agreement", method);
        map.put("time", time + "");
        map.put("local_ip", localIp);
        map.put("nas_ip", proxyAddress);
        map.put("phone", phone);
        map.put("platform", "northwind");
        map.put("client", "android");
        String sign = NetUtils.sign(map);
        OkGo.getInstance().addCommonHeaders(RequestHeaders.buildUserHeaders(getActivity()));
        PostRequest postRequest = OkGo.post("http://myip.example?username=" + user + "&client=android&platform=northwind&phone=" + phone + "&nas_ip=" + proxyAddress
                + "&local_ip=" + localIp + "&agreement=" + method + "&time=" + time + "&sign=" + sign).tag(this);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                IpEnetity ipData = null;
                try {
                    // Parses twice, first through a TypeToken and then by class. If both fail,
                    // ipData stays null and the retry branch below handles it.
                    ipData = gson.fromJson(s, new TypeToken<IpEnetity>() {
                    }.getType());
                } catch (Exception e) {
                    try {
                        ipData = gson.fromJson(s, IpEnetity.class);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                // Labels change only while still connected, so a reply after a disconnect can't
                // overwrite the reset text.
                if (ipData != null) {
                    if (connected) {
                        mTvHomeIp.setText(ipData.getIp());
                        mTvHomeIps.setText("一键换IP >");
                        mTvHomeCity.setText(ipData.getmProvince() + ipData.getmCity());
                        mTvHomeCitys.setText("重新连接 >");
                    }

                } else if (connected) {
                    // An unparsable reply while connected schedules another check 1000 ms later.
                    // This repeats until a parse succeeds or the connection drops.
                    retryHandler.sendEmptyMessageDelayed(10004, 1000);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Network failures retry on the same 1000 ms cycle while connected.
                if (connected) {
                    retryHandler.sendEmptyMessageDelayed(10004, 1000);
                }
            }
        });

    }

    /**
     * Delivered on the main thread. It switches to the picked line's address and name. An agree
     * type of exactly "ss" gives agreement 2, another non-empty type gives 1, and an empty one
     * keeps the current value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LineEvent event) {

        useServerLine = false;
        lineName = event.getCity();
        mTvHomeLine.setText(event.getCity());
        proxyAddress = event.getRemoteIp();
        if (EmptyUtils.isNotEmpty(event.getAgreeType())) {
            if (event.getAgreeType().equals("ss")) {
                agreementType = 2;
            } else {
                agreementType = 1;
            }
        }

        lineMode = event.getType();
        // Only type "2" connects right away, forcing agreement 2 and keeping the line for
        // reportLine. Other types wait for a connect tap.
        if (lineMode.equals("2")) {
            selectedLine = event.getLine();
            agreementType = 2;
            startConnect();
        }

    }

    /**
     * A random pick relabels the line button. useServerLine is copied from the event, so this can
     * switch refreshLine back to fetchLineInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConnectStateEvent event) {

        if (event.isRandom()) {
            lineName = "随机选择";
            mTvHomeLine.setText("随机选择");
        }
        useServerLine = event.isUseServerLine();


    }
}
