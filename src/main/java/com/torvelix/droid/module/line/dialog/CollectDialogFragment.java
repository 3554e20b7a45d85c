/*
 * Lists the user's collection groups in a bottom-anchored dialog, with a default group appended,
 * and posts the tapped group's id with the dialog's type over EventBus. setupList sets up the
 * adapter and click handling, then loadCollects fetches the groups. Deleting a group leaves edit
 * mode and reloads the list. The edit button toggles each row's show flag. In type "1", an add row
 * replaces this dialog with the add-group input dialog. All requests carry the "collect" tag.
 */
package com.torvelix.droid.module.line.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.a.a.e;
import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.LineApi;
import com.torvelix.droid.event.IdMessageEvent;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.model.entity.CollectEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.module.line.adapter.CollectAdapter;
import com.zhima.aurora.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 收藏 dialog
 */

public class CollectDialogFragment extends DialogFragment {


    @BindView(R.id.tv_dialog_edit)
    TextView mTvDialogEdit;
    @BindView(R.id.rv_model_collect)
    RecyclerView mRvModelCollect;
    @BindView(R.id.rl_model_collect_add)
    RelativeLayout mRlModelCollectAdd;
    private List<CollectEntity> collects = new ArrayList<>();
    private CollectAdapter collectAdapter;
    /**
     * This tracks whether edit mode is on. The edit button toggles it, and a successful delete
     * resets it.
     */
    private boolean editing = false;
    private String type;

    public static CollectDialogFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        CollectDialogFragment fragment = new CollectDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (EmptyUtils.isNotEmpty(getArguments())) {
            type = getArguments().getString("type");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.dialog_collect_list, null);
        builder.setView(view);
        builder.setCancelable(false);
        ButterKnife.bind(this, view);
        setupList();
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        e.a("收藏列表");
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
    }

    private void setupList() {
        // In type "1" the add row starts visible; loadCollects may hide it once the group count is
        // known.
        if (type.equals("1")) {
            mRlModelCollectAdd.setVisibility(View.VISIBLE);
        } else {
            mRlModelCollectAdd.setVisibility(View.GONE);
        }
        collectAdapter = new CollectAdapter(collects);
        mRvModelCollect.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvModelCollect.setAdapter(collectAdapter);
        mRvModelCollect.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                // The default group has id 0, so picking it posts id 0.
                EventBus.getDefault().post(new IdMessageEvent(collects.get(position).getId(), type));
                dismiss();
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // Only the child view with the delete id starts a deletion; any other child click
                // is ignored.
                if (view.getId()==R.id.rl_group_delete){
                    deleteCollect(collects.get(position).getId()+"");
                }
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

        });
        loadCollects();
    }


    /**
     * 加载收藏分组列表
     */
    private void loadCollects() {
        LineApi.getGroupList(new ApiCallback<BaseResponse<List<CollectEntity>>>() {
            @Override
            public void onResult(BaseResponse<List<CollectEntity>>  result) {

                List<CollectEntity> data = result.data;
                if (EmptyUtils.isNotEmpty(data)) {
                    // A fixed default group with id 0 is appended, so it appears after the
                    // server's groups.
                    CollectEntity entity = new CollectEntity();
                    entity.setId(0);
                    entity.setName("默认分组");
                    data.add(entity);
                    if (type.equals("1")) {
                        // The count includes the default group. With four server groups the size
                        // is 5 and the add row stays; a fifth server group makes it 6 and hides
                        // the row.
                        if (data.size()<=5){
                            mRlModelCollectAdd.setVisibility(View.VISIBLE);
                        }else {
                            mRlModelCollectAdd.setVisibility(View.GONE);
                        }
                    }
                    collectAdapter.replaceData(data);
                } else {
                    // With no groups returned, data may be null, so a fresh list holds only the
                    // default group. The add row's visibility is left as it was.
                    data = new ArrayList<>();
                    CollectEntity entity = new CollectEntity();
                    entity.setId(0);
                    entity.setName("默认分组");
                    data.add(entity);
                    collectAdapter.replaceData(data);
                }
            }
        },"collect");
    }

    /**
     * 删除分组
     */
    private void deleteCollect(String id) {
        Map<String, String> para=new HashMap<>();
        para.put("id",id);
        LineApi.deleteGroup(para, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onResult(BaseResponse<Void> result) {
                // Edit mode is switched off before the reload, so the button label and the flag
                // agree.
                mTvDialogEdit.setText("编辑");
                editing = false;
                loadCollects();
            }
        },"collect");
    }

    @OnClick({R.id.tv_dialog_edit, R.id.rl_model_collect_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_edit:
                if (editing) {
                    editing = false;
                    mTvDialogEdit.setText("编辑");
                } else {
                    mTvDialogEdit.setText("取消");
                    editing = true;
                }
                // Each entry's show flag is set to the new mode, then the whole list is redrawn.
                for (int i = 0; i < collects.size(); i++) {
                    collects.get(i).setShow(editing);
                }
                collectAdapter.notifyDataSetChanged();
                break;
            case R.id.rl_model_collect_add:
                // The add dialog opens in group mode with an empty line id, and this dialog closes
                // so the two aren't stacked.
                UIHelper.showAddEtDialog(getActivity(),"1","");
                dismiss();
                break;
        }
    }
}
