/*
 * Binds ModelCity items to a plain list row that shows only each item's city name, with no
 * selection state and no click targets.
 */
package com.torvelix.droid.module.line.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.ModelCity;
import com.zhima.aurora.R;

import java.util.List;

public class IpCityAdapter extends BaseQuickAdapter<ModelCity, BaseViewHolder> {

    public IpCityAdapter(List<ModelCity> data) {
        super(R.layout.item_ip_city, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ModelCity item) {
        helper.setText(R.id.tv_city_name, item.getCity());
    }
}
