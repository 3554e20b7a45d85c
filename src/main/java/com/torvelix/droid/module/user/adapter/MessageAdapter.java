/*
 * Binds each message entity to an item_message row, setting its title, send date and content text.
 */
package com.torvelix.droid.module.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.MessageEntity;
import com.zhima.aurora.R;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageEntity, BaseViewHolder> {

    public MessageAdapter(List<MessageEntity> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageEntity item) {
        // The values are shown exactly as the entity returns them, with no formatting or null
        // handling.
        holder.setText(R.id.tv_message_title, item.getTitle())
                .setText(R.id.tv_message_time, item.getSendDate())
                .setText(R.id.tv_message_content, item.getContent());
    }
}
