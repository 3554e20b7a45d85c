/*
 * Shows the app version and customer-support contacts on an "About us" page. bindViews sets the
 * title and version text, then requests the contacts with UserApi.getKefu; the result is kept in
 * aboutInfo and written into the QQ, WeChat and phone TextViews. The three row click handlers act
 * only once aboutInfo has arrived: QQ opens a chat through an mqqwpa URI if the QQ package is
 * installed, WeChat copies the displayed ID to the clipboard, and phone opens the dialer.
 */
package com.torvelix.droid.module.user.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.torvelix.droid.AppContext;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.UserApi;
import com.torvelix.droid.base.TitleBarFragment;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.model.entity.AboutEntity;
import com.torvelix.droid.utils.core.ToastUtils;
import com.zhima.aurora.R;

import java.util.List;

public class AboutFragment extends TitleBarFragment {
    @BindView(R.id.tv_about_version)
    TextView mTvAboutVersion;
    @BindView(R.id.tv_about_qq)
    TextView mTvAboutQq;
    @BindView(R.id.tv_about_wechat)
    TextView mTvAboutWechat;
    @BindView(R.id.tv_about_phone)
    TextView mTvAboutPhone;
    /**
     * Stays null until getKefu succeeds; every click handler checks it first, so taps before the
     * data loads do nothing.
     */
    private AboutEntity aboutInfo;

    public static AboutFragment newInstance() {
        Bundle args = new Bundle();
        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void bindViews(View parentView) {
        super.bindViews(parentView);
        setTitle("关于我们");
        // Produces text such as "V 2.1" from the version name.
        mTvAboutVersion.setText("V " + AppContext.getInstance().getVersionName());
        loadAboutInfo();

    }

    private void loadAboutInfo() {
        // The fragment itself is passed as the request tag.
        UserApi.getKefu(new ApiCallback<BaseResponse<AboutEntity>>() {
            @Override
            public void onResult(BaseResponse<AboutEntity> result) {
                aboutInfo = result.data;
                mTvAboutPhone.setText(aboutInfo.getPhone());
                mTvAboutQq.setText(aboutInfo.getQq());
                mTvAboutWechat.setText(aboutInfo.getWechat());
            }

        }, this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_about;
    }



    @OnClick({R.id.rl_about_qq, R.id.rl_about_wechat, R.id.rl_about_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_about_qq:
                // The install check comes before the data check, so the toast appears even before
                // the contacts load; if QQ is installed but aboutInfo is still null, the tap is
                // ignored.
                if (isQqInstalled(getActivity())) {
                    if (EmptyUtils.isNotEmpty(aboutInfo)) {
                        // The QQ number from the response is placed in the uin parameter of the
                        // chat URI.
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + aboutInfo.getQq() + "&version=1";
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }

                } else {
                    ToastUtils.show("请安装QQ客户端");
                }
                break;
            case R.id.rl_about_wechat:
                if (EmptyUtils.isNotEmpty(aboutInfo)) {
                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the trimmed text shown on screen rather than reading aboutInfo
                    // directly; both come from the same response.
                    cmb.setText(mTvAboutWechat.getText().toString().trim()); // 设置内容到剪贴板
                }
                break;
            case R.id.rl_about_phone:
                if (EmptyUtils.isNotEmpty(aboutInfo)) {
                    // Dials the trimmed displayed number, so any spaces around it are removed.
                    callPhone(mTvAboutPhone.getText().toString().trim());
                }
                break;
        }
    }
    //检测是否安装qq
    public static boolean isQqInstalled(Context context) {
        // Walks the full installed-package list and matches the package name exactly, stopping at
        // the first hit.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);// 获取已安装程序列表
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equals("com.tencent.mobileqq"))
                    return true;
            }
        }
        return false;
    }
   //打开拨号界面
    public void callPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }
}
