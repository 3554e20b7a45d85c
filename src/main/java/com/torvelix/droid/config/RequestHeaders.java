/*
 * Builds the signed HTTP header sets for API requests, one for guests and one for logged-in users.
 * Both hash device info joined with a salt into a device id and take the current Unix time in
 * seconds. Both then hash a query-style string of key=value pairs, in alphabetical key order, to
 * get zm-sign. The user variant takes session id, uid and username from app and user state and
 * puts them in both the signed string and the headers. The guest variant sends those three headers
 * empty and leaves them out of the signed string.
 */
package com.torvelix.droid.config;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.AppUtils;
import com.lzy.okgo.model.HttpHeaders;
import com.torvelix.droid.AppContext;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.utils.DeviceInfo;
import com.torvelix.droid.utils.HashUtils;

public class RequestHeaders {

    public static HttpHeaders buildGuestHeaders(Context ct) {

        String secret = "YOUR_UNION_ID_SALT";
        String oem = "jiguangdaili";
        String authName = "jg";
        String version = AppUtils.getAppVersionName(AppContext.getInstance().getPackageName());
        int versionCode = AppUtils.getAppVersionCode(AppContext.getInstance().getPackageName());

        TelephonyManager tm = (TelephonyManager) ct.getSystemService(Context.TELEPHONY_SERVICE);

        // The same device info and salt always hash to the same id, so it stays stable across
        // requests on one device.
        String unionId = HashUtils.hash(new DeviceInfo(AppContext.getInstance()).getDeviceInfo().toString() + secret);
        String sessionId = "";
        String uid = "";
        String username = "";
        // Milliseconds are divided down to whole seconds, for example 12345678 ms becomes "12345".
        String timestamp = String.valueOf((System.currentTimeMillis() / 1000));

        // Keys are joined with & in alphabetical order; changing any value or the order changes
        // the resulting sign.
        String signStr = "zm-auth-name=" + authName + "" +
                "&zm-language=" + "cn" + "" +
                "&zm-oem=" + oem + "" +
                "&zm-origin=" + AppContext.getInstance().getChannel() + "" +
                "&zm-channel=" + AppContext.getInstance().getChannel() + "" +
                "&zm-platform=" + "android" + "" +
                "&zm-timestamp=" + timestamp + "" +
                "&zm-union-id=" + unionId + "" +
                "&zm-version=" + versionCode + "";

        String sign = HashUtils.hash(signStr);


        HttpHeaders headers = new HttpHeaders();
        headers.put("zm-auth-name", "");
        headers.put("zm-platform", "android");
        headers.put("zm-version", String.valueOf(versionCode));
        headers.put("zm-union-id", unionId);
        headers.put("zm-oem", oem);
        headers.put("zm-origin", AppContext.getInstance().getChannel());
        headers.put("zm-channel", AppContext.getInstance().getChannel());
        headers.put("zm-session-id", sessionId);
        headers.put("zm-uid", uid);
        headers.put("zm-username", username);
        headers.put("zm-timestamp", timestamp);
        headers.put("zm-language", "");
        // The sign depends only on signStr, so every value it covers must be the one computed
        // above.
        headers.put("zm-sign", sign);
        return headers;
    }


    public static HttpHeaders buildUserHeaders(Context ct) {

        String secret = "YOUR_UNION_ID_SALT";
        String oem = "jiguangdaili";
        String authName = "jg";
        // Read at call time, so each header set reflects the session and user state at the moment
        // it is built.
        String sessionId = AppContext.getInstance().getSessionId();
        String username = UserModel.getInstance().getUsernmae();
        String uid = UserModel.getInstance().getUid();
        String version = AppUtils.getAppVersionName(AppContext.getInstance().getPackageName());
        int versionCode = AppUtils.getAppVersionCode(AppContext.getInstance().getPackageName());

        TelephonyManager tm = (TelephonyManager) ct.getSystemService(Context.TELEPHONY_SERVICE);

        String unionId = HashUtils.hash(new DeviceInfo(AppContext.getInstance()).getDeviceInfo().toString() + secret);
        String timestamp = String.valueOf((System.currentTimeMillis() / 1000));

        // Same layout as the guest string, with zm-session-id, zm-uid and zm-username inserted at
        // their alphabetical positions.
        String signStr = "zm-auth-name=" + authName + "" +
                "&zm-language=" + "cn" + "" +
                "&zm-oem=" + oem + "" +
                "&zm-origin=" + AppContext.getInstance().getChannel() + "" +
                "&zm-channel=" + AppContext.getInstance().getChannel() + "" +
                "&zm-platform=" + "android" + "" +
                "&zm-session-id=" + sessionId + "" +
                "&zm-timestamp=" + timestamp + "" +
                "&zm-uid=" + uid + "" +
                "&zm-union-id=" + unionId + "" +
                "&zm-username=" + username + "" +
                "&zm-version=" + versionCode + "";

        String sign = HashUtils.hash(signStr);


        HttpHeaders headers = new HttpHeaders();
        headers.put("zm-auth-name", "");
        headers.put("zm-platform", "android");
        headers.put("zm-version", String.valueOf(versionCode));
        headers.put("zm-union-id", unionId);
        headers.put("zm-oem", oem);
        headers.put("zm-origin", AppContext.getInstance().getChannel());
        headers.put("zm-channel", AppContext.getInstance().getChannel());
        // These three headers carry the same values that were signed above.
        headers.put("zm-session-id", sessionId);
        headers.put("zm-uid", uid);
        headers.put("zm-username", username);
        headers.put("zm-timestamp", timestamp);
        headers.put("zm-language", "");
        headers.put("zm-sign", sign);
        return headers;
    }


}
