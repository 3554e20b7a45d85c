/*
 * Binds ModelCity items to a list row that shows the city name. When the item's isShow flag is
 * true, the row is drawn with a color_0173fc fill and white text.
 */
package com.torvelix.droid.module.line.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.ModelCity;
import com.zhima.aurora.R;

import java.util.List;

public class ModelCityAdapter extends BaseQuickAdapter<ModelCity, BaseViewHolder> {

    public ModelCityAdapter(List<ModelCity> data) {
        super(R.layout.item_model_city, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ModelCity item) {
        TextView tv_city_name = helper.getView(R.id.tv_city_name);
        tv_city_name.setText(item.getCity());
        // Both branches reset the background and the text colour, so recycled rows do not keep a
        // previous item's highlight. This adapter registers no click listener.
        if (item.isShow()) {
            tv_city_name.setBackgroundColor(mContext.getResources().getColor(R.color.color_0173fc));
            tv_city_name.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            tv_city_name.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tv_city_name.setTextColor(mContext.getResources().getColor(R.color.color_222222));

        }
    }
}
