/*
 * Binds each logged-in terminal to an item_termainal row. The row matching this device's session
 * shows a native label, while every other row shows an out button. The row icon depends on the
 * platform, and taps on the out button are reported through the adapter's child-click listener.
 */
package com.torvelix.droid.module.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.AppContext;
import com.torvelix.droid.model.entity.TermainalEntity;
import com.torvelix.droid.utils.core.ImageLoader;
import com.zhima.aurora.R;

import java.util.List;

public class TerminalAdapter extends BaseQuickAdapter<TermainalEntity, BaseViewHolder> {
    public TerminalAdapter(List<TermainalEntity> data) {
        super(R.layout.item_termainal, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, TermainalEntity item) {
        TextView tvNative = (TextView) holder.getView(R.id.tv_termainal_native);
        TextView tvOut = (TextView) holder.getView(R.id.tv_termainal_out);
        ImageView icon = (ImageView) holder.getView(R.id.iv_termainal_type);
        // Only the row whose sessionId equals this device's session id shows the native label
        // instead of the out button. getSessionId must not be null.
        if (item.getSessionId().equals(AppContext.getInstance().getSessionId())) {
            tvNative.setVisibility(View.VISIBLE);
            tvOut.setVisibility(View.GONE);
        } else {
            tvNative.setVisibility(View.GONE);
            tvOut.setVisibility(View.VISIBLE);
        }
        // Defaults to the computer icon; only a platform of exactly "pc" keeps it, and any other
        // value, case differences included, uses the phone icon. getPlatform must be non-null.
        int deviceId = R.drawable.termainal_computer;
        if (item.getPlatform().equals("pc")) {
            deviceId = R.drawable.termainal_computer;
        } else {
            deviceId = R.drawable.termainal_native_phone;
        }
        ImageLoader.load(mContext, deviceId, icon);
        // The name field shows the login IP, and addOnClickListener routes taps on the out button
        // to the adapter's item-child-click listener.
        holder.setText(R.id.tv_termainal_name, item.getLoginIp())
              .addOnClickListener(R.id.tv_termainal_out);
    }
}
