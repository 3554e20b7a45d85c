/*
 * Central navigation helper. Each static method either builds an Intent for one screen and starts
 * it from the given Activity, or shows one dialog fragment through the caller's support
 * FragmentManager. Some screen intents name the target class directly; others come from the
 * target's own createIntent or newIntent factory. The dialog methods share one pattern: they look
 * for an existing fragment under a fixed tag and show a new instance under that tag only when none
 * is found, so repeated calls do not stack duplicates. The string constants serve as those tags
 * and as argument keys.
 */
package com.torvelix.droid.module;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.torvelix.droid.model.entity.PackageEntity;
import com.torvelix.droid.model.entity.WebEntity;
import com.torvelix.droid.module.account.activity.AccountActivity;
import com.torvelix.droid.module.account.activity.BindPhoneActivity;
import com.torvelix.droid.module.account.activity.BindPhoneTwoActivity;
import com.torvelix.droid.module.account.activity.ForgetActivity;
import com.torvelix.droid.module.account.dialog.QRDialogFragment;
import com.torvelix.droid.module.account.dialog.SmsCodeDialogFragment;
import com.torvelix.droid.module.line.activity.LineActivity;
import com.torvelix.droid.module.line.activity.LineSelectActivity;
import com.torvelix.droid.module.line.dialog.AddEtDialogFragment;
import com.torvelix.droid.module.line.dialog.AddressDialogFragment;
import com.torvelix.droid.module.line.dialog.CollectDialogFragment;
import com.torvelix.droid.module.main.activity.MainActivity;
import com.torvelix.droid.module.pay.activity.PackageTypeActivity;
import com.torvelix.droid.module.user.activity.ProfileInfoActivity;
import com.torvelix.droid.module.user.dialog.LoginOutDialogFragment;
import com.torvelix.droid.module.web.activity.WebViewActivity;
import com.torvelix.droid.page.PageType;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class UIHelper {
    /**
     * Shared string keys. Several are passed below to findFragmentByTag and show as dialog tags.
     * TYPE is also the argument key that SmsCodeDialogFragment stores its type under, so the same
     * string serves two roles.
     */
    public static final String PACKAGE = "package";
    public static final String ACCOUNT_PASSWORD = "account_password";
    public static final String LINE_ID = "line_id";
    public static final String ACCOUNT_STATUS = "account_status";
    public static final String SELECT_ADDRESS = "select_address";
    public static final String ACCOUNT_PHONE = "account_phone";
    public static final String SMS_CODE = "sms_code";
    public static final String ADD_ET = "add_et";
    public static final String WEBVIEW = "";
    public static final String MODEL = "model";
    public static final String QR = "";
    public static final String LOGIN_OUT = "login_out";
    public static final String NUMBER = "number";
    public static final String CONTENT_TYPE = "content_type";
    public static final String TYPE = "type";

    /**
     * Shared formatters for day-level dates. HELP_FORMAT joins year, month and day with hyphens,
     * and ME_FORMAT joins them with dots. Both take the device's default locale when the class
     * loads.
     */
    public static final DateFormat HELP_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.getDefault());
    public static final DateFormat ME_FORMAT = new SimpleDateFormat(
            "yyyy.MM.dd", Locale.getDefault());

    /**
     * Starts the main screen as the root of a new task. FLAG_ACTIVITY_CLEAR_TASK removes every
     * activity already in that task, so Back from the main screen cannot return to the screens
     * that launched it.
     */
    public static void showMainPage(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * Uses the same flags as showMainPage, so the login screen becomes the only activity left in
     * the task.
     */
    public static void goLoginPage(Activity activity) {
        Intent intent = new Intent(activity, AccountActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    public static void showProfileActivity(Activity activity, PageType type) {
        Intent intent = ProfileInfoActivity.createIntent(activity, type);
        activity.startActivity(intent);
    }

    /**
     * Finishes the calling activity after starting the binding screen, so the caller is not left
     * beneath it. BindPhoneActivity then opens the main page itself when it is destroyed.
     */
    public static void goBindPhoneActivity(Activity activity) {
        activity.startActivity(new Intent(activity, BindPhoneActivity.class));
        activity.finish();
    }

    /**
     * Only the value "1" finishes the caller. Any other value, such as the "2" that
     * QRDialogFragment passes, leaves the caller in the back stack. A null what throws
     * NullPointerException after the new activity has already been started.
     */
    public static void goBindPhoneTwoActivity(Activity activity, String what) {
        activity.startActivity(new Intent(activity, BindPhoneTwoActivity.class));
        if (what.equals("1")) {
            activity.finish();
        }
    }

    public static void goForgetActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ForgetActivity.class));
    }

    /**
     * Does nothing when a fragment tagged LOGIN_OUT already exists, for example after a double
     * tap, so only one logout dialog is attached at a time.
     */
    public static void showLoginOutDialog(FragmentActivity fragment) {
        FragmentManager fragmentManager = fragment.getSupportFragmentManager();
        Fragment checkoutDialogFragment = fragmentManager.findFragmentByTag(LOGIN_OUT);
        if (checkoutDialogFragment == null) {
            LoginOutDialogFragment.newInstance().show(fragmentManager, LOGIN_OUT);
        }
    }

    public static void showWebPage(Activity activity, WebEntity entity) {
        activity.startActivity(WebViewActivity.newIntent(activity, entity));
    }

    public static void showPackagePayPage(Activity activity, PackageEntity entity, String number) {
        Intent intent = PackageTypeActivity.createIntent(activity, entity, number);
        activity.startActivity(intent);
    }

    public static void goLinePage(Activity activity) {
        activity.startActivity(new Intent(activity, LineSelectActivity.class));
    }

    public static void showLinePage(Activity activity) {
        activity.startActivity(new Intent(activity, LineActivity.class));
    }

    /**
     * Uses the general TYPE constant as its tag, so the duplicate check matches any fragment
     * registered under that tag, not only a collect dialog.
     */
    public static void showCollectDialog(FragmentActivity fragment, String type) {
        FragmentManager fragmentManager = fragment.getSupportFragmentManager();
        Fragment checkoutDialogFragment = fragmentManager.findFragmentByTag(TYPE);
        if (checkoutDialogFragment == null) {
            CollectDialogFragment.newInstance(type).show(fragmentManager, TYPE);
        }
    }

    public static void showAddEtDialog(FragmentActivity fragment, String type, String id) {
        FragmentManager fragmentManager = fragment.getSupportFragmentManager();
        Fragment checkoutDialogFragment = fragmentManager.findFragmentByTag(ADD_ET);
        if (checkoutDialogFragment == null) {
            AddEtDialogFragment.newInstance(type, id).show(fragmentManager, ADD_ET);
        }
    }

    public static void showAddressDialog(FragmentActivity fragment, String type, String entity) {
        FragmentManager fragmentManager = fragment.getSupportFragmentManager();
        Fragment checkoutDialogFragment = fragmentManager.findFragmentByTag(SELECT_ADDRESS);
        if (checkoutDialogFragment == null) {
            AddressDialogFragment.newInstance(type, entity).show(fragmentManager, SELECT_ADDRESS);
        }
    }

    public static void showSmsCodeDialog(FragmentActivity fragment, String type) {
        FragmentManager fragmentManager = fragment.getSupportFragmentManager();
        Fragment checkoutDialogFragment = fragmentManager.findFragmentByTag(SMS_CODE);
        if (checkoutDialogFragment == null) {
            SmsCodeDialogFragment.newInstance(type).show(fragmentManager, SMS_CODE);
        }
    }

    public static void showQR(FragmentActivity fragment) {
        FragmentManager fragmentManager = fragment.getSupportFragmentManager();
        Fragment checkoutDialogFragment = fragmentManager.findFragmentByTag(QR);
        if (checkoutDialogFragment == null) {
            QRDialogFragment.newInstance().show(fragmentManager, QR);
        }
    }
}
