/*
 * Binds ProvinceEntity items to a list row that shows the province name. When isShow is true, the
 * text is color_008cf7 on a color_f0f5f8 background, and otherwise it is color_222222 on white.
 */
package com.torvelix.droid.module.line.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.ProvinceEntity;
import com.zhima.aurora.R;

import java.util.List;

public class ProvinceAdapter extends BaseQuickAdapter<ProvinceEntity,BaseViewHolder>{

    public ProvinceAdapter(List<ProvinceEntity> data) {
        super(R.layout.item_province, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProvinceEntity item) {
        TextView tv_province_name = helper.getView(R.id.tv_province_name);
        tv_province_name.setText(item.getProvince());
        // The text and background are set in both branches because recycled rows keep earlier
        // colours. This row registers no child click targets.
        if (item.isShow()){
            tv_province_name.setTextColor(mContext.getResources().getColor(R.color.color_008cf7));
            tv_province_name.setBackgroundColor(mContext.getResources().getColor(R.color.color_f0f5f8));
        }else {
            tv_province_name.setTextColor(mContext.getResources().getColor(R.color.color_222222));
            tv_province_name.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
    }
}
