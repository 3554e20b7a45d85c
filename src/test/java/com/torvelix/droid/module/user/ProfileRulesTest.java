/*
 * Checks the rules behind the profile pages: the password strength icon for a range of stored
 * passwords, the change-password checks with their toasts, and paging on the record pages.
 * strength stores a password, opens the user info page, reads which of three icons is visible, and
 * closes the page again. The change-password case fills all fields and enters a verify code chosen
 * to differ from the server's. It then runs the failing inputs in order, each expected to stop at
 * its own toast, and the stored password must be unchanged at the end.
 */
package com.torvelix.droid.module.user;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.page.PageType;
import com.zhima.aurora.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the profile jobs rest on: password strength, the change-password checks, paging. */
public class ProfileRulesTest extends ProfileTest {

    /** The stored login password's strength on the user info page: the one icon shown of low, central, high. */
    private int strength(String password) {
        // The stored password is set before the page opens, so the page reads the value under
        // test.
        AccountModel.getInstance().setLoginPwd(password);
        UIHelper.showProfileActivity(main, PageType.USERINFO);
        Activity page = host.runUntil(com.torvelix.droid.module.user.activity.ProfileInfoActivity.class, 3000);
        int[] icons = {R.id.iv_password_low, R.id.iv_password_central, R.id.iv_password_height};
        // The result is -1 if no icon is visible, otherwise 0, 1 or 2 for low, central or high. A
        // second visible icon fails the assertion inside the loop.
        int shown = -1;
        for (int i = 0; i < 3; i++) {
            if (page.findViewById(icons[i]).getVisibility() == View.VISIBLE) {
                assertEquals("one icon only for " + password, -1, shown);
                shown = i;
            }
        }
        // The page is finished so that the next call opens a fresh one.
        page.finish();
        host.run(100);
        return shown;
    }

    @Test
    public void passwordStrength() {
        profileTab();
        // Going by these cases, a single kind of character (digits, letters or symbols) is low,
        // and any two kinds are central. The empty string is also central. Letters, digits and
        // symbols together are high.
        String[] weak = {"123456", "abcdef", "!@#$%^"}, central = {"abc!@#", "123!@#", "abc123", ""}, strong = {"abc12!"};
        for (String p : weak) assertEquals(p, 0, strength(p));
        for (String p : central) assertEquals(p, 1, strength(p));
        for (String p : strong) assertEquals(p, 2, strength(p));
    }

    @Test
    public void changePasswordChecks() {
        Activity page = menu(0);
        tap(page, R.id.tv_password_modify);
        type(page, R.id.et_old_password, PASSWORD);
        type(page, R.id.et_new_password, "abc12345");
        type(page, R.id.et_aign_password, "abc12345");
        // With the three password fields filled but the verify code empty, submit stays disabled.
        assertFalse(page.findViewById(R.id.tv_password_submit).isEnabled());
        // The verify code is picked to differ from the server's captcha: "1111" if the captcha is
        // "0000", otherwise "0000". As a result, only the last case, whose other fields are valid,
        // fails on it.
        type(page, R.id.et_password_verify, "0000".equals(host.server.captcha(null)) ? "1111" : "0000");
        String[][] cases = {
                {"test12", "abc12345", "abc12345", "旧密码错误"},
                {PASSWORD, PASSWORD, PASSWORD, "新密码不能与旧密码相同"},
                {PASSWORD, "ab123", "ab123", "新密码格式为6~20位字母、数字或符号组成"},
                {PASSWORD, "abc12345", "abc12346", "两次输入的新密码不一致"},
                {PASSWORD, "abc12345", "abc12345", "图形验证码错误"}};
        // Each case overwrites all three fields before submitting, so the case before it leaves no
        // trace.
        for (String[] c : cases) {
            type(page, R.id.et_old_password, c[0]);
            type(page, R.id.et_new_password, c[1]);
            type(page, R.id.et_aign_password, c[2]);
            tap(page, R.id.tv_password_submit);
            assertEquals(c[3], toast());
        }
        // No case may change the stored password, and the page must stay on top.
        assertEquals(PASSWORD, AccountModel.getInstance().getLoginPwd());
        assertTrue(page == host.top());
    }

    @Test
    public void pagingEmptyFirstPageLaterPagesAndRefresh() {
        Activity buy = menu(3);
        // With no orders placed, the purchase page shows its empty text and hides the list.
        assertEquals(View.VISIBLE, buy.findViewById(R.id.tv_buy_null).getVisibility());
        assertEquals(View.GONE, buy.findViewById(R.id.sv_buy_record).getVisibility());
        buy.finish();
        UIHelper.showProfileActivity(main, PageType.USE);
        Activity use = opened();
        RecyclerView list = use.findViewById(R.id.rv_buy_list);
        // The usage list has two rows. Pulling up (-400) and down (400) both leave it at two, and
        // its empty text stays hidden.
        assertEquals(2, list.getAdapter().getItemCount());
        pull(use.findViewById(R.id.sv_use_record), -400);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, use.findViewById(R.id.tv_use_null).getVisibility());
        pull(use.findViewById(R.id.sv_use_record), 400);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
