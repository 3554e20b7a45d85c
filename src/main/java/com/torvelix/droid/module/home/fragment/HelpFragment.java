/*
 * Loading fragment that lists help articles and opens the tapped one as a web page. bindViews
 * builds the list around helpEntities, adds the click listener, and only then starts the request.
 * A successful result replaces both helpEntities and the adapter's data with the same list, so
 * click positions index the entries on screen. The request carries the tag "help", which onDestroy
 * cancels.
 */
package com.torvelix.droid.module.home.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.UserApi;
import com.torvelix.droid.base.LoadingFragment;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.model.entity.HelpEntity;
import com.torvelix.droid.model.entity.WebEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.module.home.adapter.HelpAdapter;
import com.zhima.aurora.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HelpFragment extends LoadingFragment {
    @BindView(R.id.rv_help_list)
    RecyclerView mRvHelpList;
    private HelpAdapter adapter;
    /**
     * Starts empty so the adapter has data before the request returns. The callback then swaps in
     * response.data.
     */
    private List<HelpEntity> helpEntities = new ArrayList<>();

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        adapter = new HelpAdapter(helpEntities);
        mRvHelpList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvHelpList.setAdapter(adapter);
        // onItemClick(...) reads the clicked entry from helpEntities by position and opens it;
        // onSimpleItemClick(...) does nothing.
        mRvHelpList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
            }

            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                super.onItemClick(quickAdapter, view, position);
                // Reads from helpEntities, which after a load is the same list passed to
                // adapter.setNewData, so the position matches the tapped row.
                HelpEntity helpEntity = helpEntities.get(position);
                UIHelper.showWebPage(getActivity(), new WebEntity(helpEntity.getTitle(), helpEntity.getUrl()));
            }
        });
        // Called after the adapter is set, so the result always has an adapter to fill.
        loadHelpList();
    }

    private void loadHelpList() {
        // The loading view is hidden again in both onResult and onError.
        showDefaultLoading(true);
        // The "help" tag passed as the last argument is the same tag that onDestroy cancels.
        UserApi.getHelp(new ApiCallback<BaseResponse<List<HelpEntity>>>() {
            @Override
            public void onResult(BaseResponse<List<HelpEntity>> response) {
                hideLoading();
                helpEntities = response.data;
                adapter.setNewData(helpEntities);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The base callback's error handling runs first. This override only adds hiding
                // the loading view; the list keeps its previous data.
                super.onError(call, response, e);
                hideLoading();
            }
        }, "help");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any unfinished request carrying the "help" tag given to getHelp in loadHelpList.
        OkGo.getInstance().cancelTag("help");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_help;
    }
}
