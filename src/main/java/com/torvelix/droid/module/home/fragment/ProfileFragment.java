/*
 * Shows the user's profile screen: account status, remaining time, a usage percentage, a menu
 * grid, an optional ad banner and a tip panel. bindViews builds the menu and loads the ad once per
 * view, while onStart reloads the business info and the percentage each time the fragment starts.
 * A successful business-info load then loads the user info, which needs busInfo to decide whether
 * the tip shows. A ContentEvent on the EventBus also reloads the user info. Clicks on bound views
 * go through onViewClicked, which hides panels, opens the ad link or posts a CountEvent(1).
 */
package com.torvelix.droid.module.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.error.ApiException;
import com.torvelix.droid.api.UserApi;
import com.torvelix.droid.base.LoadingFragment;
import com.torvelix.droid.event.ContentEvent;
import com.torvelix.droid.event.CountEvent;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.model.entity.AdsEntity;
import com.torvelix.droid.model.entity.BusInfo;
import com.torvelix.droid.model.entity.PercentageEntity;
import com.torvelix.droid.model.entity.ProfileEntity;
import com.torvelix.droid.model.entity.UserEntity;
import com.torvelix.droid.model.entity.WebEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.module.home.adapter.ProfileAdapter;
import com.torvelix.droid.page.PageType;
import com.torvelix.droid.utils.LogUtils;
import com.torvelix.droid.utils.core.ImageLoader;
import com.torvelix.droid.utils.core.ToastUtils;
import com.torvelix.droid.widget.ModifyView;
import com.zhima.aurora.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileFragment extends LoadingFragment {

    @BindView(R.id.tv_profile_name)
    TextView mTvProfileName;
    @BindView(R.id.iv_profile_vip_type)
    ImageView mIvProfileVipType;
    @BindView(R.id.tv_profile_type)
    TextView mTvProfileType;
    @BindView(R.id.tv_profile_pay)
    TextView mTvProfilePay;

    @BindView(R.id.rv_profile_list)
    RecyclerView mRvProfileList;
    @BindView(R.id.tv_profile_time_min)
    TextView mTvProfileTimeMin;
    @BindView(R.id.tv_profile_time_type)
    TextView mTvProfileTimeMinType;
    @BindView(R.id.tv_profile_day)
    TextView mTvProfileDay;
    @BindView(R.id.tv_profile_percentage)
    TextView mTvProfilePercentage;
    @BindView(R.id.tv_profile_expiration)
    TextView mTvProfileEx;

    @BindView(R.id.rl_me_tip)
    RelativeLayout mRlMeTip;
    @BindView(R.id.view_modify_hardinfo)
    ModifyView mViewModifyHardinfo;
    @BindView(R.id.iv_profile_gg)
    ImageView mIvProfileGG;
    @BindView(R.id.rl_profile_gg)
    RelativeLayout mRlProfileGg;

    /**
     * Menu labels. Entry i is paired with iconIds[i] and opens the page for position i in
     * openProfilePage, so the array must not be longer than iconIds (six entries) and its order
     * must match both.
     */
    @BindArray(R.array.profile_time)
    String[] mProfileName;


    private ProfileAdapter adapter;
    /**
     * Icons in menu order. Each index matches the label at the same index in mProfileName and the
     * matching case in openProfilePage.
     */
    private int[] iconIds = new int[]{
            R.drawable.profile_user_info,
            R.drawable.profile_terminal,
            R.drawable.profile_system_message,
            R.drawable.profile_buy_record,
            R.drawable.profile_software_set,
            R.drawable.profile_about,
    };

    private List<ProfileEntity> profileList = new ArrayList<>();
    /**
     * Set by loadBusInfo. It stays null until the first successful response, and loadUserInfo
     * treats null as "hide the tip".
     */
    private BusInfo busInfo;
    /**
     * Set by loadAds. The ad-image click reads its link.
     */
    private AdsEntity adsEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile;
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
        // The menu is built and the ad loaded once per bound view, unlike the data that onStart
        // reloads.
        initProfileList();
        loadAds();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this screen refreshes the remaining time and the
        // percentage.
        loadBusInfo();
        loadPercentage();
    }

    private void initProfileList() {
        // Each label becomes one ProfileEntity carrying the icon at the same index and is appended
        // to profileList, which is not cleared first.
        for (int i = 0; i < mProfileName.length; i++) {
            ProfileEntity item = null;
            if (mProfileName[i].equals("清除缓存")) {
                item = new ProfileEntity(iconIds[i], mProfileName[i]);
            } else {
                item = new ProfileEntity(iconIds[i], mProfileName[i]);
            }
            profileList.add(item);
        }
        adapter = new ProfileAdapter(profileList);
        // Three columns, so item positions run row by row, three to a row.
        mRvProfileList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRvProfileList.setAdapter(adapter);

        // Item clicks are caught by a touch listener on the RecyclerView and passed on with the
        // adapter position.
        mRvProfileList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                openProfilePage(position);
            }
        });

    }

    private void openProfilePage(int position) {

        // Positions 0 to 5 each open one profile page. Any other position does nothing.
        switch (position) {
            case 0:
                UIHelper.showProfileActivity(getActivity(), PageType.USERINFO);
                break;
            case 1:
                UIHelper.showProfileActivity(getActivity(), PageType.TERMAINAL);
                break;
            case 2:
                UIHelper.showProfileActivity(getActivity(), PageType.MESSAGE);
                break;
            case 3:
                UIHelper.showProfileActivity(getActivity(), PageType.BUY);
                break;
            case 4:
                UIHelper.showProfileActivity(getActivity(), PageType.SOFTWARE);
                break;
            case 5:
                UIHelper.showProfileActivity(getActivity(), PageType.ABOUT);
                break;
            default:
                break;

        }
    }

    private void loadAds() {

        // This request is tagged with the fragment itself rather than "profile", so the cancelTag
        // in onDestroyView does not cover it.
        UserApi.getAdsJi(new ApiCallback<BaseResponse<AdsEntity>>() {
            @Override
            public void onResult(BaseResponse<AdsEntity> data) {
                adsEntity = data.data;
                // The banner becomes visible only when the ad has a non-empty Android image, and
                // is hidden otherwise.
                if (EmptyUtils.isNotEmpty(adsEntity.getAndroidImage())) {
                    ImageLoader.loadImage(getActivity(), adsEntity.getAndroidImage(), mIvProfileGG);
                    mRlProfileGg.setVisibility(View.VISIBLE);
                } else {
                    mRlProfileGg.setVisibility(View.GONE);
                }
            }
        }, this);
    }

    private void loadBusInfo() {
        UserApi.getInfo(new ApiCallback<BaseResponse<BusInfo>>() {
            @Override
            public void onResult(BaseResponse<BusInfo> data) {
                busInfo = data.data;
                mTvProfileTimeMin.setText(busInfo.getLastTime() + "");
                mTvProfileTimeMinType.setText("剩余时长(" + busInfo.getLastTimeType() + ")");

                // VipType "0" hides the badge and shows a fixed message. "1" shows the badge
                // selected with the sVipTime date. Any other value shows it unselected with the
                // nVipTime date.
                if (busInfo.getVipType().equals("0")) {
                    mIvProfileVipType.setVisibility(View.INVISIBLE);
                    mTvProfileDay.setText("尚未购买套餐");
                } else if (busInfo.getVipType().equals("1")) {
                    mIvProfileVipType.setVisibility(View.VISIBLE);
                    mIvProfileVipType.setSelected(true);
                    // The VIP time is a string of seconds, so "1500000000" becomes 1500000000000
                    // ms before it is formatted with ME_FORMAT. A non-numeric string makes
                    // Long.valueOf throw.
                    mTvProfileDay.setText(TimeUtils.millis2String(Long.valueOf(busInfo.getsVipTime()) * 1000, UIHelper.ME_FORMAT));
                } else {
                    mIvProfileVipType.setVisibility(View.VISIBLE);
                    mIvProfileVipType.setSelected(false);
                    mTvProfileDay.setText(TimeUtils.millis2String(Long.valueOf(busInfo.getnVipTime()) * 1000, UIHelper.ME_FORMAT));
                }

                // Called only after busInfo is assigned, so the tip decision in loadUserInfo sees
                // the fresh remaining time.
                loadUserInfo();
            }

            @Override
            public void onApiError(ApiException e) {
                // Only the exact message "session not exist" is handled: the user gets a toast and
                // is sent to the login page. No other API error is handled in this override.
                if (e.getMessage().equals("session not exist")) {
                    ToastUtils.showToast("用户登录信息已过期，请重新登录");
                    UIHelper.goLoginPage(getActivity());
                }
            }
        }, "profile");
    }


    private void loadPercentage() {
        UserApi.getUseDetail(new ApiCallback<BaseResponse<PercentageEntity>>() {
            @Override
            public void onResult(BaseResponse<PercentageEntity> data) {
                PercentageEntity percentageEntity = data.data;

                // lastPer is a numeric string. It is parsed here for the animation and shown
                // unchanged with "%" appended.
                updatePercentage(Double.valueOf(percentageEntity.getLastPer()));

                mTvProfilePercentage.setText(percentageEntity.getLastPer() + "%");
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }
        }, "profile");
    }

    /**
     * Scales the percentage into two integers for animateSweep, percentage * 2.8 and 20 *
     * percentage, each cut down to an int. For 50 it passes 140 and 1000, and for 100 it passes
     * 280 and 2000.
     */
    private void updatePercentage(double percentage) {

        mViewModifyHardinfo.animateSweep((int) (percentage * 2.8), (int) (20.0 * percentage));

    }

    private void loadUserInfo() {
        // This request is tagged with the fragment itself, so the cancel of "profile" in
        // onDestroyView does not cover it.
        UserApi.getUserAll(new ApiCallback<BaseResponse<UserEntity>>() {
            @Override
            public void onResult(BaseResponse<UserEntity> data) {
                mTvProfileName.setText(data.data.getShowName());
                // The tip shows only when the user has no phone and no remaining time. Either a
                // phone or a positive last time hides it, and so does a last time not loaded yet.
                if (EmptyUtils.isNotEmpty(data.data.getPhone())) {
                    mRlMeTip.setVisibility(View.GONE);
                } else {
                    if (busInfo == null || busInfo.getLastTime() > 0) {
                        mRlMeTip.setVisibility(View.GONE);
                    } else {
                        mRlMeTip.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, this);
    }

    /**
     * One handler serves four views. The pay text and the ad image also have fields, while the two
     * close areas have only click bindings.
     */
    @OnClick({R.id.tv_profile_pay, R.id.rl_me_colse, R.id.iv_profile_gg, R.id.rl_profile_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_profile_close:
                mRlProfileGg.setVisibility(View.GONE);
                break;
            case R.id.iv_profile_gg:
                // Opens the ad link in a web page with an empty title, and only when the link is
                // non-empty.
                if (EmptyUtils.isNotEmpty(adsEntity.getAndroidLink()))
                    UIHelper.showWebPage(getActivity(), new WebEntity("", adsEntity.getAndroidLink()));
                break;
            case R.id.rl_me_colse:
                // Hides the tip until the next loadUserInfo call, which may show it again.
                mRlMeTip.setVisibility(View.GONE);
                break;
            case R.id.tv_profile_pay:
                // Posts CountEvent(1) for other subscribers, since this fragment subscribes only
                // to ContentEvent.
                EventBus.getDefault().post(new CountEvent(1));
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the bus-info and percentage requests, whose callbacks write into this layout's
        // views.
        OkGo.getInstance().cancelTag("profile");
    }

    /**
     * Delivered on the UI thread. Each ContentEvent reloads the name and tip without refreshing
     * busInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ContentEvent event) {
        LogUtils.debug("用户信息");
        loadUserInfo();

    }
}
