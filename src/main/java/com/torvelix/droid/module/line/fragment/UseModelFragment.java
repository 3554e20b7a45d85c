/*
 * Shows a list of IP lines in one of three modes, picked by the "model" argument ("ip",
 * "collection" or "record"), under three filter panels for usage, expiry time and area. Each
 * filter choice is saved to MDModel and written to cache, so loadSettings can restore all three
 * when the views are bound and then run the first load. loadIpList picks the fetch by modelType.
 * fetchIpList replaces the whole list, while fetchCollectList sends the page field and appendIps
 * adds each page's rows to ipModels. EventBus events for added cities, remark text, chosen groups
 * and refresh tokens feed back into the same fields (ipModels, page, the filter values, cityModels
 * and selectedIp). The fragment registers for these events in onCreate and unregisters in
 * onDestroy.
 */
package com.torvelix.droid.module.line.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.widget.SpringView;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.error.ApiException;
import com.torvelix.droid.api.LineApi;
import com.torvelix.droid.base.LoadingFragment;
import com.torvelix.droid.event.CityEvent;
import com.torvelix.droid.event.IdMessageEvent;
import com.torvelix.droid.event.LineEvent;
import com.torvelix.droid.event.StringPair;
import com.torvelix.droid.event.TokenEvent;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.model.MDModel;
import com.torvelix.droid.model.entity.CollectUse;
import com.torvelix.droid.model.entity.IpModelEntity;
import com.torvelix.droid.model.entity.IpUseEntity;
import com.torvelix.droid.model.entity.ModelCity;
import com.torvelix.droid.model.entity.ModelLine;
import com.torvelix.droid.model.entity.TimeEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.module.line.adapter.IpCityAdapter;
import com.torvelix.droid.module.line.adapter.IpModelAdapter;
import com.torvelix.droid.module.line.adapter.IpTimeAdapter;
import com.torvelix.droid.module.line.adapter.IpUseAdapter;
import com.zhima.aurora.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * IP列表页面，按 model 参数区分 ip、collection、record
 */
public class UseModelFragment extends LoadingFragment {

