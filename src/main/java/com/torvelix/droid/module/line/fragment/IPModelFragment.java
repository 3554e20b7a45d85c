/*
 * Shows a list of IP lines in one of three modes read from the "model" argument ("ip",
 * "collection" or "record"), and lets the user filter it by recent use, expiry window and city.
 * The three filter choices are indexes kept in the MDModel singleton and written to its cache on
 * each change, so loadSettings restores them when the view is bound; the specified and blocked
 * city lists are stored there as JSON. Each filter change resets page to 1 and goes through
 * loadIpList, which sends "ip" mode to one unpaged LineApi.getIpRand call and the other two modes
 * to the paged LineApi.getIpUseList. Dialogs opened here answer through EventBus events handled by
 * the onMessageEvent overloads, which add cities, set a remark, choose a collection group or force
 * a reload. Tapping a row posts a LineEvent and finishes the host activity.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IPModelFragment extends LoadingFragment {

    @BindView(R.id.rv_ip_list)
    RecyclerView mRvIpList;
    @BindView(R.id.sv_ip_list)
    SpringView mSvIpList;
    @BindView(R.id.ll_ip_top)
    LinearLayout mLlIpTop;

    @BindView(R.id.tv_model_use)
    TextView mTvModelUse;
    @BindView(R.id.rv_ipuse_list)
    RecyclerView mRvIpuseList;
    @BindView(R.id.iv_use_bottom)
    ImageView mIvUseBottom;
    @BindView(R.id.rl_ip_use)
    RelativeLayout mRlIpUse;

    @BindView(R.id.tv_model_time)
    TextView mTvModelTime;
    @BindView(R.id.rv_time_list)
    RecyclerView mRvTimeList;
    @BindView(R.id.iv_time_bottom)
    ImageView mIvTimeBottom;
    @BindView(R.id.rl_ip_time)
    RelativeLayout mRlIpTime;

    @BindView(R.id.tv_model_address)
    TextView mTvModelAddress;
    @BindView(R.id.ll_ip_address)
    LinearLayout mLlIpAddress;
    @BindView(R.id.rl_address_unspecified)
    RelativeLayout mRlAddressUnspecified;
    @BindView(R.id.tv_address_unspecified)
    TextView mTvAddressUnspecified;
    @BindView(R.id.iv_address_unspecified)
    ImageView mIvAddressUnspecified;
    @BindView(R.id.rl_address_specify)
    RelativeLayout mRlAddressSpecify;
    @BindView(R.id.tv_address_specify)
    TextView mTvAddressSpecify;
    @BindView(R.id.iv_address_specify)
    ImageView mIvAddressSpecify;
    @BindView(R.id.rl_address_screen)
    RelativeLayout mRlAddressScreen;
    @BindView(R.id.tv_address_screen)
    TextView mTvAddressScreen;
    @BindView(R.id.iv_address_screen)
    ImageView mIvAddressScreen;
    @BindView(R.id.ll_address_city)
    LinearLayout mLlAddressCity;
    @BindView(R.id.iv_address_bottom)
    ImageView mIvAddressBottom;
    @BindView(R.id.rv_address_list)
    RecyclerView mRvAddressList;
    @BindView(R.id.iv_address_add)
    ImageView mIvAddressAdd;
    @BindView(R.id.rl_address_add)
    RelativeLayout mRlAddressAdd;
    @BindView(R.id.rl_address_one)
    RelativeLayout mRlAddressOne;
    @BindView(R.id.ll_shield_city)
    LinearLayout mLlShieldCity;
    @BindView(R.id.rv_shield_list)
    RecyclerView mRvShieldList;
    @BindView(R.id.iv_shield_add)
    ImageView mIvShieldAdd;
    @BindView(R.id.rl_shield_add)
    RelativeLayout mRlShieldAdd;
    /**
     * Mode taken from the "model" argument in onCreate, before the view is bound; the load paths
     * compare it with "ip", "collection" and "record".
     */
    private String modelType;

    private IpUseAdapter ipUseAdapter;
    private IpCityAdapter cityAdapter;
    private IpTimeAdapter timeAdapter;

    /**
     * true means the panel is closed and the next tap on its title opens it, while false means
     * it is open. All three panels start closed.
     */
    private boolean useCollapsed = true;
    private boolean timeCollapsed = true;
    private boolean addressCollapsed = true;
    private List<IpUseEntity> useList = new ArrayList<>();
    private List<TimeEntity> timeList = new ArrayList<>();
    /**
     * Chosen cities for the current area mode; shared by the specified and blocked modes, and
     * refilled from the matching stored JSON each time either mode is shown.
     */
    private ArrayList<ModelCity> cityList = new ArrayList<>();
    /**
     * Rows shown by ipAdapter. loadIps replaces this reference with the response list, while the
     * paged path clears it and appends in place.
     */
    private List<IpModelEntity> ipList = new ArrayList<>();
    private IpModelAdapter ipAdapter;
    /**
     * Row whose child view was last tapped; the collect, remark and group dialogs that answer
     * through EventBus act on this row.
     */
    private IpModelEntity selectedEntity;
    /**
     * Next page to ask getIpUseList for; reset to 1 on each filter change or refresh and advanced
     * by appendIps after each page arrives. The unpaged ip mode does not send it.
     */
    private int page = 1;
    /**
     * Chosen city ids in List.toString form, or "0" when no city is chosen or the area mode is 0.
     */
    private String cityIds;
    /**
     * Line kind put into the ModelLine of a tapped row: "1" for ip, "2" for record, "3" for
     * collection, set by loadIpList.
     */
    private String lineType;
    /**
     * Selected indexes into useList (0 to 4), timeList (0 to 6) and the area options (0
     * unspecified, 1 specified cities, 2 blocked cities); the same numbers go to the server as
     * ip_used, ip_expire and ip_area.
     */
    private int usedFilter;
    private int expireFilter;
    private int areaFilter;
    /**
     * Collection group filter for getIpUseList; null until an IdMessageEvent with message "2" sets
     * it, and it is put into the request map as it is.
     */
    private String groupId;

    /**
     * Stores the mode under the "model" key that onCreate reads back into modelType.
     */
    public static IPModelFragment newInstance(String model) {
        Bundle bundle = new Bundle();
        bundle.putString("model", model);
        IPModelFragment fragment = new IPModelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from create to destroy, so the onMessageEvent handlers run on the main thread
        // for the whole fragment lifetime.
        EventBus.getDefault().register(this);
        if (EmptyUtils.isNotEmpty(getArguments())) {
            modelType = getArguments().getString("model");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        // loadSettings writes to the @BindView fields, so it is called here rather than from
        // onCreate.
        loadSettings();
    }

    /**
     * Restores the saved filter indexes and rebuilds the panels in a fixed order: each option list
     * is built before its label is read from it, so a stored index outside 0 to 4 or 0 to 6 would
     * make the get call throw. onAreaSelected gets refresh "2", which is not "1", so it only sets
     * cityIds and the city rows without loading; the single load comes at the end, after
     * initIpRecycler has created ipAdapter, which both load callbacks use.
     */
    private void loadSettings() {
        usedFilter = MDModel.getInstance().getIpUsedOne();
        expireFilter = MDModel.getInstance().getIpExpireOne();
        areaFilter = MDModel.getInstance().getIpAreaOne();
        initUseList(usedFilter);
        mTvModelUse.setText(useList.get(usedFilter).getName());
        initTimeList(expireFilter);
        mTvModelTime.setText(timeList.get(expireFilter).getName());
        onAreaSelected(areaFilter + "", "2");
        // An area index outside 0 to 2 leaves the label as it is in the layout.
        if (areaFilter == 0) {
            mTvModelAddress.setText("IP归属地");
        } else if (areaFilter == 1) {
            mTvModelAddress.setText("指定城市");
        } else if (areaFilter == 2) {
            mTvModelAddress.setText("屏蔽城市");
        }
        initIpRecycler();
        loadIpList();
    }

    /**
     * Starts a fresh load for the current mode after emptying ipList. It does not touch page, so
     * callers reset it first; collection sends action "2" and record action "1". For any other
     * mode nothing is requested and lineType keeps its previous value.
     */
    private void loadIpList() {
        ipList.clear();
        if (modelType.equals("ip")) {
            lineType = "1";
            loadIps(areaFilter, expireFilter, usedFilter, cityIds);
        } else if (modelType.equals("collection")) {
            lineType = "3";
            loadCollectPage("2", areaFilter, expireFilter, usedFilter, cityIds, groupId);
        } else if (modelType.equals("record")) {
            lineType = "2";
            loadCollectPage("1", areaFilter, expireFilter, usedFilter, cityIds, groupId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_model;
    }

    /**
     * Title taps toggle their panel; opening one forces the other two closed and grey, so at most
     * one panel is open at a time. The arrow image under a panel closes only that panel. Area
     * options apply at once with refresh "1", which reloads the list, and the add buttons open the
     * city dialog with code "1" for specified or "2" for blocked cities.
     */
    @OnClick({R.id.tv_model_use, R.id.tv_model_time, R.id.tv_model_address, R.id.iv_use_bottom, R.id.iv_time_bottom,
            R.id.iv_address_bottom, R.id.rl_address_unspecified, R.id.rl_address_specify, R.id.rl_address_screen,
            R.id.rl_address_add, R.id.rl_shield_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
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
            case R.id.iv_use_bottom:
                useCollapsed = true;
                mTvModelUse.setTextColor(getActivity().getResources().getColor(R.color.color_444444));
                mRlIpUse.setVisibility(View.GONE);
                break;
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
            case R.id.iv_time_bottom:
                timeCollapsed = true;
                mTvModelTime.setTextColor(getActivity().getResources().getColor(R.color.color_444444));
                mRlIpTime.setVisibility(View.GONE);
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
            case R.id.iv_address_bottom:
                addressCollapsed = true;
                mTvModelAddress.setTextColor(getActivity().getResources().getColor(R.color.color_444444));
                mLlIpAddress.setVisibility(View.GONE);
                break;
            case R.id.rl_address_unspecified:
                // Passing "1" makes onAreaSelected reload the list; the header label is set here
                // because onAreaSelected does not set it.
                onAreaSelected("0", "1");
                mTvModelAddress.setText("IP归属地");
                break;
            case R.id.rl_address_specify:
                onAreaSelected("1", "1");
                mTvModelAddress.setText("指定城市");
                break;
            case R.id.rl_address_screen:
                onAreaSelected("2", "1");
                mTvModelAddress.setText("屏蔽城市");
                break;
            // The CityEvent handler accepts a city only when its text equals modelType, and adds
            // it to the specified list for code "1" or to the blocked list otherwise.
            case R.id.rl_address_add:
                UIHelper.showAddressDialog(getActivity(), modelType, "1");
                break;
            case R.id.rl_shield_add:
                UIHelper.showAddressDialog(getActivity(), modelType, "2");
                break;
        }
    }

    /**
     * Creates ipAdapter over ipList and wires row taps, per-row buttons and menu hiding; for
     * record and collection modes it also turns on pull-to-refresh and load-more. It has to run
     * before any load, since both load callbacks update ipAdapter.
     */
    private void initIpRecycler() {  //ip列表recycler
        ipAdapter = new IpModelAdapter(ipList);
        mRvIpList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvIpList.setAdapter(ipAdapter);
        mRvIpList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                // A plain row tap hands the line to whoever listens for LineEvent, tagged with
                // lineType, and then closes the activity.
                IpModelEntity entity = ipList.get(position);
                EventBus.getDefault().post(new LineEvent(entity.getRegion(), entity.getCity(), entity.getMark(),
                        entity.getId(), entity.getAgreement(), "2", new ModelLine(entity.getLineId(), lineType)));
                getActivity().finish();
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // Remembered so that dialogs answering later through EventBus know which row they
                // belong to.
                selectedEntity = ipList.get(position);
                switch (view.getId()) {
                    case R.id.rl_model_collect:
                        // Collected rows are uncollected from their own group, uncollected rows
                        // are stored with group "0"; the row flag changes only when the server
                        // answers, in setCollect.
                        if (ipList.get(position).getIsCollect() == 1) {
                            setCollect("0", ipList.get(position).getLineId(), selectedEntity.getMark(), selectedEntity.getGroupId());
                        } else {
                            setCollect("1", selectedEntity.getLineId(), selectedEntity.getMark(), "0");
                        }
                        // Hides the row menu at once, without waiting for the server reply.
                        clearShowFlags();
                        break;
                    case R.id.iv_model_more:
                        // Shows the menu for the tapped row only, closing any other open menu.
                        for (int i = 0; i < ipList.size(); i++) {
                            if (i == position) {
                                ipList.get(i).setShow(true);
                            } else {
                                ipList.get(i).setShow(false);
                            }
                        }
                        ipAdapter.notifyDataSetChanged();
                        break;
                    case R.id.tv_model_note:
                        // Remarks are edited from this button only in collection mode; in ip mode
                        // the StringPair handler opens the remark dialog instead.
                        if (modelType.equals("collection")) {
                            UIHelper.showAddEtDialog(getActivity(), "2", selectedEntity.getLineId());
                        }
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
                // Any scroll state change, settling included, closes every open row menu.
                for (int i = 0; i < ipList.size(); i++) {
                    ipList.get(i).setShow(false);
                }
                ipAdapter.notifyDataSetChanged();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // ip mode loads one unpaged batch, so its spring view gets no refresh or load-more
        // listener.
        if (!modelType.equals("ip")) {
            mSvIpList.setType(SpringView.Type.FOLLOW);
            mSvIpList.setListener(new SpringView.OnFreshListener() {
                @Override
                public void onRefresh() {//下拉刷新
                    // Refresh starts over with page 1 and an empty list, which appendIps then
                    // fills from the response.
                    page = 1;
                    ipList.clear();
                    if (modelType.equals("record")) {
                        loadCollectPage("1", areaFilter, expireFilter, usedFilter, cityIds, groupId);
                    } else {
                        loadCollectPage("2", areaFilter, expireFilter, usedFilter, cityIds, groupId);
                    }
                }

                @Override
                public void onLoadmore() {
                    // Load-more reuses the current page, which appendIps advanced after the
                    // previous one; after pages 1 and 2 have loaded, page is 3.
                    if (modelType.equals("record")) {
                        loadCollectPage("1", areaFilter, expireFilter, usedFilter, cityIds, groupId);
                    } else {
                        loadCollectPage("2", areaFilter, expireFilter, usedFilter, cityIds, groupId);
                    }
                }
            });
            mSvIpList.setHeader(new com.liaoinstan.springview.container.DefaultHeader(getActivity()));
            mSvIpList.setFooter(new com.liaoinstan.springview.container.DefaultHeader(getActivity()));
        }
    }

    /**
     * Closes every row menu and redraws the list.
     */
    private void clearShowFlags() {
        for (int i = 0; i < ipList.size(); i++) {
            ipList.get(i).setShow(false);
        }
        ipAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the five recent-use options, marking the one at position as selected, and attaches
     * the adapter and a tap listener; loadSettings calls it once, so the listener is attached
     * once. A tap stores the chosen index, which is the number sent as ip_used, and reloads from
     * page 1.
     */
    private void initUseList(int position) {
        useList.clear();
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
            useList.add(ipUseEntity);
        }
        ipUseAdapter = new IpUseAdapter(useList);
        mRvIpuseList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvIpuseList.setAdapter(ipUseAdapter);
        mRvIpuseList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                // For index 0 the header shows a fixed title rather than the option's own name;
                // other indexes show their name.
                if (position == 0) {
                    mTvModelUse.setText("使用过的IP");
                } else {
                    mTvModelUse.setText(useList.get(position).getName());
                }
                for (int i = 0; i < useList.size(); i++) {
                    if (i == position) {
                        useList.get(i).setShow(true);
                    } else {
                        useList.get(i).setShow(false);
                    }
                }
                // Saved to MDModel and written to cache before reloading, so the choice comes back
                // in the next loadSettings.
                usedFilter = position;
                MDModel.getInstance().setIpUsedOne(usedFilter);
                MDModel.getInstance().writeToCache();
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
     * Builds the seven expiry-window options the same way as initUseList; here the tap is handled
     * in onSimpleItemClick, and the chosen index is sent as ip_expire.
     */
    private void initTimeList(int position) {
        timeList.clear();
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
            timeList.add(timeEntity);
        }
        timeAdapter = new IpTimeAdapter(timeList);
        mRvTimeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvTimeList.setAdapter(timeAdapter);
        mRvTimeList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // As in the use panel, index 0 shows a fixed header title.
                if (position == 0) {
                    mTvModelTime.setText("IP到期时间");
                } else {
                    mTvModelTime.setText(timeList.get(position).getName());
                }
                for (int i = 0; i < timeList.size(); i++) {
                    if (i == position) {
                        timeList.get(i).setShow(true);
                    } else {
                        timeList.get(i).setShow(false);
                    }
                }
                expireFilter = position;
                MDModel.getInstance().setIpExpireOne(expireFilter);
                MDModel.getInstance().writeToCache();
                page = 1;
                loadIpList();
                timeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Applies area mode code ("0", "1" or "2", parsed with Integer.valueOf, so it has to be
     * numeric) and saves it. It highlights the chosen option and its check mark, shows the city
     * row for that mode and derives cityIds: modes 1 and 2 load their stored list and build
     * cityIds from it, any other code sets "0". The list reloads only when refresh is "1";
     * loadSettings passes "2" to skip that.
     */
    private void onAreaSelected(String code, String refresh) {
        page = 1;
        areaFilter = Integer.valueOf(code);
        MDModel.getInstance().setIpAreaOne(Integer.valueOf(code));
        MDModel.getInstance().writeToCache();
        mTvAddressUnspecified.setTextColor(getActivity().getResources().getColor(code.equals("0") ? R.color.color_008cf7 : R.color.color_444444));
        mTvAddressSpecify.setTextColor(getActivity().getResources().getColor(code.equals("1") ? R.color.color_008cf7 : R.color.color_444444));
        mTvAddressScreen.setTextColor(getActivity().getResources().getColor(code.equals("2") ? R.color.color_008cf7 : R.color.color_444444));

        mIvAddressUnspecified.setVisibility(code.equals("0") ? View.VISIBLE : View.GONE);
        mIvAddressSpecify.setVisibility(code.equals("1") ? View.VISIBLE : View.GONE);
        mIvAddressScreen.setVisibility(code.equals("2") ? View.VISIBLE : View.GONE);

        page = 1;
        if (code.equals("1")) {
            mLlAddressCity.setVisibility(View.VISIBLE);
            mRvAddressList.setVisibility(View.VISIBLE);

            mLlShieldCity.setVisibility(View.GONE);
            mRvShieldList.setVisibility(View.GONE);
            initAddressList(refresh);
        } else if (code.equals("2")) {
            mLlAddressCity.setVisibility(View.GONE);
            mRvAddressList.setVisibility(View.GONE);

            mLlShieldCity.setVisibility(View.VISIBLE);
            mRvShieldList.setVisibility(View.VISIBLE);

            initShieldList(refresh);
        } else {
            mLlShieldCity.setVisibility(View.GONE);
            mLlAddressCity.setVisibility(View.GONE);
            // "0" means no city filter, which also keeps ip_area out of the request.
            cityIds = "0";
            if (refresh.equals("1")) {
                loadIpList();
            }
        }
    }

    /**
     * Reloads the specified-city list from its stored JSON and rebuilds its horizontal row. An
     * empty stored string leaves cityList empty because of the clear above; otherwise cityList is
     * replaced by the parsed list. It runs again after each add or removal, so the adapter is
     * rebuilt each time while the touch listener is attached only once.
     */
    private void initAddressList(String refresh) {
        cityList.clear();
        String list = MDModel.getInstance().getCityList();
        Gson gson = new Gson();
        Type type = new TypeToken<List<ModelCity>>() {
        }.getType();
        if (EmptyUtils.isNotEmpty(list)) {
            cityList = gson.fromJson(list, type);
        }
        if (cityList.size() >= 3) {
            mIvAddressAdd.setVisibility(View.GONE);
        } else {
            mIvAddressAdd.setVisibility(View.VISIBLE);
        }
        cityAdapter = new IpCityAdapter(cityList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvAddressList.setLayoutManager(linearLayoutManager);
        // The adapter is null only on the first build, so the removal listener is added once
        // instead of once per rebuild, which would run a removal several times per tap.
        boolean first = mRvAddressList.getAdapter() == null;
        mRvAddressList.setAdapter(cityAdapter);
        if (first) mRvAddressList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                // Tapping a city removes it, saves the shorter list and rebuilds with refresh "1",
                // which recomputes cityIds and reloads the IP list.
                cityList.remove(position);
                Gson gson = new Gson();
                MDModel.getInstance().setCityList(gson.toJson(cityList));
                MDModel.getInstance().writeToCache();
                page = 1;
                initAddressList("1");
            }
        });
        updateCityIds(refresh);
    }

    /**
     * Turns cityList into the city_list parameter: cities with ids 101 and 205 give "[101, 205]",
     * and no cities give "0". With refresh "1" it also reloads the IP list.
     */
    private void updateCityIds(String refresh) {
        List<Integer> all = new ArrayList<>();
        for (int i = 0; i < cityList.size(); i++) {
            all.add(cityList.get(i).getCityId());
        }
        if (all.size() == 0) {
            cityIds = "0";
        } else {
            cityIds = all.toString();
        }
        if (refresh.equals("1")) {
            loadIpList();
        }
    }

    /**
     * Same steps as initAddressList for the blocked-city list, which has its own MDModel key and
     * row; both share cityList and cityAdapter, so whichever mode was shown last holds them.
     */
    private void initShieldList(String refresh) {
        cityList.clear();
        String list = MDModel.getInstance().getShieldCity();
        Gson gson = new Gson();
        Type type = new TypeToken<List<ModelCity>>() {
        }.getType();
        if (EmptyUtils.isNotEmpty(list)) {
            cityList = gson.fromJson(list, type);
        }
        if (cityList.size() >= 3) {
            mIvShieldAdd.setVisibility(View.GONE);
        } else {
            mIvShieldAdd.setVisibility(View.VISIBLE);
        }
        cityAdapter = new IpCityAdapter(cityList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvShieldList.setLayoutManager(linearLayoutManager);
        boolean first = mRvShieldList.getAdapter() == null;
        mRvShieldList.setAdapter(cityAdapter);
        if (first) mRvShieldList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                // Removal here writes back to the blocked-city key, then rebuilds and reloads.
                cityList.remove(position);
                Gson gson = new Gson();
                MDModel.getInstance().setShieldCity(gson.toJson(cityList));
                MDModel.getInstance().writeToCache();
                page = 1;
                initShieldList("1");
            }
        });
        updateCityIds(refresh);
    }

    /**
     * First value "1" in ip mode opens the remark dialog for selectedEntity with type "1"; "2" in
     * collection mode sends the second value as the new remark. Other combinations are ignored, so
     * fragments in other modes pass over the same event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StringPair event) {
        if (event.getFirst().equals("1") && modelType.equals("ip")) {
            UIHelper.showAddEtDialog(getActivity(), "1", selectedEntity.getLineId());
        } else if (event.getFirst().equals("2") && modelType.equals("collection")) {
            addRemark(event.getSecond());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TokenEvent event) {
        // Maps the mode to its token, ip to "1", collection to "2" and any other mode to "3", and
        // ignores tokens meant for other modes. A matching token reloads from page 1; a record
        // fragment receiving "3" asks for action "1".
        if (!event.getToken().equals(modelType.equals("ip") ? "1" : modelType.equals("collection") ? "2" : "3")) {
            return;
        }
        page = 1;
        ipList.clear();
        if (event.getToken().equals("1") && modelType.equals("ip")) {
            loadIps(areaFilter, expireFilter, usedFilter, cityIds);
        } else if (event.getToken().equals("2") && modelType.equals("collection")) {
            loadCollectPage("2", areaFilter, expireFilter, usedFilter, cityIds, groupId);
        } else if (event.getToken().equals("3") && modelType.equals("record")) {
            loadCollectPage("1", areaFilter, expireFilter, usedFilter, cityIds, groupId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CityEvent cityEvent) {
        // Accepted only when the event text equals modelType. cityList is cleared first so that,
        // when nothing is stored yet, the new city starts an empty list instead of joining
        // whatever the other mode left in cityList.
        if (modelType.equals(cityEvent.getText())) {
            if (cityEvent.getCode().equals("1")) {
                cityList.clear();
                addCity(cityEvent.getCity());
            } else {
                cityList.clear();
                addShieldCity(cityEvent.getCity());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IdMessageEvent event) {
        // Message "1" in ip mode collects selectedEntity into the group with the event id; "2" in
        // collection mode makes that id the group filter and reloads from page 1.
        if (event.getMessage().equals("1") && modelType.equals("ip")) {
            setCollect("1", selectedEntity.getLineId(), selectedEntity.getMark(), event.getId() + "");
        } else if (event.getMessage().equals("2") && modelType.equals("collection")) {
            page = 1;
            ipList.clear();
            groupId = event.getId() + "";
            loadCollectPage("2", areaFilter, expireFilter, usedFilter, cityIds, groupId);
        }
    }

    /**
     * Appends the city to the stored specified-city list, or to the already cleared cityList when
     * nothing is stored, saves it and rebuilds with refresh "1", which reloads the IP list with
     * the new cityIds.
     */
    private void addCity(ModelCity city) {
        String list = MDModel.getInstance().getCityList();
        Gson gson = new Gson();
        Type type = new TypeToken<List<ModelCity>>() {
        }.getType();
        if (EmptyUtils.isNotEmpty(list)) {
            cityList = gson.fromJson(list, type);
        }
        cityList.add(city);
        String cityListString = gson.toJson(cityList);
        MDModel.getInstance().setCityList(cityListString);
        MDModel.getInstance().writeToCache();
        page = 1;
        initAddressList("1");
    }

    /**
     * Same as addCity, for the blocked-city key and row.
     */
    private void addShieldCity(ModelCity city) {
        String list = MDModel.getInstance().getShieldCity();
        Gson gson = new Gson();
        Type type = new TypeToken<List<ModelCity>>() {
        }.getType();
        if (EmptyUtils.isNotEmpty(list)) {
            cityList = gson.fromJson(list, type);
        }
        cityList.add(city);
        String cityListString = gson.toJson(cityList);
        MDModel.getInstance().setShieldCity(cityListString);
        MDModel.getInstance().writeToCache();
        page = 1;
        initShieldList("1");
    }

    /**
     * Requests one unpaged batch of IPs for the current filters. Area 2 with cityIds "[101]" sends
     * ip_area "2", while area 1 with no cities sends only city_list "0". The result replaces
     * ipList whole, so rows from an earlier filter do not remain.
     */
    private void loadIps(int areaCode, int ip_expire, int ip_used, String city_list) {
        Map<String, String> params = new HashMap<>();
        if ((areaCode == 1 || areaCode == 2) && !city_list.equals("0")) {//指定或屏蔽城市且已选城市时才传 ip_area
            params.put("ip_area", areaCode + "");
        }
        params.put("ip_expire", ip_expire + "");
        params.put("ip_used", ip_used + "");
        params.put("city_list", city_list);
        LineApi.getIpRand(params, new ApiCallback<BaseResponse<List<IpModelEntity>>>() {
            @Override
            public void onResult(BaseResponse<List<IpModelEntity>> data) {
                // ipList now refers to the response list, the same object handed to the adapter,
                // so later lookups by position read the rows being shown.
                ipList = data.data;
                ipAdapter.setNewData(ipList);
            }
        }, "ip");
    }

    /**
     * Sends is_stored "1" to collect or "0" to uncollect line_id into groupId; on success it sets
     * the collect flag on every row with that line id, not only the tapped one. isStore has to be
     * a number for parseInt, and the callers pass "0" or "1".
     */
    private void setCollect(String isStore, String line_id, String ip, String groupId) {
        Map<String, String> params = new HashMap<>();
        params.put("is_stored", isStore);
        params.put("line_id", line_id);
        params.put("group_id", groupId);
        params.put("ip", ip);
        LineApi.storeLine(params, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onResult(BaseResponse<Void> data) {
                for (int i = 0; i < ipList.size(); i++) {
                    if (ipList.get(i).getLineId().equals(line_id)) {
                        ipList.get(i).setIsCollect(Integer.parseInt(isStore));
                    }
                }
                ipAdapter.notifyDataSetChanged();
            }
        }, "ip");
    }

    /**
     * Requests one page of lines with action flag "2" for collection or "1" for record; ip_area
     * follows the same rule as in loadIps. Success and error both end the spring view's refresh or
     * load-more animation, but only success appends rows and advances page, so a failed page is
     * asked for again on the next load-more.
     */
    private void loadCollectPage(String flag, int area_code, int ip_expire, int ip_used, String city_list, String group_id) {
        Map<String, String> params = new HashMap<>();
        params.put("action", flag);
        if ((area_code == 1 || area_code == 2) && !city_list.equals("0")) {//指定或屏蔽城市且已选城市时才传 ip_area
            params.put("ip_area", area_code + "");
        }
        params.put("ip_expire", ip_expire + "");
        params.put("ip_used", ip_used + "");
        params.put("page", page + "");
        params.put("city_list", city_list);
        params.put("group_id", group_id);
        LineApi.getIpUseList(params, new ApiCallback<BaseResponse<CollectUse>>() {
            @Override
            public void onResult(BaseResponse<CollectUse> data) {
                mSvIpList.onFinishFreshAndLoad();
                appendIps(data.data.getList());
            }

            @Override
            public void onApiError(ApiException error) {
                super.onApiError(error);
                mSvIpList.onFinishFreshAndLoad();
            }
        }, "ip");
    }

    /**
     * Adds a page of rows after the existing ones and advances page, even when the page is empty;
     * callers that want a fresh list clear ipList before requesting.
     */
    private void appendIps(List<IpModelEntity> list) {
        page++;
        for (IpModelEntity collect : list) {
            ipList.add(collect);
        }
        ipAdapter.notifyDataSetChanged();
    }

    /**
     * Saves text as the remark of selectedEntity's line, then reloads the collection list from
     * page 1 so the new remark is shown.
     */
    private void addRemark(String text) {
        Map<String, String> params = new HashMap<>();
        params.put("line_id", selectedEntity.getLineId());
        params.put("remark", text);
        LineApi.updateRemark(params, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onResult(BaseResponse<Void> data) {
                page = 1;
                ipList.clear();
                loadCollectPage("2", areaFilter, expireFilter, usedFilter, cityIds, groupId);
            }
        }, "ip");
    }
}
