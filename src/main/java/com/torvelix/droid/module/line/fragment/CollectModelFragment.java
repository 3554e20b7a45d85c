/*
 * Shows a list of IP lines in one of three modes chosen by the "model" argument ("ip",
 * "collection" or "record"). The list is filtered by three header panels for past use, expiry time
 * and area, and the area panel holds a list of chosen cities or a list of shielded cities. Each
 * filter index is written to MDModel and its cache and read back on startup by loadSettings.
 * loadIpModels (one unpaged fetch) or loadCollectList (paged through page and appended by
 * appendIpModels) turns those indexes into request parameters. EventBus events reload the list,
 * add cities, open note dialogs or change the stored state of the row kept in selectedEntity, and
 * tapping a row posts a LineEvent and finishes the host activity. The fields ipList, cityList,
 * cityIds, page and groupId carry state between the click handlers, event subscribers and network
 * callbacks.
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liaoinstan.springview.container.DefaultHeader;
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
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CollectModelFragment extends LoadingFragment {
    @BindView(R.id.ll_ip_top)
    LinearLayout mLlIpTop;
    @BindView(R.id.tv_model_use)
    TextView mTvModelUse;
    @BindView(R.id.tv_model_address)
    TextView mTvModelAddress;
    @BindView(R.id.tv_model_time)
    TextView mTvModelTime;
    @BindView(R.id.iv_use_bottom)
    ImageView mIvUseBottom;
    @BindView(R.id.iv_time_bottom)
    ImageView mIvTimeBottom;
    @BindView(R.id.iv_address_bottom)
    ImageView mIvAddressBottom;
    @BindView(R.id.ll_ip_address)
    LinearLayout mLlIpAddress;
    @BindView(R.id.rl_address_specify)
    RelativeLayout mRlAddressSpecify;
    @BindView(R.id.rl_address_screen)
    RelativeLayout mRlAddressScreen;
    @BindView(R.id.rl_address_unspecified)
    RelativeLayout mRlAddressUnspecified;
    @BindView(R.id.rl_ip_use)
    RelativeLayout mRlIpUse;
    @BindView(R.id.rv_ipuse_list)
    RecyclerView mRvIpuseList;
    @BindView(R.id.rl_ip_time)
    RelativeLayout mRlIpTime;
    @BindView(R.id.rv_time_list)
    RecyclerView mRvTimeList;
    @BindView(R.id.rv_ip_list)
    RecyclerView mRvIpList;
    @BindView(R.id.sv_ip_list)
    SpringView mSvIpList;
    @BindView(R.id.iv_address_specify)
    ImageView mIvAddressSpecify;
    @BindView(R.id.iv_address_screen)
    ImageView mIvAddressScreen;
    @BindView(R.id.tv_address_specify)
    TextView mTvAddressSpecify;
    @BindView(R.id.tv_address_screen)
    TextView mTvAddressScreen;
    @BindView(R.id.tv_address_unspecified)
    TextView mTvAddressUnspecified;
    @BindView(R.id.rv_address_list)
    RecyclerView mRvAddressList;
    @BindView(R.id.rl_address_add)
    RelativeLayout mRlAddressAdd;
    @BindView(R.id.ll_address_city)
    LinearLayout mLlAddressCity;
    @BindView(R.id.iv_address_unspecified)
    ImageView mIvAddressUnspecified;
    @BindView(R.id.rl_address_one)
    RelativeLayout mRlAddressOne;
    @BindView(R.id.rv_shield_list)
    RecyclerView mRvShieldList;
    @BindView(R.id.iv_address_add)
    ImageView mIvAddressAdd;
    @BindView(R.id.ll_shield_city)
    LinearLayout mLlShieldCity;
    @BindView(R.id.rl_shield_add)
    RelativeLayout mRlShieldAdd;
    @BindView(R.id.iv_shield_add)
    ImageView mIvShieldAdd;

    /**
     * Each flag is true while its dropdown panel is closed, so a tap on the header label opens the
     * panel when the flag is true and closes it otherwise; onViewClicked keeps at most one of the
     * three false at a time.
     */
    private boolean useFilterOn = true;
    private boolean timeFilterOn = true;
    private boolean addressFilterOn = true;

    /**
     * One of "ip", "collection" or "record", read from the arguments in onCreate; it picks the
     * loader, the actionType, which EventBus events this fragment reacts to and whether the list
     * pages.
     */
    private String modelType;
    private List<IpUseEntity> ipUseList = new ArrayList<>();
    private List<TimeEntity> timeList = new ArrayList<>();
    /**
     * Holds whichever of the chosen-city or shielded-city lists was loaded last; initCityList,
     * initShieldList, addCity and addShieldCity all replace it, and the two remove listeners act
     * on it.
     */
    private ArrayList<ModelCity> cityList = new ArrayList<>();
    private List<IpModelEntity> ipList = new ArrayList<>();

    private IpUseAdapter ipUseAdapter;
    private IpTimeAdapter timeAdapter;
    private IpCityAdapter cityAdapter;
    private IpModelAdapter ipAdapter;
    /**
     * Selected indexes of the area filter (0 unspecified, 1 chosen cities, 2 shielded cities), the
     * expiry filter (0 to 6 into timeList) and the past-use filter (0 to 4 into ipUseList); they
     * are sent to the server as numbers and mirrored in MDModel.
     */
    private int areaType;
    private int expireType;
    private int usedType;
    /**
     * Next page to request in loadCollectList; filter changes, refreshes and city changes set it
     * back to 1, and appendIpModels advances it after each successful page.
     */
    private int page = 1;
    /**
     * Either "0" when no cities apply or the cities' ids as written by List.toString, for example
     * "[3, 17]"; it stays null until setAreaFilter or updateCityIds sets it, so loadSettings must
     * set the area filter before the first load.
     */
    private String cityIds;

    /**
     * groupId starts null and is assigned only by IdMessageEvent "2"; actionType is set by
     * loadIpList and passed in the ModelLine of each tapped row.
     */
    private String groupId, actionType;
    /**
     * Row whose child view was tapped last; the note dialog, StringPair "1" and IdMessageEvent "1"
     * act on it after the tap.
     */
    private IpModelEntity selectedEntity;

    /**
     * Stores modelType under the "model" key that onCreate reads back.
     */
    public static CollectModelFragment newInstance(String modelType) {
        Bundle args = new Bundle();
        args.putString("model", modelType);
        CollectModelFragment fragment = new CollectModelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registers for EventBus here and unregisters in onDestroy, so the four subscriber methods
     * receive events only between these two calls.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

    /**
     * loadSettings reads and writes the bound views, so it runs here once the view exists rather
     * than in onCreate.
     */
    @Override
    protected void bindViews(View rootView) {
        super.bindViews(rootView);
        loadSettings();
    }

    /**
     * Restores the three filter indexes from MDModel, builds the use and time panels around them
     * and sets the header labels; the stored indexes must lie within 0 to 4 and 0 to 6, since they
     * index ipUseList and timeList directly.
     */
    private void loadSettings() {
        usedType = MDModel.getInstance().getIpUsedOne();
        expireType = MDModel.getInstance().getIpExpireOne();
        areaType = MDModel.getInstance().getIpAreaOne();

        initIpUseList(usedType);
        mTvModelUse.setText(ipUseList.get(usedType).getName());
        initTimeList(expireType);
        mTvModelTime.setText(timeList.get(expireType).getName());
        // Flag "2" sets cityIds and the area panel without loading, so the single load below runs
        // with all filters in place; areaType 1, for example, shows the chosen-city row and joins
        // its ids into cityIds first.
        setAreaFilter(areaType + "", "2");
        if (areaType == 0) {
            mTvModelAddress.setText("IP归属地");
        } else if (areaType == 1) {
            mTvModelAddress.setText("指定城市");
        } else if (areaType == 2) {
            mTvModelAddress.setText("屏蔽城市");
        }

        initIpList();

        loadIpList();

    }

    /**
     * Maps modelType to the actionType later sent with a tapped row and to the loader: "ip" gives
     * "1" and loadIpModels, "collection" gives "3" and action "2", "record" gives "2" and action
     * "1"; any other mode loads nothing. It clears the rows but leaves page as is, so callers
     * reset page first.
     */
    private void loadIpList() {
        ipList.clear();
        if (modelType.equals("ip")) {
            actionType = "1";
            loadIpModels(areaType, expireType, usedType, cityIds);
        } else if (modelType.equals("collection")) {
            actionType = "3";
            loadCollectList("2", areaType, expireType, usedType, cityIds, groupId);
        } else if (modelType.equals("record")) {
            actionType = "2";
            loadCollectList("1", areaType, expireType, usedType, cityIds, groupId);
        }

    }

    /**
     * The three header labels toggle their panels, the arrow images only close them, the add rows
     * open the city dialog with "1" for chosen cities and "2" for shielded ones, and the three
     * area rows apply that area and reload at once through flag "1".
     */
    @OnClick({R.id.tv_model_use, R.id.tv_model_time, R.id.tv_model_address, R.id.iv_use_bottom, R.id.iv_time_bottom,
            R.id.iv_address_bottom, R.id.rl_address_add, R.id.rl_address_specify, R.id.rl_address_screen, R.id.rl_address_unspecified,
    R.id.rl_shield_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_model_use:
                // Opening the use panel resets the other two flags and hides their panels, so only
                // this panel shows and only its label takes the highlight colour; the time and
                // address cases below mirror this.
                if (useFilterOn) {
                    useFilterOn = false;
                    timeFilterOn = true;
                    addressFilterOn = true;
                    mTvModelUse.setTextColor(getActivity().getResources().getColor(R.color.color_008cf7));
                    mRlIpUse.setVisibility(View.VISIBLE);
                    mTvModelTime.setTextColor(getActivity().getResources().getColor(R.color.color_444444));
                    mRlIpTime.setVisibility(View.GONE);
                    mTvModelAddress.setTextColor(getActivity().getResources().getColor(R.color.color_444444));
                    mLlIpAddress.setVisibility(View.GONE);
                } else {
                    useFilterOn = true;
                    mTvModelUse.setTextColor(getActivity().getResources().getColor(R.color.color_444444));
                    mRlIpUse.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_model_time:
                if (timeFilterOn) {
                    timeFilterOn = false;
                    useFilterOn = true;
                    addressFilterOn = true;
                    mTvModelUse.setTextColor(getActivity().getResources().getColor(R.color.color_444444));
                    mRlIpUse.setVisibility(View.GONE);
                    mTvModelTime.setTextColor(getActivity().getResources().getColor(R.color.color_008cf7));
                    mRlIpTime.setVisibility(View.VISIBLE);
                    mTvModelAddress.setTextColor(getActivity().getResources().getColor(R.color.color_444444));
                    mLlIpAddress.setVisibility(View.GONE);
                } else {
                    timeFilterOn = true;
                    mTvModelTime.setTextColor(getActivity().getResources().getColor(R.color.color_444444));
                    mRlIpTime.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_model_address:
                if (addressFilterOn) {
                    addressFilterOn = false;
                    useFilterOn = true;
                    timeFilterOn = true;
                    mTvModelUse.setTextColor(getActivity().getResources().getColor(R.color.color_444444));
                    mRlIpUse.setVisibility(View.GONE);
                    mTvModelTime.setTextColor(getActivity().getResources().getColor(R.color.color_444444));
                    mRlIpTime.setVisibility(View.GONE);
                    mTvModelAddress.setTextColor(getActivity().getResources().getColor(R.color.color_008cf7));
                    mLlIpAddress.setVisibility(View.VISIBLE);
                } else {
                    addressFilterOn = true;
                    mTvModelAddress.setTextColor(getActivity().getResources().getColor(R.color.color_444444));
                    mLlIpAddress.setVisibility(View.GONE);
                }
                break;
            // An arrow image closes its own panel and resets its flag, leaving the other two
            // panels as they are.
            case R.id.iv_use_bottom:
                useFilterOn = true;
                mTvModelUse.setTextColor(getActivity().getResources().getColor(R.color.color_444444));
                mRlIpUse.setVisibility(View.GONE);
                break;
            case R.id.iv_time_bottom:
                timeFilterOn = true;
                mTvModelTime.setTextColor(getActivity().getResources().getColor(R.color.color_444444));
                mRlIpTime.setVisibility(View.GONE);
                break;
            case R.id.iv_address_bottom:
                addressFilterOn = true;
                mTvModelAddress.setTextColor(getActivity().getResources().getColor(R.color.color_444444));
                mLlIpAddress.setVisibility(View.GONE);
                break;
            case R.id.rl_address_add:
                UIHelper.showAddressDialog(getActivity(), modelType, "1");
                break;
            case R.id.rl_address_specify:
                setAreaFilter("1", "1");
                mTvModelAddress.setText("指定城市");
                break;
            case R.id.rl_address_screen:
                setAreaFilter("2", "1");
                mTvModelAddress.setText("屏蔽城市");
                break;
            case R.id.rl_address_unspecified:
                setAreaFilter("0", "1");
                mTvModelAddress.setText("IP归属地");
                break;
            case R.id.rl_shield_add:
                UIHelper.showAddressDialog(getActivity(), modelType, "2");
                break;
        }
    }

    /**
     * Sets up the row list: a tap hands the row to the host through a LineEvent and finishes the
     * activity; child taps show the row's extra options, toggle its stored state or open the note
     * dialog; and any scroll state change hides the extra options again.
     */
    private void initIpList() {
        ipAdapter = new IpModelAdapter(ipList);
        mRvIpList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvIpList.setAdapter(ipAdapter);
        mRvIpList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                IpModelEntity entity = ipList.get(position);
                EventBus.getDefault()
                        .post(new LineEvent(entity.getRegion(), entity.getCity(), entity.getMark(), entity.getId(), entity
                                .getAgreement(), "2", new ModelLine(entity.getLineId(), actionType)));

                getActivity().finish();
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // Kept before the switch so the dialogs and EventBus replies that follow this tap
                // act on this row.
                selectedEntity = ipList.get(position);
                switch (view.getId()) {
                    case R.id.iv_model_more:
                        // Only the tapped row keeps its show flag, so at most one row shows its
                        // options.
                        for (int i = 0; i < ipList.size(); i++) {
                            if (i == position) {
                                ipList.get(i).setShow(true);
                            } else {
                                ipList.get(i).setShow(false);
                            }
                        }
                        ipAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rl_model_collect:
                        // A row whose collect value is 1 is unstored with its own group id, and
                        // any other row is stored with group "0"; the row's mark goes out as the
                        // ip field. The options close at once, but the collect value changes only
                        // when the server replies.
                        if (ipList.get(position).getIsCollect() == 1) {
                            updateCollectState("0", ipList.get(position).getLineId(), selectedEntity.getMark
                                    (), selectedEntity.getGroupId());
                        } else {
                            updateCollectState("1", selectedEntity.getLineId(), selectedEntity.getMark
                                    (), "0");
                        }
                        clearShowFlags();
                        break;
                    // Notes are offered in collection mode only; other modes ignore this tap.
                    case R.id.tv_model_note:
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

        // notifyDataSetChanged runs on every scroll state change, including the end of a scroll,
        // so all rows are redrawn with their options hidden.
        mRvIpList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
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
        // Only collection and record modes page: refresh restarts at page 1 with cleared rows,
        // while load more keeps page so the next page is appended; "ip" mode gets no pull
        // handlers, and each of its loads replaces the list.
        if (!modelType.equals("ip")) {
            mSvIpList.setType(SpringView.Type.FOLLOW);
            mSvIpList.setListener(new SpringView.OnFreshListener() {

                @Override
                public void onRefresh() {
                    page = 1;
                    ipList.clear();
                    if (modelType.equals("record")) {
                        loadCollectList("1", areaType, expireType, usedType, cityIds, groupId);
                    } else {
                        loadCollectList("2", areaType, expireType, usedType, cityIds, groupId);
                    }

                }

                @Override
                public void onLoadmore() {
                    // Example: after a refresh has appended page 1, page is 2 here, so page 2 is
                    // requested and its rows go below the first ones.
                    if (modelType.equals("record")) {
                        loadCollectList("1", areaType, expireType, usedType, cityIds, groupId);
                    } else {
                        loadCollectList("2", areaType, expireType, usedType, cityIds, groupId);
                    }

                }
            });
            mSvIpList.setHeader(new DefaultHeader(getActivity()));
            mSvIpList.setFooter(new DefaultHeader(getActivity()));
        }
    }

    /**
     * Hides every row's extra options after a store toggle.
     */
    private void clearShowFlags() {
        for (int i = 0; i < ipList.size(); i++) {
            ipList.get(i).setShow(false);
        }
        ipAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the five past-use choices, from no filtering through the last month, marks the one at
     * selected, and wires a new adapter and tap listener; loadSettings is its caller.
     */
    private void initIpUseList(int selected) {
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
            if (i == selected) {
                ipUseEntity.setShow(true);
            }
            ipUseList.add(ipUseEntity);
        }
        ipUseAdapter = new IpUseAdapter(ipUseList);
        mRvIpuseList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvIpuseList.setAdapter(ipUseAdapter);
        mRvIpuseList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                // Choice 0 shows the generic header label instead of its own name; the index is
                // stored and persisted before the list reloads from page 1.
                if (position == 0) {
                    mTvModelUse.setText("使用过的IP");
                } else {
                    mTvModelUse.setText(ipUseList.get(position).getName());
                }
                for (int i = 0; i < ipUseList.size(); i++) {
                    if (i == position) {
                        ipUseList.get(i).setShow(true);
                    } else {
                        ipUseList.get(i).setShow(false);
                    }
                }
                usedType = position;
                MDModel.getInstance().setIpUsedOne(position);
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
     * Builds the seven expiry choices, from all through 12 hours, marks the one at selected and
     * wires a new adapter and tap listener.
     */
    private void initTimeList(int selected) {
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
            if (i == selected) {
                timeEntity.setShow(true);
            }
            timeList.add(timeEntity);
        }
        timeAdapter = new IpTimeAdapter(timeList);
        mRvTimeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvTimeList.setAdapter(timeAdapter);
        mRvTimeList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // As with the use filter, choice 0 shows the generic header label; choice 3, for
                // example, shows its own label and later sends ip_expire 3.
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
                expireType = position;
                MDModel.getInstance().setIpExpireOne(expireType);
                MDModel.getInstance().writeToCache();
                page = 1;
                loadIpList();
                timeAdapter.notifyDataSetChanged();
            }
        });
    }

    // flag "1" reloads the IP list right away, "2" only prepares the filter
    private void setAreaFilter(String filter, String flag) {
        // filter must be a numeric string, since Integer.valueOf throws otherwise, and "0", "1"
        // and "2" are the handled values; it is stored as the area index, highlights the matching
        // choice and picks which city row is shown.
        page = 1;
        areaType = Integer.valueOf(filter);
        MDModel.getInstance().setIpAreaOne(Integer.valueOf(filter));
        MDModel.getInstance().writeToCache();
        mTvAddressUnspecified.setTextColor(getActivity().getResources().getColor(filter.equals("0") ? R.color
                .color_008cf7 : R.color.color_444444));
        mTvAddressSpecify.setTextColor(getActivity().getResources().getColor(filter.equals("1") ? R.color
                .color_008cf7 : R.color.color_444444));
        mTvAddressScreen.setTextColor(getActivity().getResources().getColor(filter.equals("2") ? R.color
                .color_008cf7 : R.color.color_444444));
        mIvAddressUnspecified.setVisibility(filter.equals("0") ? View.VISIBLE : View.GONE);
        mIvAddressSpecify.setVisibility(filter.equals("1") ? View.VISIBLE : View.GONE);
        mIvAddressScreen.setVisibility(filter.equals("2") ? View.VISIBLE : View.GONE);

        page = 1;
        // Chosen cities and shielded cities each read their own persisted list and set cityIds
        // from it; area 0 has no cities, so cityIds becomes "0" and the loaders send no ip_area.
        if (filter.equals("1")) {
            mLlAddressCity.setVisibility(View.VISIBLE);
            mRvAddressList.setVisibility(View.VISIBLE);
            mLlShieldCity.setVisibility(View.GONE);
            mRvShieldList.setVisibility(View.GONE);
            initCityList(flag);
        } else if (filter.equals("2")) {
            mLlAddressCity.setVisibility(View.GONE);
            mRvAddressList.setVisibility(View.GONE);
            mLlShieldCity.setVisibility(View.VISIBLE);
            mRvShieldList.setVisibility(View.VISIBLE);
            initShieldList(flag);
        } else {
            mLlShieldCity.setVisibility(View.GONE);
            mLlAddressCity.setVisibility(View.GONE);
            cityIds = "0";
            if (flag.equals("1"))
                loadIpList();
        }
    }

    /**
     * Reloads the chosen cities from the JSON in MDModel, hides the add icon once three or more
     * are stored and rebuilds the horizontal list; flag is passed on to updateCityIds to decide
     * whether the rows reload.
     */
    private void initCityList(String flag) {
        cityList.clear();
        String json = MDModel.getInstance().getCityList();
        Gson gson = new Gson();
        Type type = new TypeToken<List<ModelCity>>() {
        }.getType();
        if (EmptyUtils.isNotEmpty(json)) {
            cityList = gson.fromJson(json, type);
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
        // The remove listener is added only while the view has no adapter yet, because this method
        // runs again after each add or remove and every added listener would handle the same tap.
        boolean first = mRvAddressList.getAdapter() == null;
        mRvAddressList.setAdapter(cityAdapter);
        if (first) mRvAddressList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                // A tap on a city removes it, saves the shorter list and rebuilds with flag "1",
                // so the rows reload with the new cityIds.
                cityList.remove(position);
                Gson gson = new Gson();
                MDModel.getInstance().setCityList(gson.toJson(cityList));
                MDModel.getInstance().writeToCache();
                page = 1;
                initCityList("1");
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        updateCityIds(flag);
    }

    /**
     * Joins the ids in cityList into cityIds: ids 4 and 9 give "[4, 9]", and no cities give "0",
     * which makes the loaders leave out ip_area.
     */
    private void updateCityIds(String flag) {
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < cityList.size(); i++) {
            list.add(cityList.get(i).getCityId());
        }
        if (list.size() == 0) {
            cityIds = "0";
        } else {
            cityIds = list.toString();
        }
        if (flag.equals("1")) {
            loadIpList();
        }
    }

    /**
     * Same steps as initCityList for the shielded cities, which have their own MDModel key, list
     * view and add icon.
     */
    private void initShieldList(String flag) {
        cityList.clear();
        String json = MDModel.getInstance().getShieldCity();
        Gson gson = new Gson();
        Type type = new TypeToken<List<ModelCity>>() {
        }.getType();
        if (EmptyUtils.isNotEmpty(json)) {
            cityList = gson.fromJson(json, type);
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
        if (first) mRvShieldList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                cityList.remove(position);
                Gson gson = new Gson();
                MDModel.getInstance().setShieldCity(gson.toJson(cityList));
                MDModel.getInstance().writeToCache();
                page = 1;
                initShieldList("1");
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        updateCityIds(flag);
    }

    /**
     * A "1" in ip mode opens the note dialog for selectedEntity's line, and a "2" in collection
     * mode reloads the collection from page 1; any other pair is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StringPair event) {
        if (event.getFirst().equals("1") && modelType.equals("ip")) {
            UIHelper.showAddEtDialog(getActivity(), "1", selectedEntity.getLineId());
        } else if (event.getFirst().equals("2") && modelType.equals("collection")) {
            page = 1;
            ipList.clear();
            loadCollectList("2", areaType, expireType, usedType, cityIds, groupId);
        }
    }

    /**
     * Example: a record fragment maps to token "3", so only a "3" passes the check and reloads
     * with action "1"; the later token checks repeat that same match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TokenEvent event) {
        // Paging and rows are reset only for the token of this fragment's mode.
        if (!event.getToken().equals(modelType.equals("ip") ? "1" : modelType.equals("collection") ? "2" : "3")) {
            return;
        }
        page = 1;
        ipList.clear();
        if (event.getToken().equals("1") && modelType.equals("ip")) {
            loadIpModels(areaType, expireType, usedType, cityIds);
        } else if (event.getToken().equals("2") && modelType.equals("collection")) {
            loadCollectList("2", areaType, expireType, usedType, cityIds, groupId);
        } else if (event.getToken().equals("3") && modelType.equals("record")) {
            loadCollectList("1", areaType, expireType, usedType, cityIds, groupId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CityEvent event) {
        if (modelType.equals(event.getText())) {
            if (event.getCode().equals("1")) {
                cityList.clear();
                addCity(event.getCity());
            } else {
                cityList.clear();
                addShieldCity(event.getCity());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IdMessageEvent event) {
        if (event.getMessage().equals("1") && modelType.equals("ip")) {
            updateCollectState("1", selectedEntity.getLineId(), selectedEntity.getMark(), "0");
        } else if (event.getMessage().equals("2") && modelType.equals("collection")) {
            page = 1;
            ipList.clear();
            groupId = event.getId() + "";
            loadCollectList("2", areaType, expireType, usedType, cityIds, groupId);
        }
    }

    /**
     * Reads the persisted list again, appends the city, saves the result and rebuilds with a
     * reload; when nothing is stored, the cityList just cleared by the event handler is used,
     * giving a one-city list. A city already present is appended again.
     */
    private void addCity(ModelCity city){
        String json = MDModel.getInstance().getCityList();
        Gson gson = new Gson();
        Type type = new TypeToken<List<ModelCity>>() {
        }.getType();
        if (EmptyUtils.isNotEmpty(json)) {
            cityList = gson.fromJson(json, type);
        }
        cityList.add(city);
        MDModel.getInstance().setCityList(gson.toJson(cityList));
        MDModel.getInstance().writeToCache();
        page = 1;
        initCityList("1");
    }

    /**
     * Same steps as addCity for the shielded cities under their own key.
     */
    private void addShieldCity(ModelCity city){
        String json = MDModel.getInstance().getShieldCity();
        Gson gson = new Gson();
        Type type = new TypeToken<List<ModelCity>>() {
        }.getType();
        if (EmptyUtils.isNotEmpty(json)) {
            cityList = gson.fromJson(json, type);
        }
        cityList.add(city);
        MDModel.getInstance().setShieldCity(gson.toJson(cityList));
        MDModel.getInstance().writeToCache();
        page = 1;
        initShieldList("1");
    }

    /**
     * One unpaged fetch for ip mode: ip_area is sent only for area 1 or 2 when cityIds is not "0",
     * so area 1 with no cities sends just expiry, use and city_list "0"; the reply replaces ipList
     * and the adapter's data.
     */
    private void loadIpModels(int ipArea, int ipExpire, int ipUsed, String city) {
        Map<String, String> map = new HashMap<>();
        if (((ipArea == 1) || (ipArea == 2)) && !city.equals("0")) {
            map.put("ip_area", ipArea + "");
        }
        map.put("ip_expire", ipExpire + "");
        map.put("ip_used", ipUsed + "");
        map.put("city_list", city);
        LineApi.getIpRand(map, new ApiCallback<BaseResponse<List<IpModelEntity>>>() {
                    @Override
                    public void onResult(BaseResponse<List<IpModelEntity>> res) {
                        ipList = res.data;
                        ipAdapter.setNewData(ipList);
                    }
                }, "ip");
    }

    /**
     * Sends the change of stored state with the line id, group and mark; on success the state
     * string is parsed to an int, so "1" sets a matching row's collect value to 1 and "0" clears
     * it.
     */
    private void updateCollectState(String state, String lineId, String ip, String groupId) {
        Map<String, String> map = new HashMap<>();
        map.put("is_stored", state);
        map.put("line_id", lineId);
        map.put("group_id", groupId);
        map.put("ip", ip);
        LineApi.storeLine(map, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onResult(BaseResponse<Void> res) {
                for (int i = 0; i < ipList.size(); i++) {
                    // On success only the row whose line id matches follows the state sent.
                    if (ipList.get(i).getLineId().equals(lineId)) {
                        ipList.get(i).setIsCollect(Integer.parseInt(state));
                    }
                }
                ipAdapter.notifyDataSetChanged();
            }
        }, "ip");
    }

    /**
     * Requests one page of records (action "1") or the collection (action "2") with the same
     * ip_area rule as loadIpModels plus page and group_id; groupId is still null here until an
     * IdMessageEvent "2" sets it.
     */
    private void loadCollectList(String action, int ipArea, int ipExpire, int ipUsed, String city, String groupId) {
        Map<String, String> map = new HashMap<>();
        map.put("action", action);
        if (((ipArea == 1) || (ipArea == 2)) && !city.equals("0")) {
            map.put("ip_area", ipArea + "");
        }
        map.put("ip_expire", ipExpire + "");
        map.put("ip_used", ipUsed + "");
        map.put("page", page + "");
        map.put("city_list", city);
        map.put("group_id", groupId);
        LineApi.getIpUseList(map, new ApiCallback<BaseResponse<CollectUse>>() {
                    @Override
                    public void onResult(BaseResponse<CollectUse> res) {
                        // onApiError settles it too, so the spring view is settled either way.
                        mSvIpList.onFinishFreshAndLoad();
                        appendIpModels(res.data.getList());
                    }

                    @Override
                    public void onApiError(ApiException ex) {
                        super.onApiError(ex);
                        mSvIpList.onFinishFreshAndLoad();
                    }
                }, "ip");
    }

    /**
     * page advances after each successful reply, even an empty one, and the rows are appended to
     * ipList; for example, a refresh sends page 1 and leaves page at 2 for the next load more.
     */
    private void appendIpModels(List<IpModelEntity> list) {
        page++;
        for (IpModelEntity entity : list) {
            ipList.add(entity);
        }
        ipAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_model;
    }

}
