/*
 * Asks the system for VPN consent, reports the outcome to the SoProxy singleton, then closes. When
 * VpnService.prepare returns null, consent already exists and true is reported at once; otherwise
 * the system dialog runs and its result code decides.
 */
package com.proxy.tormedex;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

/**
 * Transparent page that asks for the VPN permission and reports the answer to SoProxy.
 */
public class SoActivity extends Activity {

    static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = VpnService.prepare(this);
        if (intent == null) {
            SoProxy.getInstance().updateProxyEnable(true);
            finish();
        } else {
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancelled dialog, reports false.
        SoProxy.getInstance().updateProxyEnable(resultCode == RESULT_OK);
        finish();
    }
}
