/*
 * Binds usage options to a list row that shows the name. The item whose isShow flag is true gets a
 * visible check mark and color_0173fc text.
 */
package com.torvelix.droid.module.line.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.IpUseEntity;
import com.zhima.aurora.R;

import java.util.List;

public class IpUseAdapter extends BaseQuickAdapter<IpUseEntity, BaseViewHolder> {

    public IpUseAdapter(List<IpUseEntity> data) {
        super(R.layout.item_ip_use, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IpUseEntity item) {
        TextView tv_use_name = helper.getView(R.id.tv_use_name);
        tv_use_name.setText(item.getName());
        ImageView iv_use_check = helper.getView(R.id.iv_use_check);
        // Each branch sets both the check visibility and the text colour, because recycled rows
        // would otherwise keep the last item's state.
        if (item.isShow()) {
            iv_use_check.setVisibility(View.VISIBLE);
            tv_use_name.setTextColor(mContext.getResources().getColor(R.color.color_0173fc));
        } else {
            iv_use_check.setVisibility(View.GONE);
            tv_use_name.setTextColor(mContext.getResources().getColor(R.color.color_444444));
        }
    }
}
