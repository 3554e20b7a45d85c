package com.torvelix.droid.module.user.adapter;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;
import com.torvelix.droid.model.entity.BuyEntity;
import com.zhima.aurora.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class BuyAdapter extends a_2<BuyEntity, b_2> {
    public BuyAdapter(List<BuyEntity> data) {
        super(R.layout.item_buy, data);
    }

    @Override
    protected void a(b_2 holder, BuyEntity item) {
        holder.a(R.id.tv_buy_order, "订单号" + item.getOrderId())
                .a(R.id.tv_buy_money, "￥" + item.getMoney())
                .a(R.id.tv_buy_title, item.getPakName())
                .a(R.id.tv_buy_time, TimeUtils.millis2String(item.getCreateTime() * 1000l, new SimpleDateFormat("yyyy.MM.dd HH:mm:ss")));
    }
}
