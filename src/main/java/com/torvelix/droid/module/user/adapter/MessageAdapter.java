package com.torvelix.droid.module.user.adapter;

import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;
import com.torvelix.droid.model.entity.MessageEntity;
import com.zhima.aurora.R;

import java.util.List;

/**
 * Each message row shows the title, send date and content exactly as received, with no formatting.
 */
public class MessageAdapter extends a_2<MessageEntity, b_2> {

    public MessageAdapter(List<MessageEntity> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void a(b_2 holder, MessageEntity item) {
        holder.a(R.id.tv_message_title, item.getTitle())
                .a(R.id.tv_message_time, item.getSendDate())
                .a(R.id.tv_message_content, item.getContent());
    }
}
