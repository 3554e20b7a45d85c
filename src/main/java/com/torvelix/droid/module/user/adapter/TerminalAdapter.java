package com.torvelix.droid.module.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;
import com.torvelix.droid.AppContext;
import com.torvelix.droid.model.entity.TermainalEntity;
import com.torvelix.droid.utils.core.ImageLoader;
import com.zhima.aurora.R;

import java.util.List;

public class TerminalAdapter extends a_2<TermainalEntity, b_2> {
    public TerminalAdapter(List<TermainalEntity> data) {
        super(R.layout.item_termainal, data);
    }


    @Override
    protected void a(b_2 holder, TermainalEntity item) {
        TextView tvNative = (TextView) holder.b(R.id.tv_termainal_native);
        TextView tvOut = (TextView) holder.b(R.id.tv_termainal_out);
        ImageView icon = (ImageView) holder.b(R.id.iv_termainal_type);
        // Only the row whose sessionId equals this device's sessionId2 shows the native label
        // instead of the out button. getSessionId must not be null.
        if (item.getSessionId().equals(AppContext.getInstance().getSessionId2())) {
            tvNative.setVisibility(View.VISIBLE);
            tvOut.setVisibility(View.GONE);
        } else {
            tvNative.setVisibility(View.GONE);
            tvOut.setVisibility(View.VISIBLE);
        }
        // Only the exact value "pc" gets the computer icon. Any other platform, including "PC",
        // gets the phone icon. getPlatform must not be null.
        int deviceId = R.drawable.termainal_computer;
        if (item.getPlatform().equals("pc")) {
            deviceId = R.drawable.termainal_computer;
        } else {
            deviceId = R.drawable.termainal_native_phone;
        }
        ImageLoader.load(b_3, deviceId, icon);
        holder.a(R.id.tv_termainal_name, item.getLoginIp())
              .a(R.id.tv_termainal_out);
    }
}
