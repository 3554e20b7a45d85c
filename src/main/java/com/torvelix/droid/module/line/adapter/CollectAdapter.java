/*
 * Binds saved items to a list row that shows their name, plus a delete area that appears only when
 * the item's isShow flag is true.
 */
package com.torvelix.droid.module.line.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.CollectEntity;
import com.zhima.aurora.R;

import java.util.List;

public class CollectAdapter extends BaseQuickAdapter<CollectEntity, BaseViewHolder> {

    public CollectAdapter(List<CollectEntity> data) {
        super(R.layout.item_model_collect, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectEntity item) {
        helper.setText(R.id.tv_collect_name, item.getName())
                .addOnClickListener(R.id.rl_group_delete);
        RelativeLayout rl_group_delete = helper.getView(R.id.rl_group_delete);
        // GONE frees the delete area's space, while INVISIBLE would keep it. The else branch also
        // resets recycled rows.
        if (item.isShow()) {
            rl_group_delete.setVisibility(View.VISIBLE);
        } else {
            rl_group_delete.setVisibility(View.GONE);
        }
    }
}
