/*
 * Shows the user's online sessions in a two-column grid and lets the user end any one of them.
 * bindViews sets up the adapter, registers a child-click listener and starts the first load.
 * loadTermainals replaces both the field list and the adapter's data with the server's response. A
 * tap on an item's logout button calls clearSession with that item's session id and reloads the
 * list on success. Both requests use the tag "ter", so onDestroyView can cancel whatever is still
 * pending.
 */
package com.torvelix.droid.module.user.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.torvelix.droid.api.UserApi;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.error.ApiException;
import com.torvelix.droid.base.TitleBarFragment;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.model.entity.TermainalEntity;
import com.torvelix.droid.module.user.adapter.TerminalAdapter;
import com.torvelix.droid.utils.core.ToastUtils;
import com.zhima.aurora.R;

import java.util.ArrayList;
import java.util.List;

public class TermainalFragment extends TitleBarFragment {


    @BindView(R.id.rv_termainal_list)
    RecyclerView mRvTermainalList;

    private TerminalAdapter adapter;

    /**
     * Starts empty and is replaced by each loaded response, so the click handler always indexes
     * the list most recently given to the adapter.
     */
    private List<TermainalEntity> termainalEntities = new ArrayList<>();

    public static TermainalFragment newInstance() {
        Bundle args = new Bundle();
        TermainalFragment fragment = new TermainalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_termainal;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);

        setTitle("在线终端");

        // The adapter begins on the empty initial list, and setNewData swaps in the loaded one
        // later.
        adapter = new TerminalAdapter(termainalEntities);
        mRvTermainalList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRvTermainalList.setAdapter(adapter);

        mRvTermainalList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseAdapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                super.onItemChildClick(baseAdapter, view, position);
                // The position is looked up in termainalEntities, which is the same list passed to
                // setNewData, so adapter positions and list indexes match.
                TermainalEntity entity = termainalEntities.get(position);
                switch (view.getId()) {
                    case R.id.tv_termainal_out: // 注销
                        logoutSession(entity.getSessionId());
                        break;
                    default:
                        break;
                }
            }
        });

        loadTermainals();
    }

    private void loadTermainals() {
        // The "tag" argument "ter" is what onDestroyView cancels by.
        UserApi.getOnlineList(UserModel.getInstance().getUsernmae(), new ApiCallback<BaseResponse<List<TermainalEntity>>>() {
            @Override
            public void onResult(BaseResponse<List<TermainalEntity>> response) {
                // Reassigns the field before handing it to the adapter, so later clicks resolve
                // against the new data rather than the old list.
                termainalEntities = response.data;
                adapter.setNewData(termainalEntities);
            }

            @Override
            public void onApiError(ApiException error) {
                super.onApiError(error);
                ToastUtils.show(error.getErrMsg());
            }
        }, "ter");
    }

    private void logoutSession(String session_id) {
        UserApi.clearSession(session_id, UserModel.getInstance().getUsernmae(), new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onResult(BaseResponse<Void> response) {
                // 注销成功, 重新加载终端列表
                loadTermainals();
            }

            @Override
            public void onApiError(ApiException error) {
                super.onApiError(error);
                ToastUtils.show(error.getErrMsg());
            }
        }, "ter");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every request tagged "ter", both list loads and session clears, once the view is
        // gone.
        OkGo.getInstance().cancelTag("ter");
    }
}
