/*
 * Binds ModelProvince items to a list row that shows the region field. When isShow is true, the
 * row is highlighted with a color_0173fc fill and white text, and otherwise it has color_222222
 * text on white.
 */
package com.torvelix.droid.module.line.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.ModelProvince;
import com.zhima.aurora.R;

import java.util.List;

public class ModelProvinceAdapter extends BaseQuickAdapter<ModelProvince, BaseViewHolder> {

    public ModelProvinceAdapter(List<ModelProvince> data) {
        super(R.layout.item_model_province, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ModelProvince item) {
        TextView tv_proinvce_name = helper.getView(R.id.tv_proinvce_name);
        tv_proinvce_name.setText(item.getRegion());
        // Background and text colour are set in both branches, because a recycled row would
        // otherwise carry the previous item's highlight. This adapter registers no child click
        // target.
        if (item.isShow()) {
            tv_proinvce_name.setBackgroundColor(mContext.getResources().getColor(R.color.color_0173fc));
            tv_proinvce_name.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            tv_proinvce_name.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tv_proinvce_name.setTextColor(mContext.getResources().getColor(R.color.color_222222));

        }
    }
}
