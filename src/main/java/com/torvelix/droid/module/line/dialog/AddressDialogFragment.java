/*
 * Lets the user pick a province and then one of its cities in a bottom-anchored dialog, then posts
 * the chosen city as a CityEvent along with the caller's type and number. setupLists wires two
 * RecyclerViews and starts loading provinces. The province callback loads the first province's
 * cities, and each later province tap reloads the city list. Each tap marks one row shown and
 * clears the rest, and selectedCity holds the current city pick, which submit requires. Both
 * network requests use the "region" tag.
 */
package com.torvelix.droid.module.line.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.LineApi;
import com.torvelix.droid.event.CityEvent;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.model.entity.ModelCity;
import com.torvelix.droid.model.entity.ModelProvince;
import com.torvelix.droid.module.line.adapter.ModelCityAdapter;
import com.torvelix.droid.module.line.adapter.ModelProvinceAdapter;
import com.torvelix.droid.utils.core.ToastUtils;
import com.zhima.aurora.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 地址选择dialog
 */

public class AddressDialogFragment extends DialogFragment {

    @BindView(R.id.rv_province_list)
    RecyclerView mRvProvinceList;
    @BindView(R.id.rv_city_list)
    RecyclerView mRvCityList;
    private List<ModelProvince> provinces = new ArrayList<>();
    private List<ModelCity> cities = new ArrayList<>();
    private ModelProvinceAdapter provinceAdapter;
    private ModelCityAdapter cityAdapter;
    /**
     * type and number come from the arguments unchanged and are only echoed back in the CityEvent,
     * so the receiver can tell which caller the pick belongs to.
     */
    private String type;
    private String number;
    /**
     * This stays null until a city row is tapped, and is reset whenever the province changes.
     */
    private ModelCity selectedCity;

    public static AddressDialogFragment newInstance(String type, String number) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("number", number);
        AddressDialogFragment fragment = new AddressDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (EmptyUtils.isNotEmpty(getArguments())) {
            type = getArguments().getString("type");
            number = getArguments().getString("number");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.dialog_select_address, null);
        builder.setView(view);
        builder.setCancelable(false);
        ButterKnife.bind(this, view);
        setupLists();
        return builder.create();
    }

    /**
     * 初始化列表
     */
    private void setupLists() {
        provinceAdapter = new ModelProvinceAdapter(provinces);
        mRvProvinceList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvProvinceList.setAdapter(provinceAdapter);
        mRvProvinceList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                // Exactly one province ends up marked shown. For example, tapping position 2 in a
                // list of four sets rows 0, 1 and 3 false and row 2 true.
                for (int i = 0; i < provinces.size(); i++) {
                    if (position == i) {
                        provinces.get(i).setShow(true);
                    } else {
                        provinces.get(i).setShow(false);
                    }
                }
                provinceAdapter.notifyDataSetChanged();
                // Cleared so a city from the previous province can't be submitted while the new
                // city list loads.
                selectedCity = null;
                // The numeric region id is turned into a string because request parameters travel
                // in a string map.
                loadCities(provinces.get(position).getRegionId()+"");
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        cityAdapter = new ModelCityAdapter(cities);
        mRvCityList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvCityList.setAdapter(cityAdapter);
        mRvCityList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                for (int i = 0; i < cities.size(); i++) {
                    if (position == i) {
                        cities.get(i).setShow(true);
                    } else {
                        cities.get(i).setShow(false);
                    }
                }
                cityAdapter.notifyDataSetChanged();
                // The pick is read from the cities field, which loadCities replaces with the list
                // it last handed to the adapter.
                selectedCity=cities.get(position);
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

        });
        loadProvinces();
    }

    private void loadProvinces() {
        LineApi.getProvinces(new ApiCallback<BaseResponse<List<ModelProvince>>>() {
            @Override
            public void onResult(BaseResponse<List<ModelProvince>> result) {
                if (EmptyUtils.isNotEmpty(result.data)){
                    // The first province's cities are fetched right away so the city list isn't
                    // empty when the dialog opens. No province row is marked shown at this point.
                    provinces=result.data;
                    loadCities(provinces.get(0).getRegionId()+"");
                    provinceAdapter.setNewData(provinces);
                }
                else {
                    // With no provinces there is nothing to choose, so the dialog closes itself.
                    dismiss();
                }
            }
        },"region");
    }

    private void loadCities(String region_id) {
        Map<String, String> para=new HashMap<>();
        para.put("region_id",region_id);
        LineApi.getCities(para, new ApiCallback<BaseResponse<List<ModelCity>>>() {
            @Override
            public void onResult(BaseResponse<List<ModelCity>> result) {
                if (EmptyUtils.isNotEmpty(result.data)){
                    cities=result.data;
                    cityAdapter.setNewData(cities);
                }
                else {
                    // An empty answer empties the current list so the previous province's cities
                    // don't stay on screen.
                    cities.clear();
                    cityAdapter.notifyDataSetChanged();
                }
            }
        },"region");
    }


    @Override
    public void onStart() {
        super.onStart();
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // Uses the same full-width bottom placement as the other dialogs, applied once the window
        // exists.
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
    }

    @OnClick({R.id.tv_address_cacnel, R.id.tv_address_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_address_cacnel:
                dismiss();
                break;
            case R.id.tv_address_submit:
                // Submit is refused with a toast until a city is chosen; cancel just closes
                // without posting anything.
                if (EmptyUtils.isNotEmpty(selectedCity)){
                    EventBus.getDefault().post(new CityEvent(selectedCity,type,number));
                    dismiss();
                }else {
                    ToastUtils.show("请选择城市");
                }
                break;

        }
    }
}
