/*
 * Fourteen constants, one per page, whose declaration order sets their ordinals.
 */
package com.torvelix.droid.page;

/**
 * 栏目视图标识
 */
public enum PageType {
    BINDPHONE,
    FORGET,
    USERINFO,
    MESSAGE,
    NOTICE,
    TERMAINAL,
    BUY,
    USE,
    OEM,
    EXCHANGE,
    SOFTWARE,
    CACHE,
    QANDA,
    ABOUT,
}
