/*
 * Holds app-level settings as a singleton loaded from CacheUtils under TAG, or created empty and
 * cached on the first miss. Fields change in memory through setters and reach the cache through
 * writeToCache, reset or clearCache, while setInstance swaps the held object directly. The three
 * jg getters pass the stored string through NetUtils.decode, so setters take the stored form and
 * getters return the decoded one.
 */
package com.torvelix.droid.model;

import com.torvelix.droid.utils.NetUtils;
import com.torvelix.droid.utils.core.CacheUtils;

import java.io.Serializable;

public class AppModel implements Serializable, Cloneable {
    private int versionCode;
    private String agreementUrl;
    private String jgAppId;
    private String jgAppIdNew;
    private String jgKey;
    public static final String TAG = "app_aurora";
    private static AppModel instance;
    private String dataClean;
    private String isSenior;

    public static AppModel getInstance() {
        if (null == instance) {
            synchronized (AppModel.class) {
                Object model = CacheUtils.get(TAG);
                if (null == model) {
                    model = new AppModel();
                    CacheUtils.put(TAG, model);
                }
                instance = (AppModel) model;
            }
        }
        return instance;
    }

    public void writeToCache() {
        CacheUtils.put(TAG, this);
    }

    public void reset() {
        clearData();
        CacheUtils.put(TAG, this);
    }

    /**
     * Replaces the held singleton without writing to the cache. Passing null makes the next
     * getInstance read the cache again.
     */
    public static void setInstance(AppModel instance) {
        AppModel.instance = instance;
    }

    public void clearCache() {
        clearData();
        CacheUtils.put(TAG, this);
    }

    /**
     * versionCode becomes 0 and agreementUrl becomes null, while the remaining strings become
     * empty strings.
     */
    private void clearData() {
        versionCode = 0;
        agreementUrl = null;
        jgAppId = "";
        jgAppIdNew = "";
        jgKey = "";
        dataClean = "";
        isSenior = "";

    }

    public String getDataClean() {
        return dataClean;
    }

    public void setDataClean(String dataClean) {
        this.dataClean = dataClean;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Returns NetUtils.decode of the stored value on each call; the field itself keeps exactly
     * what setJgAppId was given.
     */
    public String getJgAppId() {
        return NetUtils.decode(jgAppId);
    }

    public void setJgAppId(String jgAppId) {
        this.jgAppId = jgAppId;
    }

    public String getJgAppIdNew() {
        return NetUtils.decode(jgAppIdNew);
    }

    public void setJgAppIdNew(String jgAppIdNew) {
        this.jgAppIdNew = jgAppIdNew;
    }

    public String getJgKey() {
        return NetUtils.decode(jgKey);
    }

    public void setJgKey(String jgKey) {
        this.jgKey = jgKey;
    }

    /**
     * Maps a null field, as on a newly created instance, to an empty string.
     */
    public String getIsSenior() {
        return isSenior == null ? "" : isSenior;
    }

    public void setIsSenior(String isSenior) {
        this.isSenior = isSenior;
    }

    public static String getTAG() {
        return TAG;
    }
}
