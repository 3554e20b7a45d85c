/*
 * Shows a bottom-anchored, non-cancelable dialog with one text field, whose submit either creates
 * a collection group or changes a line's remark, depending on the add-type argument. newInstance
 * packs the add type and line id into arguments, and onCreate reads them back. onCreateDialog then
 * inflates and binds the views before updateTitle picks the heading. On submit, the entered text
 * goes to the matching LineApi call, and that call's callback posts an EventBus event and
 * dismisses the dialog.
 */
package com.torvelix.droid.module.line.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.OkGo;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.LineApi;
import com.torvelix.droid.event.IdMessageEvent;
import com.torvelix.droid.event.StringPair;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.model.entity.GroupEntity;
import com.zhima.aurora.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加输入框 dialog
 */

public class AddEtDialogFragment extends DialogFragment {

    @BindView(R.id.tv_title_add)
    TextView mTvTitleAdd;
    @BindView(R.id.et_title_name)
    EditText mEtTitleName;
    @BindView(R.id.tv_title_submit)
    TextView mTvTitleSubmit;
    private String addType;
    private String lineId;

    /**
     * The values go into an arguments Bundle so they survive the framework recreating the
     * fragment. Only the remark path reads the line id, so the group path may pass an empty
     * string.
     */
    public static AddEtDialogFragment newInstance(String add_et, String line_id) {
        Bundle args = new Bundle();
        args.putString("add_et", add_et);
        args.putString("line_id", line_id);
        AddEtDialogFragment fragment = new AddEtDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null.
        if (EmptyUtils.isNotEmpty(getArguments())) {
            addType = getArguments().getString("add_et");
            lineId = getArguments().getString("line_id");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.dialog_add_et, null);
        builder.setView(view);
        builder.setCancelable(false);
        // Binding must come before updateTitle, which writes to the bound title view.
        ButterKnife.bind(this, view);
        updateTitle();

        return builder.create();
    }

    private void updateTitle() {
        // Type "1" means add-to-group; every other value is treated as remark editing.
        if (addType.equals("1")) {
            mTvTitleAdd.setText("收藏到分组");
        } else {
            mTvTitleAdd.setText("修改备注");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params =
                win.getAttributes();
        // This is set in onStart because the dialog's window exists only after the dialog is
        // created. Bottom gravity plus match-parent width gives a full-width sheet along the
        // bottom edge of the screen.
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests from addGroup and modifyRemark carry the tag "add", so their callbacks are
        // cancelled once the view is gone.
        OkGo.getInstance().cancelTag("add");

    }
    @OnClick(R.id.tv_title_submit)
    public void onViewClicked() {
        // The text is sent as typed, with no trimming or empty check.
        final String name = mEtTitleName.getText().toString();
        if (addType.equals("1")) {
            addGroup(name);
        } else {
            modifyRemark(name);
        }
    }

    /**
     * 新增分组名称
     * @param name 名称
     */
    private void addGroup(String name) {
        Map<String, String> para=new HashMap<>();
        para.put("name",name);
        para.put("type","add");
        LineApi.updateGroup(para, new ApiCallback<BaseResponse<GroupEntity>>() {
            @Override
            public void onResult(BaseResponse<GroupEntity> result) {
                // The event carries the new group's id with type "1", so listeners can tell a new
                // group from a remark change.
                EventBus.getDefault().post(new IdMessageEvent(result.data.getId(),"1"));
                dismiss();
            }
        },"add");
    }

    /**
     * 修改备注名称
     * @param name 名称
     */
    private void modifyRemark(final String name) {
        Map<String, String> para=new HashMap<>();
        para.put("line_id",lineId);
        para.put("remark",name);
        // The trailing "add" is this request's tag, which onDestroyView cancels.
        LineApi.updateRemark(para, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onResult(BaseResponse<Void> result) {
                // Posts type "2" with the new remark text; name is final so this callback can
                // capture it.
                EventBus.getDefault().post(new StringPair("2",name));
                dismiss();
            }
        },"add");
    }
}
