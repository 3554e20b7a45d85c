/*
 * Fills each item_help row with a numbered icon, the entry's description and title, and its time
 * formatted with UIHelper.HELP_FORMAT.
 */
package com.torvelix.droid.module.home.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.HelpEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.utils.core.ImageLoader;
import com.zhima.aurora.R;

import java.util.List;

public class HelpAdapter extends BaseQuickAdapter<HelpEntity, BaseViewHolder> {
    public HelpAdapter(List<HelpEntity> data) {
        super(R.layout.item_help, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpEntity item) {
        ImageView imageView = helper.getView(R.id.iv_help_num);
        // Adapter positions 1 to 4 get help_two to help_five. Position 0, any position of 5 or
        // more, and -1 (no position) all fall through to help_one. So from the sixth row on, every
        // icon is help_one.
        if (helper.getAdapterPosition() == 1) {
            ImageLoader.loadImage(mContext, R.drawable.help_two, imageView);
        } else if (helper.getAdapterPosition() == 2) {
            ImageLoader.loadImage(mContext, R.drawable.help_three, imageView);
        } else if (helper.getAdapterPosition() == 3) {
            ImageLoader.loadImage(mContext, R.drawable.help_four, imageView);
        } else if (helper.getAdapterPosition() == 4) {
            ImageLoader.loadImage(mContext, R.drawable.help_five, imageView);
        } else {
            ImageLoader.loadImage(mContext, R.drawable.help_one, imageView);
        }
        // The time string is read as seconds and multiplied by 1000 to get milliseconds. For
        // example, "1500000000" becomes 1500000000000. A non-numeric string makes Long.valueOf
        // throw NumberFormatException.
        helper
                .setText(R.id.tv_help_content, item.getDesc())
                .setText(R.id.tv_help_title, item.getTitle())
                .setText(R.id.tv_help_time, TimeUtils.millis2String((Long.valueOf(item.getTime()) * 1000), UIHelper.HELP_FORMAT));
    }
}