    /**
     * These bound views make up three panels that onViewClicked shows and hides: usage (mRlIpUse,
     * mRvIpuseList), expiry time (mRlIpTime, mRvTimeList) and area (mLlIpAddress with its specify
     * and shield city rows). The rows themselves are in mRvIpList, inside the SpringView
     * mSvIpList.
     */
    @BindView(R.id.iv_address_add) ImageView mIvAddressAdd;
    @BindView(R.id.iv_address_bottom) ImageView mIvAddressBottom;
    @BindView(R.id.iv_address_screen) ImageView mIvAddressScreen;
    @BindView(R.id.iv_address_specify) ImageView mIvAddressSpecify;
    @BindView(R.id.iv_address_unspecified) ImageView mIvAddressUnspecified;
    @BindView(R.id.iv_shield_add) ImageView mIvShieldAdd;
    @BindView(R.id.iv_time_bottom) ImageView mIvTimeBottom;
    @BindView(R.id.iv_use_bottom) ImageView mIvUseBottom;
    @BindView(R.id.ll_address_city) LinearLayout mLlAddressCity;
    @BindView(R.id.ll_ip_address) LinearLayout mLlIpAddress;
    @BindView(R.id.ll_ip_top) LinearLayout mLlIpTop;
    @BindView(R.id.ll_shield_city) LinearLayout mLlShieldCity;
    @BindView(R.id.rl_address_add) RelativeLayout mRlAddressAdd;
    @BindView(R.id.rl_address_one) RelativeLayout mRlAddressOne;
    @BindView(R.id.rl_address_screen) RelativeLayout mRlAddressScreen;
    @BindView(R.id.rl_address_specify) RelativeLayout mRlAddressSpecify;
    @BindView(R.id.rl_address_unspecified) RelativeLayout mRlAddressUnspecified;
    @BindView(R.id.rl_ip_time) RelativeLayout mRlIpTime;
    @BindView(R.id.rl_ip_use) RelativeLayout mRlIpUse;
    @BindView(R.id.rl_shield_add) RelativeLayout mRlShieldAdd;
    @BindView(R.id.rv_address_list) RecyclerView mRvAddressList;
    @BindView(R.id.rv_ip_list) RecyclerView mRvIpList;
    @BindView(R.id.rv_ipuse_list) RecyclerView mRvIpuseList;
    @BindView(R.id.rv_shield_list) RecyclerView mRvShieldList;
    @BindView(R.id.rv_time_list) RecyclerView mRvTimeList;
    @BindView(R.id.sv_ip_list) SpringView mSvIpList;
    @BindView(R.id.tv_address_screen) TextView mTvAddressScreen;
    @BindView(R.id.tv_address_specify) TextView mTvAddressSpecify;
    @BindView(R.id.tv_address_unspecified) TextView mTvAddressUnspecified;
    @BindView(R.id.tv_model_address) TextView mTvModelAddress;
    @BindView(R.id.tv_model_time) TextView mTvModelTime;
    @BindView(R.id.tv_model_use) TextView mTvModelUse;
    // 是否收起IP过滤器列表
    private boolean useCollapsed = true;
    /**
     * true means the panel is closed and the next tap on its label opens it. All three start
     * true.
     */
    private boolean timeCollapsed = true;
    private boolean addressCollapsed = true;
    // IP使用过滤实体
    private List<IpUseEntity> ipUseList = new ArrayList<>();
    /**
     * Rebuilt on each initIpUseFilter call, over ipUseList, whose index is the ip_used value sent
     * to the server.
     */
    private IpUseAdapter ipUseAdapter;
    /**
     * Holds seven entries, and the index of the chosen entry is the ip_expire value that is sent
     * and stored.
     */
    private List<TimeEntity> ipTimeList = new ArrayList<>();
    private IpTimeAdapter timeAdapter;
    /**
     * Shared by the specify and shield city lists. Its contents belong to whichever of
     * initCityList or initShieldList ran last, and Gson may replace the reference with a new list.
     * updateCityIds derives cityIds from it.
     */
    private ArrayList<ModelCity> cityModels = new ArrayList<>();
    private IpCityAdapter cityAdapter;
    //IP列表
    private IpModelAdapter ipAdapter;
    /**
     * The rows shown by ipAdapter. Click handlers index it by adapter position, so it must stay
     * the same list the adapter holds. fetchIpList swaps in the server list and hands that list to
     * the adapter.
     */
    private List<IpModelEntity> ipModels = new ArrayList<>();
    // 过滤条件
    private int page = 1; // 页数
    /**
     * 0 is the IP's own location, 1 is specified cities and 2 is shielded cities, as set by
     * switchAreaFilter.
     */
    private int ipArea; // IP地区
    /**
     * Holds "0" when no city is chosen, otherwise the List.toString form of the city ids, for
     * example "[12, 34]".
     */
    private String cityIds; // 使用城市
    private int ipExpire; // 到期时间
    private int ipUsed; // 是否过滤
    /**
     * Comes from the "model" argument. It selects the fetch in loadIpList and which events each
     * subscriber acts on.
     */
    private String modelType; // 模块类型
    /**
     * Set by loadIpList to "1" for ip, "3" for collection and "2" for record. Item taps send it
     * inside the ModelLine.
     */
    private String lineType;  // 线路类型
    /**
     * Stays null until an IdMessageEvent with message "2" arrives in collection mode. It is sent
     * as group_id on every collection or record fetch.
     */
    private String groupId; // 分组ID
    /**
     * Set on any child tap in the list. The remark dialog, saveRemark and collectIp (when called
     * from an event) all act on this row.
     */
    private IpModelEntity selectedIp; //选择的Ip列表项

