// Stand-in for Alipay's PayTask (com.alipay.sdk.app), billing is not rebuilt: a payment answers "user cancelled" (6001) unless a test set another status for the next one.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicReference;

public class PayTask {
    private static final AtomicReference<String> nextResultStatus = new AtomicReference<>();

    public PayTask(Activity activity) {
    }

    /** Result in Alipay's form: resultStatus={..};memo={..};result={..}. */
    public String pay(String orderInfo, boolean showLoading) {
        String status = nextResultStatus.getAndSet(null);
        if (status == null) {
            status = "6001";
        }
        String memo = "6001".equals(status) ? "用户中途取消" : "";
        String result = "9000".equals(status) ? orderInfo : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }

    /** For tests only: the status the next pay call answers with (e.g. "9000"). */
    public static void setNextResultStatus(String status) {
        nextResultStatus.set(status);
    }
}
