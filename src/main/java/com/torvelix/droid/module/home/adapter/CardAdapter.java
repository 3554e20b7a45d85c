/*
 * RecyclerView adapter that shows one card per PackageEntity and opens a pay page when a card's
 * submit view is tapped. onCreateViewHolder and onBindViewHolder only delegate to
 * inflateViewHolder and bindCardHolder. Those two methods also hand each new view, and each bind
 * with its position and item count, to one shared CardAdapterHelper. The list passed to the
 * constructor is kept by reference, so getItemCount follows its current size.
 */
package com.torvelix.droid.module.home.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvelix.droid.model.entity.PackageEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.widget.GradientTextView;
import com.view.jameson.library.CardAdapterHelper;
import com.zhima.aurora.R;

import java.util.ArrayList;
import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {
    /**
     * The constructor always replaces this empty list with its argument. If that argument is null,
     * getItemCount will throw.
     */
    private List<PackageEntity> packages = new ArrayList<>();
    private CardAdapterHelper animHelper = new CardAdapterHelper();

    public CardAdapter(List<PackageEntity> packages) {
        // Stores the caller's list itself, not a copy. Later changes to that list show up in
        // getItemCount and in binds.
        this.packages = packages;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_view, parent, false);
        animHelper.onCreateViewHolder(parent, view);
        return new ViewHolder(view);
    }

    public void bindCardHolder(final ViewHolder holder, final int position) {
        // Passes the total count along with the position so the helper can treat cards by where
        // they sit in the list.
        animHelper.onBindViewHolder(holder.itemView, position, getItemCount());
        final PackageEntity entity = packages.get(position);
        // The listener is set again on every bind. This way a recycled holder opens the entity it
        // now shows, not the one from an earlier bind.
        holder.mTvItemPaySubmit.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The context is cast to Activity, so the list must be inflated from an
                        // Activity context. The bind-time position is sent as a decimal string,
                        // for example "2" for the third card.
                        UIHelper.showPackagePayPage((Activity) holder.itemView.getContext(), entity, position + "");
                    }
                }
        );
        // Only five of the twelve bound views get text here. The others keep whatever the item
        // layout gives them.
        holder.mGtvItemPayType.setText(entity.getName());
        holder.mTvPiceOld.setText(entity.getSinglePrice());
        holder.mTvPackageReduction.setText(entity.getReductionText());
        holder.mGtvItemPayMoney.setText(entity.getShowPrice());
        holder.mTvItemPayTiem.setText(entity.getDesc());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        bindCardHolder(viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, through the generated
     * CardAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gtv_item_pay_type)
        GradientTextView mGtvItemPayType;
        @BindView(R.id.tv_item_pay_tiem)
        TextView mTvItemPayTiem;
        @BindView(R.id.gtv_item_pay_money)
        GradientTextView mGtvItemPayMoney;
        @BindView(R.id.tv_pice_old)
        TextView mTvPiceOld;
        @BindView(R.id.tv_package_reduction)
        TextView mTvPackageReduction;
        @BindView(R.id.tv_can_start)
        TextView mTvCanStart;
        @BindView(R.id.tv_item_pay_platform)
        TextView mTvItemPayPlatform;
        @BindView(R.id.tv_line_can)
        TextView mTvLineCan;
        @BindView(R.id.tv_item_pay_line)
        TextView mTvItemPayLine;
        @BindView(R.id.tv_terminal_num)
        TextView mTvTerminalNum;
        @BindView(R.id.tv_item_pay_num)
        TextView mTvItemPayNum;
        @BindView(R.id.tv_item_pay_submit)
        TextView mTvItemPaySubmit;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
