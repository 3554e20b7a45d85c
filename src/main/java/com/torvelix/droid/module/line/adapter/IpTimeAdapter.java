/*
 * Binds time options to a list row that shows the name. When the item's isShow flag is true, the
 * row also shows a check mark and highlights the text in color_008cf7.
 */
package com.torvelix.droid.module.line.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.TimeEntity;
import com.zhima.aurora.R;

import java.util.List;

public class IpTimeAdapter extends BaseQuickAdapter<TimeEntity, BaseViewHolder> {

    public IpTimeAdapter(List<TimeEntity> data) {
        super(R.layout.item_ip_time, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeEntity item) {
        TextView tv_time_name = helper.getView(R.id.tv_time_name);
        ImageView iv_time_check = helper.getView(R.id.iv_time_check);
        tv_time_name.setText(item.getName());
        // Both branches set the check visibility and the text colour, so a recycled row drops the
        // previous item's selection look. Nothing here changes the flags of other items.
        if (item.isShow()) {
            iv_time_check.setVisibility(View.VISIBLE);
            tv_time_name.setTextColor(mContext.getResources().getColor(R.color.color_008cf7));
        } else {
            iv_time_check.setVisibility(View.GONE);
            tv_time_name.setTextColor(mContext.getResources().getColor(R.color.color_444444));
        }
    }
}
