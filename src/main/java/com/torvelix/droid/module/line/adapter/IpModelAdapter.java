/*
 * Binds IP entries to a list row showing the remark, mark, location, expiry and last-use time, and
 * registers three child click targets. The collect flag adds a note icon and selects the collect
 * view. The isShow flag reveals an animated time panel.
 */
package com.torvelix.droid.module.line.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.IpModelEntity;
import com.zhima.aurora.R;

import java.util.List;

public class IpModelAdapter extends BaseQuickAdapter<IpModelEntity, BaseViewHolder> {

    public IpModelAdapter(List<IpModelEntity> data) {
        super(R.layout.item_ip_model, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IpModelEntity item) {
        ImageView iv_model_collect = helper.getView(R.id.iv_model_collect);
        TextView tv_model_note = helper.getView(R.id.tv_model_note);
        LinearLayout ll_ip_time = helper.getView(R.id.ll_ip_time);
        // A remark of "0" is shown as empty, and getRemark must not be null. Region and city are
        // joined by two spaces. updateTime is read as seconds and multiplied by 1000L, so the
        // product is a long: 1,700,000,000 becomes 1,700,000,000,000, which is beyond int range. A
        // value of zero or less shows the placeholder text instead.
        helper.setText(R.id.tv_model_note, item.getRemark().equals("0") ? "" : item.getRemark())
                .setText(R.id.tv_model_ip, item.getMark())
                .setText(R.id.tv_model_address, item.getRegion() + "  " + item.getCity())
                .setText(R.id.tv_model_expire, item.getMarkExpireTime())
                .setText(R.id.tv_model_time, item.getUpdateTime() > 0 ? TimeUtils.millis2String(item.getUpdateTime() * 1000L) : "暂无使用")
                .addOnClickListener(R.id.iv_model_more)
                .addOnClickListener(R.id.rl_model_collect)
                .addOnClickListener(R.id.tv_model_note);

        if (item.getIsCollect() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.line_model_note);
            // setCompoundDrawables draws nothing without bounds, so the bounds are first set to
            // the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_model_note.setCompoundDrawables(null,null, drawable,null );
            iv_model_collect.setSelected(true);
        } else {
            // Clearing all four drawables removes a note icon that a recycled row may still carry.
            tv_model_note.setCompoundDrawables(null, null, null, null);
            iv_model_collect.setSelected(false);
        }
        if (item.isShow()) {
            ll_ip_time.setVisibility(View.VISIBLE);
            // The animation is loaded and started on every bind while isShow is true, so each
            // rebind replays it.
            Animation translateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.translate_star);
            ll_ip_time.startAnimation(translateAnimation);
        } else {
            ll_ip_time.setVisibility(View.GONE);
        }
    }
}
