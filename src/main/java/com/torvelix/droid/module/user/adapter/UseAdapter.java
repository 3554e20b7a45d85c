package com.torvelix.droid.module.user.adapter;

import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;
import com.torvelix.droid.model.entity.UseEntity;
import com.zhima.aurora.R;

import java.util.List;

public class UseAdapter extends a_2<UseEntity, b_2> {

    public UseAdapter(List<UseEntity> data) {
        super(R.layout.item_use, data);
    }

    /**
     * Each usage row shows the create time, NAS IP, out and connSec values as received, with no
     * unit conversion.
     */
    @Override
    protected void a(b_2 holder, UseEntity item) {
        holder.a(R.id.tv_use_time, item.getCreateTime())
                .a(R.id.tv_use_ip, item.getNasIp())
                .a(R.id.tv_use_liu, item.getOut())
                .a(R.id.tv_use_duration, item.getConnSec());
    }
}