    /**
     * 创建带模块类型参数的实例
     */
    public static UseModelFragment newInstance(String model) {
        // onCreate reads the mode string back from the key "model".
        Bundle args = new Bundle();
        args.putString("model", model);
        UseModelFragment fragment = new UseModelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_model;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays registered for the fragment's whole lifetime, not just while its view is shown, so
        // the @Subscribe handlers below run on the main thread until onDestroy unregisters.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // Without arguments, modelType keeps its null default.
        if (EmptyUtils.isNotEmpty(getArguments())) {
            modelType = getArguments().getString("model");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        // Runs after super.bindViews because every step in loadSettings reads or writes the bound
        // views.
        loadSettings();
    }

    private void loadSettings() {
        // The three saved indexes are used directly as list indexes below. ipUsed must be 0 to 4
        // and ipExpire 0 to 6, or get() throws.
        ipUsed = MDModel.getInstance().getIpUsedOne();
        ipExpire = MDModel.getInstance().getIpExpireOne();
        ipArea = MDModel.getInstance().getIpAreaOne();
        initIpUseFilter(ipUsed);
        // At index 0 this shows the entry name, whereas a tap on entry 0 shows the "使用过的IP" label
        // instead.
        mTvModelUse.setText(ipUseList.get(ipUsed).getName());
        initTimeFilter(ipExpire);
        mTvModelTime.setText(ipTimeList.get(ipExpire).getName());
        // Passes "2" so the area filter only restores its state and does not load. The first load
        // happens in loadSettings after initIpListView has created ipAdapter, so the list is
        // fetched once.
        switchAreaFilter(ipArea + "", "2");
        // Sets the area label from the restored index. A value outside 0 to 2 leaves the label as
        // the layout has it.
        if (ipArea == 0) {
            mTvModelAddress.setText("IP归属地");
        } else if (ipArea == 1) {
            mTvModelAddress.setText("指定城市");
        } else if (ipArea == 2) {
            mTvModelAddress.setText("屏蔽城市");
        }
        // Must come before loadIpList, because the fetch callbacks call ipAdapter.
        initIpListView();
        loadIpList();
    }

    private void loadIpList() {
        // Clears the rows, then dispatches by mode. For any other mode string the list is just
        // left empty. Callers reset page themselves before calling this.
        ipModels.clear();
        if (modelType.equals("ip")) {
            lineType = "1";
            fetchIpList(ipArea,ipExpire,ipUsed,cityIds);
        } else if (modelType.equals("collection")) {
            lineType = "3";
            fetchCollectList("2",ipArea,ipExpire,ipUsed,cityIds,groupId);
        } else if (modelType.equals("record")) {
            lineType = "2";
            fetchCollectList("1",ipArea,ipExpire,ipUsed,cityIds,groupId);
        }
    }

    /**
     * 控件点击事件点击事件
     */
    @OnClick({R.id.tv_model_address, R.id.tv_model_use, R.id.tv_model_time,
            R.id.iv_time_bottom, R.id.iv_use_bottom, R.id.iv_address_bottom,
            R.id.rl_address_screen, R.id.rl_address_specify, R.id.rl_address_add,
            R.id.rl_address_unspecified, R.id.rl_shield_add})
    public void onViewClicked(View view) {
        // The three label taps act as exclusive toggles. Opening one panel marks the other two
        // collapsed, greys their labels and hides them, and tapping the open label again closes
        // only that panel. For example, with time open, a tap on the use label sets timeCollapsed
        // true and useCollapsed false, hides the time panel and shows the use panel.
        switch (view.getId()) {
            case R.id.tv_model_time:
                if (timeCollapsed) {
                    timeCollapsed = false;
                    useCollapsed = true;
                    addressCollapsed = true;
                    mTvModelUse.setTextColor(getActivity().getResources().getColor(R.color.color_444444));
                    mRlIpUse.setVisibility(View.GONE);
                    mTvModelTime.setTextColor(getActivity().getResources().getColor(R.color.color_008cf7));
                    mRlIpTime.setVisibility(View.VISIBLE);
                    mTvModelAddress.setTextColor(getActivity().getResources().getColor(R.color.color_444444));
                    mLlIpAddress.setVisibility(View.GONE);
                } else {
                    timeCollapsed = true;
                    mTvModelTime.setTextColor(getActivity().getResources().getColor(R.color.color_444444));
                    mRlIpTime.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_model_use:
                if (useCollapsed) {
                    useCollapsed = false;
                    timeCollapsed = true;
                    addressCollapsed = true;
                    mTvModelUse.setTextColor(getActivity().getResources().getColor(R.color.color_008cf7));
                    mRlIpUse.setVisibility(View.VISIBLE);
                    mTvModelTime.setTextColor(getActivity().getResources().getColor(R.color.color_444444));
                    mRlIpTime.setVisibility(View.GONE);
                    mTvModelAddress.setTextColor(getActivity().getResources().getColor(R.color.color_444444));
                    mLlIpAddress.setVisibility(View.GONE);
                } else {
                    useCollapsed = true;
                    mTvModelUse.setTextColor(getActivity().getResources().getColor(R.color.color_444444));
                    mRlIpUse.setVisibility(View.GONE);
                }

                break;
            case R.id.tv_model_address:
                if (addressCollapsed) {
                    addressCollapsed = false;
                    useCollapsed = true;
                    timeCollapsed = true;
                    mTvModelUse.setTextColor(getActivity().getResources().getColor(R.color.color_444444));
                    mRlIpUse.setVisibility(View.GONE);
                    mTvModelTime.setTextColor(getActivity().getResources().getColor(R.color.color_444444));
                    mRlIpTime.setVisibility(View.GONE);
                    mTvModelAddress.setTextColor(getActivity().getResources().getColor(R.color.color_008cf7));
                    mLlIpAddress.setVisibility(View.VISIBLE);
                } else {
                    addressCollapsed = true;
                    mTvModelAddress.setTextColor(getActivity().getResources().getColor(R.color.color_444444));
                    mLlIpAddress.setVisibility(View.GONE);
                }
                break;
            // The bottom arrow icons close only their own panel and leave the other two as they
            // are.
            case R.id.iv_time_bottom:
                timeCollapsed = true;
                mTvModelTime.setTextColor(getActivity().getResources().getColor(R.color.color_444444));
                mRlIpTime.setVisibility(View.GONE);
                break;
            case R.id.iv_use_bottom:
                useCollapsed = true;
                mTvModelUse.setTextColor(getActivity().getResources().getColor(R.color.color_444444));
                mRlIpUse.setVisibility(View.GONE);
                break;
            case R.id.iv_address_bottom:
                addressCollapsed = true;
                mTvModelAddress.setTextColor(getActivity().getResources().getColor(R.color.color_444444));
                mLlIpAddress.setVisibility(View.GONE);
                break;
            // The three area rows pass refresh "1", so switching area reloads the list at once.
            case R.id.rl_address_unspecified:
                switchAreaFilter("0", "1");
                mTvModelAddress.setText("IP归属地");
                break;
            case R.id.rl_address_screen:
                switchAreaFilter("2", "1");
                mTvModelAddress.setText("屏蔽城市");
                break;
            case R.id.rl_address_specify:
                switchAreaFilter("1", "1");
                mTvModelAddress.setText("指定城市");
                break;
            case R.id.rl_address_add:
                // Opens the address dialog with "1" for the specify list or "2" for the shield
                // list. The chosen city is handled in onMessageEvent(CityEvent), which requires
                // the event text to equal modelType.
                UIHelper.showAddressDialog(getActivity(), modelType, "1");
                break;
            case R.id.rl_shield_add:
                UIHelper.showAddressDialog(getActivity(), modelType, "2");
                break;

        }
    }

    /**
     * IP列表
     */
    private void initIpListView() {
        // The adapter starts out wrapping ipModels.
        ipAdapter = new IpModelAdapter(ipModels);
        mRvIpList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvIpList.setAdapter(ipAdapter);
        mRvIpList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                // A row tap posts a LineEvent with the row's region, city, mark, id and agreement,
                // the constant "2", and a ModelLine built from its line id and the current
                // lineType. It then finishes the host activity.
                IpModelEntity ipModelEntity = ipModels.get(position);
                org.greenrobot.eventbus.EventBus.getDefault().post(new LineEvent(ipModelEntity.getRegion(),
                        ipModelEntity.getCity(), ipModelEntity.getMark(),
                        ipModelEntity.getId(), ipModelEntity.getAgreement(), "2",
                        new ModelLine(ipModelEntity.getLineId(), lineType)));
                getActivity().finish();
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // Records the row first, so later dialogs and events act on it.
                selectedIp = ipModels.get(position);
                switch (view.getId()) {
                    case R.id.tv_model_note:
                        // Notes are edited only in collection mode. A later StringPair event with
                        // first "2" in this mode passes its text to saveRemark.
                        if (modelType.equals("collection")) {
                            UIHelper.showAddEtDialog(getActivity(), "2", selectedIp.getLineId());
                        }
                        break;
                    case R.id.rl_model_collect:
                        // A collected row (isCollect 1) is unstored with its own group id. Any
                        // other row is stored with group "0". The isCollect flag changes only once
                        // collectIp gets a success.
                        if (ipModels.get(position).getIsCollect() == 1) {
                            collectIp("0", ipModels.get(position).getLineId(), selectedIp.getMark(), selectedIp.getGroupId());
                        } else {
                            collectIp("1", selectedIp.getLineId(), selectedIp.getMark(), "0");
                        }
                        // Closes any expanded row right away, without waiting for the collect
                        // request to return.
                        clearIpSelection();
                        break;
                    case R.id.iv_model_more:
                        // Sets the show flag on the tapped row only, so at most one row shows its
                        // expanded actions at a time.
                        for (int i = 0; i < ipModels.size(); i++) {
                            if (i == position) {
                                ipModels.get(i).setShow(true);
                            } else {
                                ipModels.get(i).setShow(false);
                            }
                        }
                        ipAdapter.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        mRvIpList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change collapses every expanded row.
                for (int i = 0; i < ipModels.size(); i++) {
                    ipModels.get(i).setShow(false);
                }
                ipAdapter.notifyDataSetChanged();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Only collection and record get pull-to-refresh and load-more, since fetchIpList sends no
        // page and replaces the whole list.
        if (!modelType.equals("ip")) {
            mSvIpList.setType(SpringView.Type.FOLLOW);
            mSvIpList.setListener(new SpringView.OnFreshListener() {
                @Override
                public void onRefresh() {
                    // Refresh starts again from page 1 with empty rows. onLoadmore leaves page
                    // alone, so appendIps adds the next page after the current rows.
                    page = 1;
                    ipModels.clear();
                    if (modelType.equals("record")) {
                        fetchCollectList("1",ipArea, ipExpire, ipUsed, cityIds, groupId);
                    } else {
                        fetchCollectList("2",ipArea, ipExpire, ipUsed, cityIds, groupId);
                    }
                }

                @Override
                public void onLoadmore() {
                    if (modelType.equals("record")) {
                        fetchCollectList("1",ipArea, ipExpire, ipUsed, cityIds, groupId);
                    } else {
                        fetchCollectList("2",ipArea, ipExpire, ipUsed, cityIds, groupId);
                    }
                }
            });
            mSvIpList.setHeader(new com.liaoinstan.springview.container.DefaultHeader(getActivity()));
            mSvIpList.setFooter(new com.liaoinstan.springview.container.DefaultHeader(getActivity()));
        }
    }

    /**
     * 清除Ip列表选择
     */
    private void clearIpSelection() {
        // Clears every row's show flag and redraws, so no row stays expanded.
        for (int i = 0; i < ipModels.size(); i++) {
            ipModels.get(i).setShow(false);
        }
        ipAdapter.notifyDataSetChanged();
    }

    /**
     * 1.IP使用过滤器
     * 0：不过滤 1：近1天 2：近3天 3：近7天 4：近1个月
     */
    private void initIpUseFilter(int position) {
        // Builds five entries and marks the one at position as shown. A position outside 0 to 4
        // marks none.
        ipUseList.clear();
        for (int i = 0; i < 5; i++) {
            IpUseEntity ipUseEntity = new IpUseEntity();
            if (i == 0) {
                ipUseEntity.setName("不过滤");
            } else if (i == 1) {
                ipUseEntity.setName("过滤近1天");
            } else if (i == 2) {
                ipUseEntity.setName("过滤近3天");
            } else if (i == 3) {
                ipUseEntity.setName("过滤近7天");
            } else if (i == 4) {
                ipUseEntity.setName("过滤近1个月");
            }
            if (i == position) {
                ipUseEntity.setShow(true);
            }
            ipUseList.add(ipUseEntity);
        }
        ipUseAdapter = new IpUseAdapter(ipUseList);
        mRvIpuseList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvIpuseList.setAdapter(ipUseAdapter);
        mRvIpuseList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                // Entry 0, no filtering, shows the generic "使用过的IP" label instead of its own name.
                if (position == 0) {
                    mTvModelUse.setText("使用过的IP");
                } else {
                    mTvModelUse.setText(ipUseList.get(position).getName());
                }
                // Leaves exactly one entry marked, the tapped one.
                for (int i = 0; i < ipUseList.size(); i++) {
                    if (i == position) {
                        ipUseList.get(i).setShow(true);
                    } else {
                        ipUseList.get(i).setShow(false);
                    }
                }

                // The index is sent as ip_used (0..4) and persisted, so loadSettings restores it
                // next time.
                ipUsed = position;
                MDModel.getInstance().setIpUsedOne(position);
                MDModel.getInstance().writeToCache();
                // Resets to page 1 so the new filter fetches from the start.
                page = 1;
                loadIpList();
                ipUseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    /**
     * 2.时间过滤器
     * 0：全部 1：5分钟 2：30分钟 3：1小时、 4：3小时 5：6小时 6：12小时
     */
    private void initTimeFilter(int position) {
        // Builds seven entries and marks the one at position as shown. A position outside 0 to 6
        // marks none.
        ipTimeList.clear();
        for (int i = 0; i < 7; i++) {
            TimeEntity timeEntity = new TimeEntity();
            if (i == 0) {
                timeEntity.setName("全部");
            } else if (i == 1) {
                timeEntity.setName("5分钟");
            } else if (i == 2) {
                timeEntity.setName("30分钟");
            } else if (i == 3) {
                timeEntity.setName("1小时");
            } else if (i == 4) {
                timeEntity.setName("3小时");
            } else if (i == 5) {
                timeEntity.setName("6小时");
            } else if (i == 6) {
                timeEntity.setName("12小时");
            }
            if (i == position) {
                timeEntity.setShow(true);
            }
            ipTimeList.add(timeEntity);
        }

        timeAdapter = new IpTimeAdapter(ipTimeList);
        mRvTimeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvTimeList.setAdapter(timeAdapter);
        mRvTimeList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This panel handles selection in onSimpleItemClick, whereas the usage panel uses
                // onItemClick. Index 0 shows the "IP到期时间" label instead of "全部".
                if (position == 0) {
                    mTvModelTime.setText("IP到期时间");
                } else {
                    mTvModelTime.setText(ipTimeList.get(position).getName());
                }
                for (int i = 0; i < ipTimeList.size(); i++) {
                    if (i == position) {
                        ipTimeList.get(i).setShow(true);
                    } else {
                        ipTimeList.get(i).setShow(false);
                    }
                }

                // Stored so loadSettings restores it, then used as ip_expire on the reload below.
                ipExpire = position;
                MDModel.getInstance().setIpExpireOne(ipExpire);
                MDModel.getInstance().writeToCache();
                page = 1;
                loadIpList();
                timeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 3.地点过滤器、初始化地点过滤器：
     * 0：IP归属地、1：指定城市、2：屏蔽城市
     * 切换指定城市 、类型（0：IP归属地  1：指定城市 2：屏蔽城市）
     */
    private void switchAreaFilter(String code, String refresh) {
        // Parses code into ipArea and saves it at once, even on the restore path from
        // loadSettings. A non-numeric code makes Integer.valueOf throw NumberFormatException. The
        // row matching code is highlighted and shows its tick.
        page = 1;
        ipArea = Integer.valueOf(code);
        MDModel.getInstance().setIpAreaOne(Integer.valueOf(code));
        MDModel.getInstance().writeToCache();
        mTvAddressUnspecified.setTextColor(getActivity().getResources().getColor(
                code.equals("0") ?  R.color.color_008cf7 : R.color.color_444444));
        mTvAddressSpecify.setTextColor(getActivity().getResources().getColor(
                code.equals("1") ?  R.color.color_008cf7 : R.color.color_444444));
        mTvAddressScreen.setTextColor(getActivity().getResources().getColor(
                code.equals("2") ? R.color.color_008cf7 : R.color.color_444444));
        mIvAddressUnspecified.setVisibility(code.equals("0") ? View.VISIBLE : View.GONE);
        mIvAddressSpecify.setVisibility(code.equals("1") ? View.VISIBLE : View.GONE);
        mIvAddressScreen.setVisibility(code.equals("2") ? View.VISIBLE : View.GONE);
        page = 1;
        // For example, code "1" with refresh "1" shows the specify rows, hides the shield rows,
        // rebuilds the list from getCityList, sets cityIds such as "[12]" and reloads.
        if (code.equals("1")) {
            mLlAddressCity.setVisibility(View.VISIBLE);
            mRvAddressList.setVisibility(View.VISIBLE);
            mLlShieldCity.setVisibility(View.GONE);
            mRvShieldList.setVisibility(View.GONE);
            // Rebuilding the city list also recomputes cityIds and, if refresh is "1", reloads.
            initCityList(refresh);
        } else if (code.equals("2")) {
            mLlAddressCity.setVisibility(View.GONE);
            mRvAddressList.setVisibility(View.GONE);
            mLlShieldCity.setVisibility(View.VISIBLE);
            mRvShieldList.setVisibility(View.VISIBLE);
            initShieldList(refresh);
        } else {
            // Area 0, or any code other than "1" or "2", hides both city rows and sets cityIds to
            // "0", so the fetches leave out ip_area.
            mLlShieldCity.setVisibility(View.GONE);
            mLlAddressCity.setVisibility(View.GONE);
            cityIds = "0";
            // Only "1" reloads here. Other values, such as "2" from loadSettings, just set the
            // filter state.
            if (refresh.equals("1")) {
                loadIpList();
            }

        }
    }

    /**
     * 初始化列表城市
     */
    private void initCityList(String refresh) {
        // Reads the saved JSON city list. A missing or empty string leaves the cleared list, which
        // makes cityIds "0".
        cityModels.clear();
        String cityList = MDModel.getInstance().getCityList();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        Type type = new com.google.gson.reflect.TypeToken<List<ModelCity>>() {
        }.getType();
        if (EmptyUtils.isNotEmpty(cityList)) {
            cityModels = gson.fromJson(cityList, type);
        }

        // Allows at most three cities: the add icon is hidden once three or more are saved.
        if(cityModels.size()>=3) {
            mIvAddressAdd.setVisibility(View.GONE);
        } else {
            mIvAddressAdd.setVisibility(View.VISIBLE);
        }
        cityAdapter = new IpCityAdapter(cityModels);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvAddressList.setLayoutManager(manager);
        // Checks whether an adapter was already set, so the removal listener is added only once
        // and rebuilding does not stack listeners that would each remove a city on one tap.
        boolean first = mRvAddressList.getAdapter() == null;
        mRvAddressList.setAdapter(cityAdapter);
        if (first) mRvAddressList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                // A tap removes that city, saves the shortened list, and rebuilds with refresh "1"
                // so cityIds and the IP list follow.
                cityModels.remove(position);
                com.google.gson.Gson gson = new com.google.gson.Gson();
                MDModel.getInstance().setCityList(gson.toJson(cityModels));
                MDModel.getInstance().writeToCache();
                page = 1;
                initCityList("1");
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        updateCityIds(refresh);
    }

    /**
     * 更新城市ID
     */
    private void updateCityIds(String refresh) {
        // Joins the ids of cityModels. For example, ids 12 and 34 give "[12, 34]", and an empty
        // list gives "0".
        List<Integer> cityList = new ArrayList<>();
        for (int i = 0; i < cityModels.size(); i++) {
            int cityId = cityModels.get(i).getCityId();
            cityList.add(cityId);
        }
        if (cityList.size() == 0) {
            cityIds = "0";
        } else {
            cityIds = cityList.toString();
        }

        // Reloads only when refresh is "1".
        if (refresh.equals("1")) {
            loadIpList();
        }
    }

    /**
     * 初始化屏蔽城市
     */
    private void initShieldList(String refresh) {
        // Mirrors initCityList for the shield list: it reads getShieldCity, uses the shield views,
        // and saves removals with setShieldCity.
        cityModels.clear();
        String cityList = MDModel.getInstance().getShieldCity();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        Type type = new com.google.gson.reflect.TypeToken<List<ModelCity>>() {
        }.getType();
        if (EmptyUtils.isNotEmpty(cityList)) {
            cityModels = gson.fromJson(cityList, type);
        }
        if (cityModels.size()>=3) {
            mIvShieldAdd.setVisibility(View.GONE);
        } else {
            mIvShieldAdd.setVisibility(View.VISIBLE);
        }
        cityAdapter = new IpCityAdapter(cityModels);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvShieldList.setLayoutManager(manager);
        boolean first = mRvShieldList.getAdapter() == null;
        mRvShieldList.setAdapter(cityAdapter);
        // Adds the listener only when no adapter was set before, for the same reason as in
        // initCityList.
        if (first) mRvShieldList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                cityModels.remove(position);
                com.google.gson.Gson gson = new com.google.gson.Gson();
                MDModel.getInstance().setShieldCity(gson.toJson(cityModels));
                MDModel.getInstance().writeToCache();
                page = 1;
                initShieldList("1");
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        updateCityIds(refresh);
    }

    /**
     * Event处理
     * 添加备注
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StringPair event) {
        // With first "1" in ip mode, this opens the remark dialog for selectedIp with type "1".
        // With first "2" in collection mode, the second value is saved as the remark. Any other
        // combination is ignored.
        if (event.getFirst().equals("1")&&modelType.equals("ip")) {
            UIHelper.showAddEtDialog(getActivity(), "1", selectedIp.getLineId());
        } else if (event.getFirst().equals("2")&&modelType.equals("collection")) {
            saveRemark(event.getSecond());
        }

    }

    /**
     * Event处理
     * 刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TokenEvent event) {
        // Maps the mode to a token: ip is "1", collection is "2" and any other mode is "3". A
        // token for another mode returns before page or rows change, so that tab's list is left
        // alone.
        if (!event.getToken().equals(modelType.equals("ip") ? "1" : modelType.equals("collection") ? "2" : "3")) {
            return;
        }
        page=1;
        ipModels.clear();
        if (event.getToken().equals("1")&&modelType.equals("ip")) {
            fetchIpList(ipArea,ipExpire,ipUsed,cityIds);
        } else if (event.getToken().equals("2")&&modelType.equals("collection")) {
            fetchCollectList("2",ipArea, ipExpire, ipUsed, cityIds, groupId);
        } else if (event.getToken().equals("3")&&modelType.equals("record")) {
            fetchCollectList("1",ipArea, ipExpire, ipUsed, cityIds, groupId);
        }
    }

    /**
     * Event处理
     * 添加城市
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CityEvent event) {
        // Acts only when the event text matches this mode. Code "1" adds to the specify list and
        // any other code adds to the shield list.
        if (modelType.equals(event.getText())) {
            if (event.getCode().equals("1")) {
                // Clearing first stops cities from the other list, which may still sit in the
                // shared cityModels, from being saved with the new one when nothing is cached yet.
                cityModels.clear();
                addCity(event.getCity());
            } else {
                cityModels.clear();
                addShieldCity(event.getCity());
            }
        }
    }

    /**
     * Event处理
     * 选择收藏分组
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IdMessageEvent event) {
        // Message "1" in ip mode stores selectedIp without a group ("0"). Message "2" in
        // collection mode switches the group filter to the event id and reloads from page 1.
        if (event.getMessage().equals("1")&&modelType.equals("ip")) {
            collectIp("1",selectedIp.getLineId(), selectedIp.getMark(), "0");

        } else if (event.getMessage().equals("2")&&modelType.equals("collection")) {
            page=1;
            ipModels.clear();
            groupId = event.getId() + "";
            fetchCollectList("2",ipArea, ipExpire, ipUsed, cityIds, groupId);
        }
    }


    private void addCity(ModelCity city) {
        // Adds the city to the saved specify list and saves the list, then initCityList with "1"
        // redraws the cities, updates the add icon and cityIds, and reloads.
        String cityList = MDModel.getInstance().getCityList();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        Type type = new com.google.gson.reflect.TypeToken<List<ModelCity>>() {
        }.getType();
        if (EmptyUtils.isNotEmpty(cityList)) {
            cityModels =  gson.fromJson(cityList, type);
        } 
        cityModels.add(city);
        MDModel.getInstance().setCityList(gson.toJson(cityModels));
        MDModel.getInstance().writeToCache();
        page=1;
        initCityList("1");
    }

    private void addShieldCity(ModelCity city) {
        // The same as addCity, but for the saved shield list and the shield views.
        String cityList = MDModel.getInstance().getShieldCity();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        Type type = new com.google.gson.reflect.TypeToken<List<ModelCity>>() {
        }.getType();
        if (EmptyUtils.isNotEmpty(cityList)) {
            cityModels = gson.fromJson(cityList, type);
        } 
        cityModels.add(city);
        MDModel.getInstance().setShieldCity(gson.toJson(cityModels));
        MDModel.getInstance().writeToCache();
        page=1;
        initShieldList("1");
    }

    /**
     * 获取IP列表
     */
    private void fetchIpList(int ipArea, int ipExpire, int ipUsed, String cityIds) {
        // ip_area is sent only for area 1 or 2 with at least one city. For example, area 2 with
        // "[5]" sends ip_area "2" and city_list "[5]", while area 1 with no cities sends city_list
        // "0" and no ip_area. loadSettings runs switchAreaFilter first, and every branch there
        // sets cityIds, so it is set by the time this runs.
        Map<String, String> params = new HashMap<>();
        if ((ipArea == 1 || ipArea == 2) && !cityIds.equals("0")) {
            params.put("ip_area", ipArea + "");
        }
        params.put("ip_expire", ipExpire + "");
        params.put("ip_used", ipUsed + "");
        params.put("city_list", cityIds);
        LineApi.getIpRand(params, new ApiCallback<BaseResponse<List<IpModelEntity>>>() {
            @Override
            public void onResult(BaseResponse<List<IpModelEntity>> result) {
                // Replaces the ipModels reference with the response list, so clicks and collect
                // updates afterwards work on the server list.
                ipModels = result.data;
                ipAdapter.setNewData(ipModels);
            }
        }, "ip");
    }

    /**
     * 收藏IP
     */
    private void collectIp(String isStored, String lineId, String ip, String groupId) {
        // is_stored "1" stores the line and "0" removes it. groupId is sent as given.
        Map<String, String> params = new HashMap<>();
        params.put("is_stored", isStored);
        params.put("line_id", lineId);
        params.put("group_id", groupId);
        params.put("ip", ip);
        LineApi.storeLine(params, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onResult(BaseResponse<Void> result) {
                // On success, every row with the same line id gets isCollect set to the parsed
                // is_stored value, so repeated rows for one line stay in step.
                for (int i = 0; i < ipModels.size(); i++) {
                    if (ipModels.get(i).getLineId().equals(lineId)) {
                        ipModels.get(i).setIsCollect(Integer.parseInt(isStored));
                    }
                }
                ipAdapter.notifyDataSetChanged();

            }
        }, "ip");
    }

    /**
     * 获取收藏/记录列表
     */
    private void fetchCollectList(String action, int ipArea, int ipExpire, int ipUsed, String cityIds, String groupId) {
        Map<String, String> params = new HashMap<>();
        params.put("action", action); // 1=>IP记录；2=>收藏列表
        if ((ipArea == 1 || ipArea == 2) && !cityIds.equals("0")) {
            params.put("ip_area", ipArea + "");
        }
        params.put("ip_expire", ipExpire + "");
        params.put("ip_used", ipUsed + "");
        // Sends the current page. It is 1 after any reset and grows by one per successful
        // response.
        params.put("page", page + "");
        params.put("city_list", cityIds);
        params.put("group_id", groupId);
        LineApi.getIpUseList(params, new ApiCallback<BaseResponse<CollectUse>>() {
            @Override
            public void onResult(BaseResponse<CollectUse> result) {
                // Both success and API error end the SpringView refresh or load animation.
                mSvIpList.onFinishFreshAndLoad();
                appendIps(result.data.getList());
            }

            @Override
            public void onApiError(ApiException error) {
                super.onApiError(error);
                mSvIpList.onFinishFreshAndLoad();
            }
        }, "ip");
    }

    private void appendIps(List<IpModelEntity> list) {
        // page moves on only after a successful response. For example, the first load sends page 1
        // and leaves page at 2, and after an error page is unchanged, so the next load-more asks
        // for the same page again.
        page++;
        for (IpModelEntity ipModelEntity : list) {
            ipModels.add(ipModelEntity);
        }
        ipAdapter.notifyDataSetChanged();

    }


    /**
     * 修改备注
     */
    private void saveRemark(String remarkStr) {
        Map<String, String> params = new HashMap<>();
        // Sends selectedIp's line id with the new text. On success it reloads the collection from
        // page 1 with the current filters and group, so the new remark appears.
        params.put("line_id", selectedIp.getLineId());
        params.put("remark", remarkStr);
        LineApi.updateRemark(params, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onResult(BaseResponse<Void> result) {
                page=1;
                ipModels.clear();
                fetchCollectList("2", ipArea, ipExpire, ipUsed, cityIds, groupId);
            }
        }, "ip");
    }


}
