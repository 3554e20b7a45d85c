package com.torvelix.droid.module.web.activity;

import android.app.Activity;
import android.content.Intent;

import com.torvelix.droid.base.BaseCommonActivity;
import com.torvelix.droid.base.BaseFragment;
import com.torvelix.droid.model.entity.WebEntity;
import com.torvelix.droid.module.web.fragment.WebFragment;

public class WebViewActivity extends BaseCommonActivity {


    /**
     * The extra key "webview" must match the one read in getFirstFragment; the entity travels as
     * a Serializable.
     */
    public static Intent newIntent(Activity context, WebEntity entity) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("webview", entity);
        return intent;
    }

    @Override
    protected BaseFragment getFirstFragment() {
        // Without that extra this is null, and null is passed to newInstance.
        WebEntity entity = (WebEntity) getIntent().getSerializableExtra("webview");
        return WebFragment.newInstance(entity);
    }
}
