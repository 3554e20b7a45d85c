/*
 * Drives three links that open WebViewActivity: a help article, the registration agreement and the
 * profile ad. Each test checks the page title and the content actually served at the URL the
 * WebView loaded. webPage waits for that activity, reads the last loaded URL from Robolectric's
 * WebView shadow and fetches it over a plain URL connection. tab starts a logged-in main screen
 * and switches its FragmentTabHost to a given index.
 */
package com.torvelix.droid;

import android.app.Activity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.torvelix.droid.module.account.activity.AccountActivity;
import com.torvelix.droid.module.main.activity.MainActivity;
import com.torvelix.droid.module.web.activity.WebViewActivity;
import com.zhima.aurora.R;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import standin.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20 help list, J21 web page (agreement, help item, profile ad). */
public class HelpWebTest extends AppTest {

    /** The web page opened: its title and the page its WebView loads. */
    private String[] webPage() throws Exception {
        // Waits up to 3000 of host run time for the web activity, then runs a further 300 so the
        // load call has happened before the URL is read.
        Activity web = host.runUntil(WebViewActivity.class, 3000);
        host.run(300);
        // Robolectric's WebView draws nothing and only records the URL passed to it, so the body
        // is fetched separately below.
        String url = shadowOf((WebView) web.findViewById(R.id.wv_url)).getLastLoadedUrl();
        // try-with-resources closes the stream, and the body is decoded as UTF-8 so the Chinese
        // text in the assertions matches.
        try (InputStream in = new URL(url).openStream()) {
            // The array order is title, URL, body, and callers read index 0 and index 2.
            return new String[]{((TextView) web.findViewById(R.id.tv_title_center)).getText().toString(), url,
                    new String(in.readAllBytes(), StandardCharsets.UTF_8)};
        }
    }

    private MainActivity tab(int index) {
        // Tab index 2 is the help list and index 3 is the profile page, as the tests below use
        // them.
        MainActivity main = startLoggedIn();
        ((FragmentTabHost) main.findViewById(R.id.tabhost)).setCurrentTab(index);
        // The 1500 run gives the newly shown tab's fragment time to load its list before it is
        // read.
        host.run(1500);
        return main;
    }

    @Test
    public void helpTabListsArticlesAndAnItemOpensItsPage() throws Exception {
        MainActivity main = tab(2);
        assertTrue(Host.texts(main.getWindow().getDecorView()).containsAll(Arrays.asList(
                "如何连接", "首页点击连接按钮即可一键连接。", "如何更换IP", "连接后点击一键换IP。")));
        RecyclerView list = main.findViewById(R.id.rv_help_list);
        // Position 1 is the second article, so its title, not the first one's, must head the
        // opened page.
        list.getLayoutManager().findViewByPosition(1).performClick();
        String[] page = webPage();
        assertEquals("如何更换IP", page[0]);
        assertTrue(page[2].contains("会重新分配出口IP"));
    }

    @Test
    public void registerAgreementLinkOpensTheAgreement() throws Exception {
        host.launch();
        // With no saved login, the start-up ends on AccountActivity, which can take up to 20000 of
        // host run time.
        Activity account = host.runUntil(AccountActivity.class, 20000);
        ((ViewPager) account.findViewById(R.id.vp_account_bottom)).setCurrentItem(1);
        host.run(300);
        account.findViewById(R.id.tv_account_agreement).performClick();
        String[] page = webPage();
        assertEquals("注册协议", page[0]);
        assertTrue(page[2].contains("用户注册协议"));
    }

    @Test
    public void profileAdOpensItsPage() throws Exception {
        MainActivity main = tab(3);
        main.findViewById(R.id.iv_profile_gg).performClick();
        String[] page = webPage();
        // The ad's page opens with an empty title.
        assertEquals("", page[0]);
        assertTrue(page[2].contains("输入优惠码 JG5"));
    }
}
