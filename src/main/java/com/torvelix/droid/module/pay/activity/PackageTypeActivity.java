/*
 * Builds the launch intent for the package payment screen, and when the screen starts it reads the
 * package and pay type back out of that intent to create its first fragment.
 */
package com.torvelix.droid.module.pay.activity;

import android.app.Activity;
import android.content.Intent;

import com.torvelix.droid.base.BaseCommonActivity;
import com.torvelix.droid.base.BaseFragment;
import com.torvelix.droid.model.entity.PackageEntity;
import com.torvelix.droid.module.pay.fragment.PackagePayFragment;

public class PackageTypeActivity extends BaseCommonActivity {
    /**
     * The extra keys "package" and "type" must match the keys getFirstFragment reads, or the
     * fragment receives null for that value.
     */
    public static Intent createIntent(Activity activity, PackageEntity packageEntity, String payType) {
        Intent intent = new Intent(activity, PackageTypeActivity.class);
        intent.putExtra("package", packageEntity);
        intent.putExtra("type", payType);
        return intent;
    }

    @Override
    protected BaseFragment getFirstFragment() {
        return PackagePayFragment.newInstance((PackageEntity) getIntent().getSerializableExtra("package"), getIntent().getStringExtra("type"));
    }
}
