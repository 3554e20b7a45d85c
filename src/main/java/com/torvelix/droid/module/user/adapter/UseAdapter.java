/*
 * Binds each usage record to an item_use row, showing its creation time, NAS IP, out value and
 * connection seconds.
 */
package com.torvelix.droid.module.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.UseEntity;
import com.zhima.aurora.R;

import java.util.List;

public class UseAdapter extends BaseQuickAdapter<UseEntity, BaseViewHolder> {

    public UseAdapter(List<UseEntity> data) {
        super(R.layout.item_use, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UseEntity item) {
        // Each getter's value goes straight to setText, so any formatting of time, traffic or
        // duration must already be in the entity.
        holder.setText(R.id.tv_use_time, item.getCreateTime())
                .setText(R.id.tv_use_ip, item.getNasIp())
                .setText(R.id.tv_use_liu, item.getOut())
                .setText(R.id.tv_use_duration, item.getConnSec());
    }
}
