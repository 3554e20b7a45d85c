/*
 * A button that counts down once per second by reposting itself as a Runnable; setTimes must give
 * the count before start. Each tick lowers the count, mirrors it into
 * CountdownCache.remainingSeconds and shows "重新获取(n)" in grey; at zero it restores beforeText and
 * white styling, re-enables itself and sets CountdownCache.status to 0.
 */
package com.torvelix.droid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.torvelix.droid.utils.core.CountdownCache;
import com.zhima.aurora.R;

/**
 * 按钮计时功能
 */
public class ButtonTimer extends Button implements Runnable {
    private boolean running = false;

    private long secondsLeft;
    /**
     * 按钮显示初始文字
     */
    private String beforeText = "获取验证码";
    /**
     * 计时中按钮显示文字
     */
    private String afterText = "s后重新发送";

    public ButtonTimer(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public void setTimes(long times) {
        this.secondsLeft = times;
    }

    public void setBeforeText(String beforeText) {
        this.beforeText = beforeText;
    }

    public void setAfterText(String afterText) {
        this.afterText = afterText;
    }

    private void tick() {
        secondsLeft -= 1;
        if (secondsLeft < 0) {
            secondsLeft = 0;
        }
        CountdownCache.remainingSeconds = secondsLeft;
    }

    public void start() {
        running = true;
        // Drops any pending post, so a second start does not leave two chains ticking twice a
        // second.
        removeCallbacks(this);
        // Ticks at once, so setTimes(60) followed by start shows 59 immediately.
        run();
    }

    @Override
    public void run() {
        if (running) {
            tick();
            if (secondsLeft == 0) {
                CountdownCache.status = 0;
                setText(beforeText);
                setTextColor(getResources().getColor(R.color.white));
                setBackground(getResources().getDrawable(R.drawable.account_login_focus));
                setEnabled(true);
                running = false;
            } else {
                String str = "重新获取(" + secondsLeft + ")";
                setBackground(getResources().getDrawable(R.drawable.account_bt_kuang_bg));
                setText(str);
                setTextColor(getResources().getColor(R.color.color_a8a8a8));
            }
            // Posts again even at zero; that next run finds running false and only removes
            // callbacks, which ends the loop.
            this.postDelayed(this, 1000);
        } else {
            this.removeCallbacks(this);
        }
    }
}
