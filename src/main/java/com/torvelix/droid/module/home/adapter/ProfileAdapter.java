/*
 * Shows each ProfileEntity in an item_profile row as its name with its drawable above the text.
 * The secondary text view is hidden on every row.
 */
package com.torvelix.droid.module.home.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.ProfileEntity;
import com.zhima.aurora.R;

import java.util.List;

public class ProfileAdapter extends BaseQuickAdapter<ProfileEntity, BaseViewHolder> {
    public ProfileAdapter(List<ProfileEntity> data) {
        super(R.layout.item_profile, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProfileEntity item) {
        TextView tvProfile = helper.getView(R.id.tv_profile_name);
        TextView tvChace = helper.getView(R.id.tv_profile_chace);
        // item.getResId() must be a valid drawable resource id, or the lookup fails.
        Drawable drawable = mContext.getResources().getDrawable(item.getResId());
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        tvProfile.setText(item.getName());
        // setCompoundDrawables uses the bounds set above. Passing the drawable in the second slot
        // places it above the text.
        tvProfile.setCompoundDrawables(null, drawable, null, null);
        // INVISIBLE still keeps the view's space in the row, unlike GONE.
        tvChace.setVisibility(View.INVISIBLE);
    }
}
