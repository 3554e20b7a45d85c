/*
 * Lists system messages for the user. Binding the views sets the title, attaches a MessageAdapter
 * over an initially empty list, shows the loading view and requests messages under the tag "msg".
 * The response either fills the adapter or shows the empty-state text. Destroying the fragment
 * cancels any request with that tag.
 */
package com.torvelix.droid.module.user.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.OkGo;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.error.ApiException;
import com.torvelix.droid.api.UserApi;
import com.torvelix.droid.base.TitleBarFragment;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.model.entity.MessageEntity;
import com.torvelix.droid.module.user.adapter.MessageAdapter;
import com.zhima.aurora.R;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageFrament extends TitleBarFragment {


    @BindView(R.id.rv_message_list)
    RecyclerView mRvMessageList;
    @BindView(R.id.tv_message_null)
    TextView mTvMessageNull;
    private MessageAdapter messageAdapter;
    /**
     * Starts empty so the adapter has a list before any data arrives; the response later replaces
     * this reference.
     */
    private List<MessageEntity> messages = new ArrayList<>();

    public static SystemMessageFrament newInstance() {
        SystemMessageFrament fragment = new SystemMessageFrament();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight request tagged "msg", the tag passed in loadMessages.
        OkGo.getInstance().cancelTag("msg");
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        setTitle("系统消息");

        messageAdapter = new MessageAdapter(messages);
        mRvMessageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvMessageList.setAdapter(messageAdapter);

        showDefaultLoading(true);
        loadMessages();
    }

    /**
     * 加载消息
     */
    private void loadMessages() {
        UserApi.getMessages(new ApiCallback<BaseResponse<List<MessageEntity>>>() {
            @Override
            public void onResult(BaseResponse<List<MessageEntity>> listBaseResponse) {
                // The loading view is hidden first, on both the success and the error path.
                hideLoading();
                messages = listBaseResponse.data;

                // A null or empty list shows the placeholder and hides the list; the adapter then
                // keeps whatever data it already had.
                if (EmptyUtils.isNotEmpty(messages)) {
                    mRvMessageList.setVisibility(View.VISIBLE);
                    mTvMessageNull.setVisibility(View.GONE);

                    messageAdapter.setNewData(messages);

                } else {
                    mTvMessageNull.setVisibility(View.VISIBLE);
                    mRvMessageList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onApiError(ApiException error) {
                // The base handler runs first, then the loading view is hidden; the list and
                // placeholder keep their current visibility.
                super.onApiError(error);
                hideLoading();
            }
        }, "msg");
    }
}
