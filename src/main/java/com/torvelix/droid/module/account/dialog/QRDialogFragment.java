/*
 * Dialog for QR-code login. onCreateDialog binds the views, then requests a QR image from
 * AccountApi.getWxQr. When the image arrives, Glide shows it and a timer begins polling
 * AccountApi.scanWxQr with the returned scene id. A successful poll stores the user and session in
 * UserModel and AccountModel, writes both to cache, and navigates onward. Polling ends when the
 * tick limit is reached or the dialog's view is destroyed. Because pollSession reads qrEntity,
 * polling is started only from the QR callback.
 */
package com.torvelix.droid.module.account.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.error.ApiException;
import com.torvelix.droid.api.AccountApi;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.model.entity.QrEneity;
import com.torvelix.droid.model.entity.SessionIdEntity;
import com.torvelix.droid.model.entity.UserEntity;
import com.torvelix.droid.module.UIHelper;
import com.zhima.aurora.R;

import java.util.Timer;
import java.util.TimerTask;

public class QRDialogFragment extends DialogFragment {

    private QrEneity qrEntity;

    public static QRDialogFragment newInstance() {
        Bundle args = new Bundle();
        QRDialogFragment fragment = new QRDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @BindView(R.id.iv_qr_pic)
    ImageView mIvQrPic;
    protected Timer pollTimer;
    protected PollTask pollTask;
    /**
     * Counts timer ticks. It starts at 1 and is incremented before the check, so ticks that raise
     * it to 2 through 20 poll: 19 polls in all. The 20th tick pushes it to 21 and dismisses the
     * dialog instead.
     */
    private int pollCount = 1;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog);
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_qr, null);
        builder.setView(rootView);
        builder.setCancelable(true);
        ButterKnife.bind(this, rootView);
        loadQrCode();
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, after the dialog exists, to centre its window and stretch it to the
        // full screen width.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    private void startPolling() {
        // Daemon timer whose task runs on the timer's own background thread, first after 1 s and
        // then every 3 s. With 19 polls, the last poll runs at about 55 s and the dismiss tick at
        // about 58 s.
        pollTimer = new Timer(true);
        pollTask = new PollTask();
        pollTimer.schedule(pollTask, 1000l, 3000l);
    }

    private void loadQrCode() {
        AccountApi.getWxQr(new ApiCallback<BaseResponse<QrEneity>>() {
            @Override
            public void onResult(BaseResponse<QrEneity> data) {
                qrEntity = data.data;
                Glide.with(getActivity())
                        .load(qrEntity.getImageUrl())
                        .into(mIvQrPic);
                startPolling();
            }
        }, "");
    }

    @OnClick(R.id.iv_qr_close)
    public void onViewClicked() {
        dismiss();
    }

    private void pollSession() {
        AccountApi.scanWxQr(qrEntity.getSenceId(), new ApiCallback<BaseResponse<SessionIdEntity>>() {
            @Override
            public void onResult(BaseResponse<SessionIdEntity> data) {
                SessionIdEntity entity = data.data;

                UserModel.getInstance().setUserInfo(entity.getUserInfo());
                UserModel.getInstance().writeToCache();

                UserEntity user = entity.getUserInfo();
                AccountModel.getInstance().setLoginName(user.getUsername());
                AccountModel.getInstance().setLoginType("0");
                AccountModel.getInstance().setIsPhone(1);
                AccountModel.getInstance().setSessionId(entity.getSessionId());
                AccountModel.getInstance().setRadiusPass(user.getRadiusPass());
                AccountModel.getInstance().setToken(user.getToken());
                AccountModel.getInstance().writeToCache();

                // The login type was just set to "0", so the branch depends on the phone number.
                // Users without one go to the second binding screen with "2", which keeps the
                // current activity. Everyone else goes to the main page, which clears the task.
                if (AccountModel.getInstance().getLoginType().equals("0")) {
                    if (EmptyUtils.isEmpty(data.data.getUserInfo().getPhone())) {
                        UIHelper.goBindPhoneTwoActivity(getActivity(), "2");
                    } else {
                        UIHelper.showMainPage(getActivity());
                    }
                } else {
                    UIHelper.showMainPage(getActivity());
                }
                // dismissAllowingStateLoss does not throw if the activity has already saved its
                // state by the time the response arrives, unlike plain dismiss.
                dismissAllowingStateLoss();
            }

            @Override
            public void onApiError(ApiException exception) {

            }
        }, "");
    }

    // ================= 扫码登录轮询 ===================
    protected class PollTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the timer thread, so the dismiss is posted to the main looper. cancelTag
            // first drops pending requests sent under the same tag as the polls.
            pollCount++;
            if (pollCount > 20) {
                OkGo.getInstance().cancelTag("");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dismissAllowingStateLoss();
                    }
                });
            } else {
                pollSession();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling requests and the timer here ensures that no later tick polls or dismisses
        // once the dialog's view is gone.
        OkGo.getInstance().cancelTag("");
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }
}
