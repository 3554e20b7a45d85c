/*
 * Lowercases the MD5 hex string from EncryptUtils, so digests compare equal whatever letter case
 * that library returns.
 */
package com.torvelix.droid.utils;

import com.blankj.utilcode.util.EncryptUtils;

/**
 * 摘要（MD5，小写十六进制）
 */
public class HashUtils {

    public static String hash(String text) {
        return EncryptUtils.encryptMD5ToString(text).toLowerCase();
    }
}
