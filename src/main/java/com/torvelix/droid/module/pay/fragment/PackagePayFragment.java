/*
 * Prices a package order through the gateway (req_type "1"), lets the user pick a pay channel and
 * try a coupon, then submits the order (req_type "2") and passes the returned order to
 * PayPresenter. The priced OrderEntity is kept in order. updateTotal writes its sum into
 * mTvNewMoney, and submit sends that text as the amount. The coupon area moves through three rows:
 * row one until the switch is on, row two for typing a code, and row three once the gateway
 * accepts the code. Success, from StatusCallback or a TextHolder event, closes the activity, while
 * failure resets the screen and reprices without a coupon.
 */
package com.torvelix.droid.module.pay.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.OkGo;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.GatewayApi;
import com.torvelix.droid.base.LoadingFragment;
import com.torvelix.droid.config.AppConfig;
import com.torvelix.droid.event.TextHolder;
import com.torvelix.droid.event.TitleEvent;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.model.entity.OrderEntity;
import com.torvelix.droid.model.entity.PackageEntity;
import com.torvelix.droid.presenter.PayPresenter;
import com.torvelix.droid.callback.StatusCallback;
import com.torvelix.droid.utils.LogUtils;
import com.torvelix.droid.utils.core.NetworkStateUtil;
import com.torvelix.droid.utils.core.SimpleTextWatcher;
import com.torvelix.droid.utils.core.ToastUtils;
import com.zhima.aurora.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PackagePayFragment extends LoadingFragment implements StatusCallback {
    @BindView(R.id.tv_pay_type_name)
    TextView mTvPayTypeName;
    @BindView(R.id.tv_pay_money)
    TextView mTvPayMoney;
    @BindView(R.id.tv_sum_termainal)
    TextView mTvSumTermainal;
    @BindView(R.id.tv_num_termainal)
    TextView mTvNumTermainal;
    @BindView(R.id.tv_order_name)
    TextView mTvOrderName;
    @BindView(R.id.rb_pay_alipay)
    RadioButton mRbPayAlipay;
    @BindView(R.id.rl_pay_alipay)
    RelativeLayout mRlPayAlipay;
    @BindView(R.id.rb_pay_wx)
    RadioButton mRbPayWx;
    @BindView(R.id.rl_pay_wx)
    RelativeLayout mRlPayWx;
    @BindView(R.id.rl_pay_code_one)
    RelativeLayout mRlPayCodeOne;
    @BindView(R.id.tv_pay_save)
    TextView mTvPaySave;
    @BindView(R.id.et_pay_code)
    EditText mEtPayCode;
    @BindView(R.id.rl_pay_code_two)
    RelativeLayout mRlPayCodeTwo;
    @BindView(R.id.rl_pay_code_three)
    RelativeLayout mRlPayCodeThree;
    @BindView(R.id.tv_coupon_money)
    TextView mTvCouponMoney;
    @BindView(R.id.tv_new_money)
    TextView mTvNewMoney;
    @BindView(R.id.tv_pay_submit)
    TextView mTvPaySubmit;
    @BindView(R.id.switch_on)
    Switch mSwitchOn;
    /**
     * Set from the fragment arguments. Both request builders read packageEntity's id and
     * onOrderLoaded reads its name, so it must be non-null before createOrder runs.
     */
    private PackageEntity packageEntity;
    /**
     * Latest quote from a req_type "1" request. It is null until the first createOrder reply
     * arrives and is replaced on every later reprice.
     */
    private OrderEntity order;
    private String payType;
    /**
     * Created in bindViews right after the first quote request is sent, and used only once a
     * submitOrder reply carries the "order_id" code.
     */
    private PayPresenter orderPresenter;

    /**
     * Puts the package and pay type under the same keys onCreate reads. The activity passes its
     * own intent extras straight through.
     */
    public static PackagePayFragment newInstance(PackageEntity packageEntity, String payType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("package", packageEntity);
        bundle.putString("type", payType);
        PackagePayFragment contentFragment = new PackagePayFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the arguments check, so even on the early return onDestroy
        // has a matching unregister.
        EventBus.getDefault().register(this);
        // With no arguments, packageEntity and payType stay null.
        if (EmptyUtils.isEmpty(getArguments())) return;
        packageEntity = (PackageEntity) getArguments().getSerializable("package");
        payType = getArguments().getString("type");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        // Fetches the first quote with an empty coupon code. The text views are only filled once
        // the reply reaches onOrderLoaded.
        createOrder("");
        orderPresenter = new PayPresenter(getActivity(), this);
        // Turning the switch on hides row one and shows the code entry row. Turning it off changes
        // nothing here, which is why resetPayState restores the rows itself.
        mSwitchOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isOpen) {
                if (isOpen) {
                    mRlPayCodeOne.setVisibility(View.GONE);
                    mRlPayCodeTwo.setVisibility(View.VISIBLE);
                }
            }
        });
        // Alipay starts checked to match the initial payChannel value "1".
        mRbPayAlipay.setChecked(true);
        // Marks the save button selected while the code field holds any text, and unselects it
        // when the field becomes empty.
        mEtPayCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (editable.length() > 0) {
                    mTvPaySave.setSelected(true);
                } else {
                    mTvPaySave.setSelected(false);
                }
            }
        });
        LogUtils.log("Appid:" + AppConfig.getJgAppId());
    }

    /**
     * The pay channel passed to PayPresenter: "1" for the alipay row and "2" for the wx row. It
     * starts at "1".
     */
    private String payChannel = "1";
    /**
     * Requests a quote (req_type "1") for one unit of the package with balance_flag "false".
     * codeStr is sent as the coupon and is empty for no coupon. The reply goes to onOrderLoaded
     * together with the same codeStr, so it can tell a coupon check from a plain reprice.
     */
    private void createOrder(final String codeStr) {
        Map<String, String> params = new HashMap<>();
        params.put("req_type", "1");
        params.put("balance_flag", "false");
        params.put("coupon", codeStr);
        params.put("", packageEntity.getId() + "");
        params.put("exec_type", "add_time");
        params.put("num", "1");
        params.put("terminal_type", "Android");
        params.put("add_terminal", "0");
        params.put("username", UserModel.getInstance().getUsernmae());

        // The "pay" string here is the same tag string onDestroyView passes to OkGo's cancelTag.
        GatewayApi.submitGateway(params, new ApiCallback<BaseResponse<OrderEntity>>() {
            @Override
            public void onResult(BaseResponse<OrderEntity> response) {
                onOrderLoaded(response.data,codeStr);
            }
        }, "pay");
    }

    /**
     * Stores the quote and fills in the package name, price, terminal count and account name. A
     * positive auto coupon price shows the server's layer text as a toast. The coupon branch runs
     * only when a code was sent and the reply carries coupon info. Coupon code "1" shows the
     * coupon price and moves to row three; any other value clears the field and shows the
     * coupon-unavailable toast.
     */
    private void onOrderLoaded(OrderEntity entity,String codeStr) {
        order = entity;
        mTvPayTypeName.setText(packageEntity.getName());
        mTvPayMoney.setText(entity.getNewPrice() + "");
        mTvNumTermainal.setText(entity.getPreTerminal() + "");
        mTvOrderName.setText(UserModel.getInstance().getShowName());

        if (entity.getAutoCouponPrice() > 0) {
            ToastUtils.showToast(entity.getAutoLayerText());
        }
        // Runs before the coupon branch, so the total shown always comes from this latest quote,
        // including any coupon it priced in.
        updateTotal(payChannel);

        // An empty codeStr, as sent from bindViews or resetPayState, skips this block even when
        // coupon info is present.
        if (EmptyUtils.isNotEmpty(codeStr)&& EmptyUtils.isNotEmpty(order.getCouponInfo())) {
            if (entity.getCouponInfo().getCode().equals("1")) {
                mTvCouponMoney.setText(entity.getCouponInfo().getPrice() + "");
                mRlPayCodeTwo.setVisibility(View.GONE);
                mRlPayCodeThree.setVisibility(View.VISIBLE);
            } else {
                mEtPayCode.setText("");
                ToastUtils.showToast("优惠券不可用");
            }
        }
    }

    /**
     * Sends the order (req_type "2") with the same fields as createOrder plus money, which is the
     * total text exactly as displayed. A reply whose code equals "order_id" passes the returned
     * order and the current payChannel to PayPresenter. Any other code clears the coupon field and
     * shows the coupon-unavailable toast, leaving the rows as they were.
     */
    private void submitOrder(final String codeStr, String tvNewMoney) {
        Map<String, String> params = new HashMap<>();
        params.put("req_type", "2");
        params.put("balance_flag", "false");
        params.put("money", tvNewMoney);
        params.put("coupon", codeStr);
        params.put("", packageEntity.getId() + "");
        params.put("exec_type", "add_time");
        params.put("num", "1");
        params.put("terminal_type", "Android");
        params.put("add_terminal", "0");
        params.put("username", UserModel.getInstance().getUsernmae());

        GatewayApi.submitGateway(params, new ApiCallback<BaseResponse<OrderEntity>>() {
            @Override
            public void onResult(BaseResponse<OrderEntity> response) {
                if (response.code.equals("order_id")) {
                    orderPresenter.pay(response.data.getOrder(), payChannel);
                }else {
                    mEtPayCode.setText("");
                    ToastUtils.showToast("优惠券不可用");
                }
            }
        }, "pay");
    }

    /**
     * Both channel rows set payChannel, check one radio button and uncheck the other by hand, then
     * refresh the total. Save reprices with the typed code, and submit sends the typed code with
     * the displayed total. Modify coupon returns from row three to row two without clearing the
     * code.
     */
    @OnClick({R.id.rl_pay_back, R.id.rl_pay_alipay, R.id.rl_pay_wx, R.id.tv_pay_save, R.id.tv_pay_submit, R.id.tv_modfi_coupon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_pay_back:
                getActivity().finish();
                break;
            case R.id.rl_pay_alipay:
                payChannel = "1";
                mRbPayAlipay.setChecked(true);
                mRbPayWx.setChecked(false);
                updateTotal(payChannel);
                break;
            case R.id.rl_pay_wx:
                payChannel = "2";
                mRbPayAlipay.setChecked(false);
                mRbPayWx.setChecked(true);
                updateTotal(payChannel);
                break;
            case R.id.tv_pay_save:
                createOrder(mEtPayCode.getText().toString());
                break;
            case R.id.tv_pay_submit:
                // The amount is read from the screen, so it is whatever the last successful
                // updateTotal wrote.
                String tvNewMoney = mTvNewMoney.getText().toString();
                submitOrder(mEtPayCode.getText().toString(),tvNewMoney);
                break;
            case R.id.tv_modfi_coupon:
                mRlPayCodeTwo.setVisibility(View.VISIBLE);
                mRlPayCodeThree.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows the quote's sum price only when NetworkStateUtil reports a network type other than -1.
     * Otherwise the previous text stays, and submit will send that older amount.
     */
    private void updateTotal(String payChannel) {
        if (NetworkStateUtil.getNetworkType(getActivity()) != -1) {
            mTvNewMoney.setText(order.getSumPrice() + "");
        }
    }

    /**
     * Runs on the main thread because it touches views and the activity. Text "0" posts
     * TitleEvent("1") and closes the activity, like onStatusChanged; any other text resets the
     * screen, like onError.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TextHolder event) {
        if (event.getText().equals("0")) {
            EventBus.getDefault().post(new TitleEvent("1"));
            getActivity().finish();
        } else {
            resetPayState();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels OkGo requests tagged "pay", the tag string passed with both gateway calls, so
        // their replies are not delivered once the views are unbound.
        OkGo.getInstance().cancelTag("pay");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_type;
    }

    /**
     * Posts the same TitleEvent("1") as a "0" TextHolder event, then closes the activity.
     */
    @Override
    public void onStatusChanged() {
        EventBus.getDefault().post(new TitleEvent("1"));
        getActivity().finish();
    }

    @Override
    public void onError() {
        resetPayState();
    }

    /**
     * Turns the switch off first, which the switch listener ignores. It then shows only row one,
     * clears the code, and reprices with no coupon so that order and the displayed total drop any
     * coupon.
     */
    private void resetPayState() {
        mSwitchOn.setChecked(false);
        mRlPayCodeOne.setVisibility(View.VISIBLE);
        mRlPayCodeTwo.setVisibility(View.GONE);
        mRlPayCodeThree.setVisibility(View.GONE);
        mEtPayCode.setText("");
        createOrder("");
    }


}
