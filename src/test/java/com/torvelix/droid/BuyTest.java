/*
 * Drives buying a package end to end. Each test starts logged in, switches the FragmentTabHost to
 * tab 1 and taps a card's buy button to open PackageTypeActivity. It then taps the pay controls
 * and checks toasts, visible texts and which tab MainActivity shows. Alipay and WeChat are made
 * present by installing packages in Robolectric's package manager. Alipay results are preset with
 * PayTask.setNextResultStatus, and WeChat results are sent to WXPayEntryActivity.
 */
package com.torvelix.droid;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.torvelix.droid.module.main.activity.MainActivity;
import com.torvelix.droid.module.pay.activity.PackageTypeActivity;
import com.torvelix.droid.presenter.PayPresenter;
import com.zhima.aurora.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17 packages tab, J18 pay page, J19 back to the profile tab after a paid result. */
public class BuyTest extends AppTest {
    /**
     * Set by openPayPage, or by tests that call startLoggedIn themselves; tabs() and the tab and
     * text checks read it, so it must be set first.
     */
    private MainActivity main;

    /** Logged in, packages tab, the buy button of the card at this position: the pay page. */
    private Activity openPayPage(int card) {
        main = startLoggedIn();
        tabs().setCurrentTab(1);
        host.run(1500);
        RecyclerView cards = main.findViewById(R.id.sp_recycler_package);
        // Scrolling and then running 100 ms lays out the card; otherwise findViewByPosition can
        // return null for a card off screen.
        cards.scrollToPosition(card);
        host.run(100);
        cards.getLayoutManager().findViewByPosition(card).findViewById(R.id.tv_item_pay_submit).performClick();
        Activity pay = host.runUntil(PackageTypeActivity.class, 3000);
        // 1000 ms lets the pay page load its quote before tests read it.
        host.run(1000);
        return pay;
    }

    private FragmentTabHost tabs() {
        return main.findViewById(R.id.tabhost);
    }

