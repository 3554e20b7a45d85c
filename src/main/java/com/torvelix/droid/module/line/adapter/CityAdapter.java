/*
 * Binds city entities to a list row that shows the name. The row and text are tinted by each
 * entity's isShow flag, and taps on the row background are reported as child clicks.
 */
package com.torvelix.droid.module.line.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.CityEntity;
import com.zhima.aurora.R;

import java.util.List;

public class CityAdapter extends BaseQuickAdapter<CityEntity, BaseViewHolder> {

    public CityAdapter(List<CityEntity> data) {
        super(R.layout.item_city, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityEntity item) {
        // Registering rl_city_bg lets the adapter's child-click listener receive taps on the whole
        // background area, not only on the text.
        helper.setText(R.id.tv_city_name, item.getName())
                .addOnClickListener(R.id.rl_city_bg);
        TextView tv_city_name = helper.getView(R.id.tv_city_name);
        RelativeLayout rl_city_bg = helper.getView(R.id.rl_city_bg);

        // Both branches set the background, the text colour and the selected state, because
        // recycled rows keep whatever the previous item left.
        if (item.isShow()) {
            rl_city_bg.setBackground(mContext.getResources().getDrawable(R.drawable.city_tv_bg_select));
            tv_city_name.setTextColor(mContext.getResources().getColor(R.color.color_008cf7));
            tv_city_name.setSelected(true);
        } else {
            tv_city_name.setSelected(false);
            rl_city_bg.setBackground(mContext.getResources().getDrawable(R.drawable.city_tv_bg));

            tv_city_name.setTextColor(mContext.getResources().getColor(R.color.color_222222));
        }
    }
}
