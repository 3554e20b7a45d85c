/*
 * Static fields shared across the process and lost when it ends.
 */
package com.torvelix.droid.utils.core;

/**
 * 验证码倒计时状态
 */
public class CountdownCache {
    public static long remainingSeconds;
    public static int status;
}