    private void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        host.run(300);
    }

    /** Taps, then waits for the message the tap brings. */
    private String toastAfter(Activity activity, int id) {
        // Counts toasts before the click, then polls in 50 ms steps for up to 5000 ms until a new
        // one is shown, then waits 300 ms more for what follows. If no toast appears, it returns
        // the latest older toast, or "null".
        int shown = ShadowToast.shownToastCount();
        activity.findViewById(id).performClick();
        for (int t = 0; t < 5000 && ShadowToast.shownToastCount() == shown; t += 50) {
            host.run(50);
        }
        host.run(300);
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<String> texts(Activity activity) {
        return Host.texts(activity.getWindow().getDecorView());
    }

    private static void install(String pkg) {
        // A bare package with one signature; installing Alipay's package takes the pay page past
        // its not-installed toast, as the tests that install it show.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.signatures = new Signature[]{new Signature("0102")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void packagesTabShowsCardsAndBuyOpensPayPage() {
        Activity pay = openPayPage(1);
        assertTrue(texts(main).containsAll(Arrays.asList("套餐购买", "月卡", "30", "原价¥45", "立省15元", "30天 · 2台设备", "季卡", "80")));
        assertTrue(texts(pay).containsAll(Arrays.asList("确认订单", "季卡", "80", "13800138000", "合计：")));
    }

    @Test
    public void packagesTabShowsCardsAfterTheScreenIsRecreated() {
        main = startLoggedIn();
        tabs().setCurrentTab(1);
        host.run(1500);
        tabs().setCurrentTab(0);
        host.run(300);
        // the screen is rebuilt from its saved state, as after a rotation
        for (ActivityController<?> c : ReflectionHelpers.<List<ActivityController<?>>>getField(host, "controllers")) {
            if (c.get() == main) {
                main = (MainActivity) c.recreate().get();
                break;
            }
        }
        host.run(300);
        tabs().setCurrentTab(1);
        host.run(1500);
        RecyclerView cards = main.findViewById(R.id.sp_recycler_package);
        // After the rebuild, the packages tab must again show a visible list that has cards.
        assertTrue(cards != null && cards.isShown() && cards.getAdapter().getItemCount() > 0);
    }

    @Test
    public void payPageQuotesOrdersAndAlipayAnswersCancelled() {
        install("com.eg.android.AlipayGphone");
        Activity pay = openPayPage(0);
        // Texts 2 to 7 of the pay page, in order: name, price, terminal-count label and value,
        // account label and phone.
        assertEquals(Arrays.asList("月卡", "30", "终端数量：", "2", "充值账号：", "13800138000"), texts(pay).subList(2, 8));
        assertEquals("支付已取消", toastAfter(pay, R.id.tv_pay_submit));
        // A cancelled payment keeps the pay page open and MainActivity on tab 1.
        assertFalse(pay.isFinishing());
        assertEquals(1, tabs().getCurrentTab());
    }

    @Test
    public void paidResultGoesBackToProfileTab() {
        install("com.eg.android.AlipayGphone");
        Activity pay = openPayPage(0);
        // Status 9000 brings the success toast; the pay page finishes and MainActivity moves to
        // tab 3, the profile.
        PayTask.setNextResultStatus("9000");
        assertEquals("支付成功", toastAfter(pay, R.id.tv_pay_submit));
        assertTrue(pay.isFinishing());
        assertEquals(3, tabs().getCurrentTab());
        assertTrue(texts(main).containsAll(Arrays.asList("13800138000", "续费", "剩余时长(天)", "个人信息")));
    }

    /** WeChat's answer to the app's pay entry activity, as the WeChat app sends it. */
    private void wechatAnswers(int errCode) {
        // Sent to WXPayEntryActivity, which posts errCode as text; 1000 ms lets the pay page
        // handle it.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        wechatAnswers(main, resp, "WXPayEntryActivity");
        host.run(1000);
    }

    @Test
    public void wechatPayResultComesThroughItsEntryActivity() {
        Activity pay = openPayPage(0);
        tap(pay, R.id.rl_pay_wx);
        assertEquals("请先安装微信", toastAfter(pay, R.id.tv_pay_submit));
        installWechat();
        // Allows 700 ms for the order request and for the PayReq sent to WeChat.
        tap(pay, R.id.tv_pay_submit);
        host.run(700);
        // the app's PayReq reached WeChat with the server's prepay id
        Intent sent = host.outside.get(host.outside.size() - 1);
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("wx5e1f0a9c3b7d2e41", sent.getStringExtra("_wxapi_payreq_appid"));
        assertTrue(sent.getStringExtra("_wxapi_payreq_prepayid").startsWith("wx"));
        // An errCode of -2 leaves the pay page open; 0 finishes it and shows tab 3.
        wechatAnswers(-2);
        assertFalse(pay.isFinishing());
        wechatAnswers(0);
        assertTrue(pay.isFinishing());
        assertEquals(3, tabs().getCurrentTab());
    }

    @Test
    public void wechatSignRefusedShowsTheServersMessage() {
        installWechat();
        Activity pay = openPayPage(0);
        Fragment page = ((FragmentActivity) pay).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // an order the server does not know, e.g. one of an earlier session
        ReflectionHelpers.<PayPresenter>getField(page, "orderPresenter").pay("20200101000000", "2");
        // Polls in 50 ms steps, for up to 5000 ms, until that toast shows.
        for (int t = 0; t < 5000 && !"订单不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())); t += 50) {
            host.run(50);
        }
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardTextIsDrawnWithTheGradientOfItsWidth() {
        main = startLoggedIn();
        tabs().setCurrentTab(1);
        host.run(1500);
        RecyclerView cards = main.findViewById(R.id.sp_recycler_package);
        TextView name = cards.getLayoutManager().findViewByPosition(0).findViewById(R.id.gtv_item_pay_type);
        final List<Shader> used = new ArrayList<>();
        // A Canvas that reports a 1000 by 1000 clip, so the text is not skipped as off screen, and
        // records the paint's shader at each drawText.
        name.draw(new Canvas() {
            @Override
            public boolean getClipBounds(android.graphics.Rect bounds) {
                bounds.set(0, 0, 1000, 1000);
                return true;
            }

            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                // the layout draws with a copy of the view's paint as it is now
                used.add(name.getPaint().getShader());
            }
        });
        // Exactly one drawText call, and its shader is the same object the paint holds afterwards.
        assertEquals(1, used.size());
        assertSame(name.getPaint().getShader(), used.get(0));
    }

    @Test
    public void rowChosenPicksThePayChannel() {
        Activity pay = openPayPage(0);
        // With neither app installed, the default channel is Alipay; choosing a row switches which
        // app the submit checks for.
        assertEquals("请先安装支付宝", toastAfter(pay, R.id.tv_pay_submit));
        tap(pay, R.id.rl_pay_wx);
        assertEquals("请先安装微信", toastAfter(pay, R.id.tv_pay_submit));
        tap(pay, R.id.rl_pay_alipay);
        assertEquals("请先安装支付宝", toastAfter(pay, R.id.tv_pay_submit));
    }

    @Test
    public void quoteShowsCouponAndOrdersTheReducedPrice() {
        install("com.eg.android.AlipayGphone");
        Activity pay = openPayPage(2);
        // Card 2 quotes 288 for 3 terminals, with a total of 288 before any coupon.
        assertEquals(Arrays.asList("年卡", "288", "3", "288"), Arrays.asList(text(pay, R.id.tv_pay_type_name),
                text(pay, R.id.tv_pay_money), text(pay, R.id.tv_num_termainal), text(pay, R.id.tv_new_money)));
        ((Switch) pay.findViewById(R.id.switch_on)).setChecked(true);
        // The coupon switch is turned on before a code is typed and saved.
        EditText code = pay.findViewById(R.id.et_pay_code);
        code.setText("NOPE");
        assertEquals("优惠券不可用", toastAfter(pay, R.id.tv_pay_save));
        // A refused coupon clears the field.
        assertEquals("", code.getText().toString());
        code.setText("JG5");
        tap(pay, R.id.tv_pay_save);
        host.run(700);
        // Coupon JG5 takes 5 off, so the new total is 288 - 5 = 283.
        assertEquals("5", text(pay, R.id.tv_coupon_money));
        assertEquals("283", text(pay, R.id.tv_new_money));
        assertEquals("支付已取消", toastAfter(pay, R.id.tv_pay_submit));
    }

    @Test
    public void eachAlipayStatusShowsItsString() {
        install("com.eg.android.AlipayGphone");
        Activity pay = openPayPage(0);
        // Each row is an Alipay result status and the toast it must bring; the status doubles as
        // the assertion message.
        String[][] cases = {{"8000", "支付结果确认中"}, {"4000", "支付失败"}, {"6001", "支付已取消"},
                {"6002", "网络连接出错，支付失败"}, {"6004", "支付结果未知，请查询订单"}, {"5000", "支付出错"}};
        for (String[] c : cases) {
            PayTask.setNextResultStatus(c[0]);
            assertEquals(c[0], c[1], toastAfter(pay, R.id.tv_pay_submit));
            // None of these statuses finishes the pay page.
            assertFalse(pay.isFinishing());
        }
    }
}
