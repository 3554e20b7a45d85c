/*
 * Shows the user's usage records in a paged list with pull-to-refresh and load-more. page holds
 * the next page to request. Each successful response advances it in appendRecords, and refresh
 * resets it to 1 and empties the list before reloading. An empty first page swaps the list for the
 * empty-state text. Requests are tagged "use" and are cancelled when the fragment is destroyed.
 */
package com.torvelix.droid.module.user.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.torvelix.droid.api.UserApi;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.error.ApiException;
import com.torvelix.droid.base.TitleBarFragment;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.model.entity.UseEntity;
import com.torvelix.droid.module.user.adapter.UseAdapter;
import com.zhima.aurora.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UseRecordFragment extends TitleBarFragment {


    @BindView(R.id.tv_use_null)
    TextView mTvUseNull;
    @BindView(R.id.rv_buy_list)
    RecyclerView mRvBuyList;
    @BindView(R.id.sv_use_record)
    SpringView mSvUseRecord;

    private UseAdapter adapter;

    private List<UseEntity> records = new ArrayList<>();
    /**
     * Advanced only in appendRecords, which runs only on a successful result, so a failed
     * load-more asks for the same page again next time.
     */
    private int page = 1;

    public static UseRecordFragment newInstance() {
        Bundle args = new Bundle();
        UseRecordFragment fragment = new UseRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_use;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending "use" requests so their callbacks do not reach this fragment after it is
        // destroyed.
        OkGo.getInstance().cancelTag("use");
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);

        setTitle("使用记录");

        adapter = new UseAdapter(records);
        mRvBuyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvBuyList.setAdapter(adapter);

        mSvUseRecord.setType(SpringView.Type.FOLLOW);
        mSvUseRecord.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Reset before loadRecords runs, because loadRecords reads page to build the
                // request.
                page = 1;
                records.clear();
                adapter.notifyDataSetChanged();
                loadRecords();

            }

            @Override
            public void onLoadmore() {
                loadRecords();
            }
        });
        mSvUseRecord.setHeader(new com.liaoinstan.springview.container.DefaultHeader(getActivity()));
        mSvUseRecord.setFooter(new com.liaoinstan.springview.container.DefaultFooter(getActivity()));

        loadRecords();
    }

    private void loadRecords() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);

        UserApi.getUses(map, new ApiCallback<BaseResponse<List<UseEntity>>>() {
            @Override
            public void onResult(BaseResponse<List<UseEntity>> response) {
                // Called on both success and error, so the refresh header or load-more footer
                // stops spinning either way.
                mSvUseRecord.onFinishFreshAndLoad();
                appendRecords(response.data);
            }

            @Override
            public void onApiError(ApiException error) {
                super.onApiError(error);
                mSvUseRecord.onFinishFreshAndLoad();
            }
        }, "use");
    }

    private void appendRecords(List<UseEntity> records) {
        // The increment comes before the checks, so page == 2 means the response just handled was
        // page 1. For example, if the first load returns 0 items, page becomes 2 and the empty
        // text is shown. If a later load-more on page 3 returns 0 items, page becomes 4, neither
        // branch runs and the view stays as it is.
        page++;
        if (records.size() > 0 && page > 1) {
            for (UseEntity entity : records) {
                // The parameter shadows the field, and this.records is the list the adapter
                // displays.
                this.records.add(entity);
            }
            adapter.notifyDataSetChanged();

            mTvUseNull.setVisibility(View.GONE);
            mSvUseRecord.setVisibility(View.VISIBLE);
        } else if (records.size() == 0 && page == 2) {
            // first page came back empty
            mTvUseNull.setVisibility(View.VISIBLE);
            mSvUseRecord.setVisibility(View.GONE);
        }
    }
}
