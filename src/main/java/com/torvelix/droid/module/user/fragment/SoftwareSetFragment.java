/*
 * Settings screen with a two-way on/off choice and a cache cleaner. The choice lives in openFlag,
 * "1" for on and "2" for off. It is read from MDModel when views are bound and written back to the
 * model and its cache on every change, including that first read. Clearing the cache calls
 * CacheUtils, then reads the new size back into the label.
 */
package com.torvelix.droid.module.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.torvelix.droid.base.TitleBarFragment;
import com.torvelix.droid.model.MDModel;
import com.torvelix.droid.utils.CacheUtils;
import com.zhima.aurora.R;

public class SoftwareSetFragment extends TitleBarFragment {

    @BindView(R.id.iv_software_open)
    ImageView mIvSoftwareOpen;
    @BindView(R.id.iv_software_close)
    ImageView mIvSoftwareClose;
    @BindView(R.id.tv_software_clean)
    TextView mTvSoftwareClean;

    private String openFlag;

    public static SoftwareSetFragment newInstance() {
        SoftwareSetFragment fragment = new SoftwareSetFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_software_set;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        setTitle("软件设置");

        // An empty stored value defaults to "2", the off state, and updateSwitchState then
        // persists that default.
        openFlag = EmptyUtils.isEmpty(MDModel.getInstance().getIsOpen()) ? "2" : MDModel.getInstance().getIsOpen();
        updateSwitchState();
        updateCacheSize();
    }

    @OnClick({R.id.rl_software_clean, R.id.rl_software_close, R.id.rl_software_open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_software_open:
                openFlag = "1";
                updateSwitchState();
                break;
            case R.id.rl_software_close:
                openFlag = "2";
                updateSwitchState();
                break;
            case R.id.rl_software_clean:
                CacheUtils.clearCache(getActivity());
                updateCacheSize();
                break;
        }
    }

    /**
     * 更新缓存
     */
    private void updateCacheSize() {
        // Any exception from reading the size is printed, and the label keeps its previous text.
        try {
            mTvSoftwareClean.setText(CacheUtils.getCacheSize(getActivity()));

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void updateSwitchState() {
        // The value is persisted first, then exactly one of the two images is selected; a value
        // other than "1" or "2" would select neither.
        MDModel.getInstance().setIsOpen(openFlag);
        MDModel.getInstance().writeToCache();
        mIvSoftwareOpen.setSelected(openFlag.equals("1") ? true : false);
        mIvSoftwareClose.setSelected(openFlag.equals("2") ? true : false);
    }

}
