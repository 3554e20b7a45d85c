/*
 * Shows a two-level picker of connection lines: provinces fetched from LineApi on one side, and
 * the cities of the selected province on the other. bindViews reads the stored line id, sets up
 * both RecyclerViews and then starts loadProvinces; its callback reorders the provinces and fills
 * both adapters. Tapping a province swaps in its city list. Tapping a city applies the type/senior
 * rule, saves the city id, posts a LineEvent and closes the activity. The random-IP row instead
 * saves -1 and posts a ConnectStateEvent. The request is tagged with this fragment and cancelled
 * in onDestroyView.
 */
package com.torvelix.droid.module.line.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.develop.rth.gragwithflowlayout.FlowDragLayoutManager;
import com.lzy.okgo.OkGo;
import com.torvelix.droid.api.LineApi;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.base.LoadingFragment;
import com.torvelix.droid.event.ConnectStateEvent;
import com.torvelix.droid.event.LineEvent;
import com.torvelix.droid.model.AppModel;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.model.MDModel;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.model.entity.CityEntity;
import com.torvelix.droid.model.entity.ProvinceEntity;
import com.torvelix.droid.module.line.adapter.CityAdapter;
import com.torvelix.droid.module.line.adapter.ProvinceAdapter;
import com.torvelix.droid.utils.core.ToastUtils;
import com.torvelix.droid.utils.LogUtils;
import com.zhima.aurora.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LineFragment extends LoadingFragment {
    @BindView(R.id.iv_random_ip)
    ImageView mIvRandomIp;
    @BindView(R.id.rl_line_random_ip)
    RelativeLayout mRlLineRandomIp;
    @BindView(R.id.rv_province_list)
    RecyclerView mRvProvinceList;
    @BindView(R.id.tv_province_name)
    TextView mTvProvinceName;
    @BindView(R.id.rv_city_list)
    RecyclerView mRvCityList;
    private ProvinceAdapter provinceAdapter;//省份
    private CityAdapter cityAdapter;//城市
    /**
     * Replaced wholesale by the response list in loadProvinces, so the list handed to
     * ProvinceAdapter in bindViews is only an empty placeholder until setNewData.
     */
    private List<ProvinceEntity> provinces = new ArrayList<>();
    /**
     * Points at the selected province's own city list; the city click handler indexes this field
     * by adapter position, so it must always be the same list cityAdapter is showing.
     */
    private List<CityEntity> cities = new ArrayList<>();
    /**
     * Found by scanning the response for a province whose name contains 全国, then moved to the head
     * of the list.
     */
    private ProvinceEntity nationwideProvince;

    /**
     * Snapshot of UserModel's line id taken in bindViews; -1 is the value onViewClicked stores for
     * the random-IP choice, and any other value is matched against city ids to mark the current
     * city.
     */
    private int lineId;
    /**
     * Also sent to LineApi as a request parameter.
     */
    private String contentType;//为"true"时隐藏随机IP入口
    /**
     * Sent to LineApi; when it is "1", picking a city additionally requires AppModel's senior flag
     * to be "1".
     */
    private String type;


    /**
     * Both strings go into the arguments Bundle so they survive recreation and are read back in
     * onCreate; ProvinceLineFragment creates the pairs ("false","2"), ("false","1") and
     * ("true","1").
     */
    public static LineFragment newInstance(String content_type, String type) {
        Bundle args = new Bundle();
        args.putString("content_type", content_type);
        args.putString("type", type);
        LineFragment fragment = new LineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews and the city click call equals on contentType and type, so the fragment has to
        // be created through newInstance for both to be set.
        if (EmptyUtils.isNotEmpty(getArguments())) {
            contentType = getArguments().getString("content_type");
            type = getArguments().getString("type");
        }
    }

    @Override
    protected void bindViews(View rootView) {
        super.bindViews(rootView);
        lineId = UserModel.getInstance().getmLineId();

        // The random-IP row shows its icon only while that is the stored choice (-1); any saved
        // city id hides it.
        if (lineId == -1) {
            mIvRandomIp.setVisibility(View.VISIBLE);
        } else {
            mIvRandomIp.setVisibility(View.GONE);
        }

        if (contentType.equals("true")) {
            mRlLineRandomIp.setVisibility(View.GONE);
        } else
            mRlLineRandomIp.setVisibility(View.VISIBLE);


        provinceAdapter = new ProvinceAdapter(provinces);
        mRvProvinceList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvProvinceList.setAdapter(provinceAdapter);
        // Selecting a province marks it, points the city list at its cities and retitles the
        // header.
        mRvProvinceList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                // Leaves exactly one province flagged: the tapped position is set and every other
                // entry is cleared.
                for (int i = 0; i < provinces.size(); i++) {
                    if (i == position) {
                        provinces.get(i).setShow(true);
                    } else {
                        provinces.get(i).setShow(false);
                    }
                }
                // The field is reassigned, not just the adapter, because the city click handler
                // reads cities.get(position).
                cities = provinces.get(position).getmCityList();
                cityAdapter.setNewData(cities);
                cityAdapter.notifyDataSetChanged();
                provinceAdapter.notifyDataSetChanged();
                // Jumps the city list back to the top; if a child is already laid out, the smooth
                // scroll by its top offset then aligns the first item with the list edge.
                mRvCityList.scrollToPosition(0);
                if (mRvCityList.getChildCount() > 0) mRvCityList.smoothScrollBy(0, mRvCityList.getChildAt(0).getTop());
                mTvProvinceName.setText(provinces.get(position).getProvince());
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        cityAdapter = new CityAdapter(cities);
        // Cities are laid out by FlowDragLayoutManager rather than as a vertical list like the
        // provinces.
        mRvCityList.setLayoutManager(new FlowDragLayoutManager(1));
        mRvCityList.setAdapter(cityAdapter);
        mRvCityList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // For type "1" lines, a user whose senior flag is not "1" only gets a toast, and
                // nothing is saved or posted.
                if (type.equals("1") && !AppModel.getInstance().getIsSenior().equals("1")) {
                    ToastUtils.show("当前线路只有高级VIP可以使用");
                    return;
                }
                CityEntity cityEntity = cities.get(position);//要连接的城市
                LogUtils.log("城市信息：" + cityEntity.toString());
                // An unnamed city is logged and then ignored before any state changes.
                if (EmptyUtils.isEmpty(cityEntity.getName())) return;
                // The id is cached before the event is posted, so the next time this screen opens
                // lineId marks this city.
                UserModel.getInstance().setmLineId(cityEntity.getId());
                UserModel.getInstance().writeToCache();
                // The address sent depends on this flag: "1" uses proxyIp:proxyPort, while empty
                // or any other value uses ip:newPort. All three branches pass the same name, id,
                // agree type and "1".
                String isModelOpen = MDModel.getInstance().getIsOpen();
                if (EmptyUtils.isEmpty(isModelOpen)) {
                    //初始模式
                    EventBus.getDefault().post(new LineEvent("", cityEntity.getName(),
                            cityEntity.getIp() + ":" + cityEntity.getNewPort(), cityEntity.getId(), cityEntity.getAgreeType(), "1", null));
                } else {
                    if (isModelOpen.equals("1")) {
                        //高级模式
                        EventBus.getDefault().post(new LineEvent("", cityEntity.getName(),
                                cityEntity.getProxyIp() + ":" + cityEntity.getProxyPort(), cityEntity.getId(), cityEntity.getAgreeType(), "1", null));
                    } else {
                        //初始模式
                        EventBus.getDefault().post(new LineEvent("", cityEntity.getName(),
                                cityEntity.getIp() + ":" + cityEntity.getNewPort(), cityEntity.getId(), cityEntity.getAgreeType(), "1", null));
                    }
                }

                // The host activity closes right after the event is posted.
                getActivity().finish();
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // The request is asynchronous, so both lists stay empty until its callback runs.
        loadProvinces();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_line;
    }

    /**
     * 获取线路总列表
     */
    private void loadProvinces() {


        // Passing this as the tag is what lets onDestroyView cancel the request with
        // cancelTag(this).
        LineApi.getLineList(contentType, type, new ApiCallback<BaseResponse<List<ProvinceEntity>>>() {
            @Override
            public void onResult(BaseResponse<List<ProvinceEntity>> response) {
                provinces = response.data;
                // A null or empty line list closes the whole activity instead of showing an empty
                // picker.
                if (EmptyUtils.isEmpty(provinces)) {
                    getActivity().finish();
                    return;
                }

                for (int i = 0; i < provinces.size(); i++) {
                    if (provinces.get(i).getProvince().contains("全国")) {
                        nationwideProvince = provinces.get(i);
                        provinces.remove(i);
                    }
                }
                // The nationwide entry goes to index 0 and is flagged shown, making it the default
                // selection; when there is none, no province is flagged.
                if (EmptyUtils.isNotEmpty(nationwideProvince)) {
                    provinces.add(0, nationwideProvince);
                    provinces.get(0).setShow(true);
                }
                // The callback can arrive after the views were unbound, which sets mTvProvinceName
                // to null; in that case nothing is touched.
                if (EmptyUtils.isNotEmpty(mTvProvinceName)) {
                    mTvProvinceName.setText(provinces.get(0).getProvince());
                    provinceAdapter.setNewData(provinces);
                    // Opens on the first province's cities. Each city whose id equals lineId is
                    // flagged and the rest are cleared, so with lineId -1 none is marked.
                    cities = provinces.get(0).getmCityList();
                    for (int i = 0; i < cities.size(); i++) {
                        if (cities.get(i).getId() == lineId) {
                            cities.get(i).setShow(true);
                        } else {
                            cities.get(i).setShow(false);
                        }
                    }
                    cityAdapter.setNewData(cities);
                }
            }
        }, this);
    }

    /**
     * Choosing random IP stores -1 as the line id, caches it, posts ConnectStateEvent(true, true)
     * and closes the activity.
     */
    @OnClick(R.id.rl_line_random_ip)
    public void onViewClicked() {
        UserModel.getInstance().setmLineId(-1);
        UserModel.getInstance().writeToCache();
        EventBus.getDefault().post(new ConnectStateEvent(true, true));
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any LineApi request still tagged with this fragment once its views are gone.
        OkGo.getInstance().cancelTag(this);
    }


}
