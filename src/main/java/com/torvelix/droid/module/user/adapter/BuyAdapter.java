/*
 * Binds each purchase entity to an item_buy row, showing the order id, price, package name and
 * formatted creation time.
 */
package com.torvelix.droid.module.user.adapter;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.BuyEntity;
import com.zhima.aurora.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class BuyAdapter extends BaseQuickAdapter<BuyEntity, BaseViewHolder> {
    public BuyAdapter(List<BuyEntity> data) {
        super(R.layout.item_buy, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BuyEntity item) {
        holder.setText(R.id.tv_buy_order, "订单号" + item.getOrderId())
                .setText(R.id.tv_buy_money, "￥" + item.getMoney())
                .setText(R.id.tv_buy_title, item.getPakName())
                .setText(R.id.tv_buy_time, TimeUtils.millis2String(item.getCreateTime() * 1000l, new SimpleDateFormat("yyyy.MM.dd HH:mm:ss")));
    }
}
