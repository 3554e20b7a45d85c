/*
 * Holds one account's login data as a process-wide singleton seeded from CacheUtils under the key
 * in TAG. getInstance loads the cached object the first time, or creates and caches an empty one,
 * and returns that same object afterwards. Setters change fields in memory only. writeToCache
 * stores the object again, while reset and clearCache first blank every field and then store it.
 */
package com.torvelix.droid.model;

import com.torvelix.droid.utils.core.CacheUtils;

import java.io.Serializable;

public class AccountModel implements Serializable, Cloneable {

    private String loginType;
    private String loginName;
    private String loginPwd;
    private String sessionId;
    private int isRegist;
    private String registTime;
    private String registName;
    private int isPhone;
    private String radiusPrefix;
    private String agreement;
    private String token;
    private String openId;
    private String unionid;
    private String radiusPass;

    public static final String TAG = "account_aurora"; //缓存用tag
    private static AccountModel instance;    //self

    /**
     * Once set, the held object is returned. Otherwise it reads CacheUtils under TAG inside a lock
     * on the class, and on a miss creates a blank AccountModel, caches it and keeps it. The cached
     * value is cast without a type check, so another type stored under TAG throws
     * ClassCastException.
     */
    public static AccountModel getInstance() {
        if (null == instance) {
            synchronized (AccountModel.class) {
                Object model = CacheUtils.get(TAG);
                if (null == model) {
                    model = new AccountModel();
                    CacheUtils.put(TAG, model);
                }
                instance = (AccountModel) model;
            }
        }
        return instance;
    }

    /**
     * Setters do not call CacheUtils, so call this after changing fields for the cache to receive
     * the current object.
     */
    public void writeToCache() {
        CacheUtils.put(TAG, this);
    }

    /**
     * Same steps as clearCache: blank all fields, then store the blank object under TAG so the
     * cache holds no account data.
     */
    public void reset() {
        clearData();
        CacheUtils.put(TAG, this);
    }

    public void clearCache() {
        clearData();
        CacheUtils.put(TAG, this);
    }

    /**
     * loginType, unionid and openId become empty strings, while the other strings become null and
     * both ints become 0. After a reset, getLoginType() returns "" but getLoginName() returns
     * null.
     */
    private void clearData() {
        loginType = "";
        unionid = "";
        openId = "";
        loginName = null;
        loginPwd = null;
        radiusPass = null;
        sessionId = null;
        isRegist = 0;
        registTime = null;
        registName = null;
        radiusPrefix = null;
        agreement = null;
        token = null;
        isPhone = 0;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getIsRegist() {
        return isRegist;
    }

    public void setIsRegist(int isRegist) {
        this.isRegist = isRegist;
    }

    public String getRegistTime() {
        return registTime;
    }

    public void setRegistTime(String registTime) {
        this.registTime = registTime;
    }

    public String getRegistName() {
        return registName;
    }

    public void setRegistName(String registName) {
        this.registName = registName;
    }

    public int getIsPhone() {
        return isPhone;
    }

    public void setIsPhone(int isPhone) {
        this.isPhone = isPhone;
    }

    public String getRadiusPrefix() {
        return radiusPrefix;
    }

    public void setRadiusPrefix(String radiusPrefix) {
        this.radiusPrefix = radiusPrefix;
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getRadiusPass() {
        return radiusPass;
    }

    public void setRadiusPass(String radiusPass) {
        this.radiusPass = radiusPass;
    }
}
