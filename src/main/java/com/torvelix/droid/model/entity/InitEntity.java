/*
 * Holds a group of string settings read from JSON, mostly URLs, plus three values under the
 * open_appid and open_appsecret keys. Fields with SerializedName take their value from the named
 * key. allowance, records and terminal have no annotation and are read from keys spelled exactly
 * like the field. Every getter returns the raw field, so any key missing from the response yields
 * null and callers must check before use.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

public class InitEntity {
    @SerializedName("buyurl")
    private String buyUrl;
    @SerializedName("helpurl")
    private String helpUrl;
    @SerializedName("indexurl")
    private String indexUrl;
    @SerializedName("activityurl")
    private String activityUrl;
    @SerializedName("ucenterurl")
    private String ucenterUrl;
    @SerializedName("abouturl")
    private String aboutUrl;
    /**
     * Without an annotation, Gson reads this from a JSON key named allowance, and the same holds
     * for records and terminal below. Renaming any of these three fields changes which key is
     * read.
     */
    private String allowance;
    private String records;
    @SerializedName("user_record")
    private String userRecord;
    @SerializedName("agreement_url")
    private String agreementUrl;
    private String terminal;

    /**
     * The Java names jgAppid, jgAppidNew and jgKey differ from their JSON keys, and the
     * annotations keep the mapping, so the keys, not the field names, must match the payload.
     */
    @SerializedName("open_appid_jiguang")
    private String jgAppid;
    @SerializedName("open_appid_jiguang_new")
    private String jgAppidNew;
    @SerializedName("open_appsecret_jiguang")
    private String jgKey;
    //极验协议
    @SerializedName("ji_agreement_url")
    private String jiAgreement;

    /**
     * Returns null when ji_agreement_url is absent, because no empty-string default is applied to
     * this field.
     */
    public String getJiAgreement() {
        return jiAgreement;
    }

    public void setJiAgreement(String jiAgreement) {
        this.jiAgreement = jiAgreement;
    }

    public String getBuyUrl() {
        return buyUrl;
    }

    public void setBuyUrl(String buyUrl) {
        this.buyUrl = buyUrl;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public String getIndexUrl() {
        return indexUrl;
    }

    public void setIndexUrl(String indexUrl) {
        this.indexUrl = indexUrl;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getUcenterUrl() {
        return ucenterUrl;
    }

    public void setUcenterUrl(String ucenterUrl) {
        this.ucenterUrl = ucenterUrl;
    }

    public String getAboutUrl() {
        return aboutUrl;
    }

    public void setAboutUrl(String aboutUrl) {
        this.aboutUrl = aboutUrl;
    }

    public String getAllowance() {
        return allowance;
    }

    public void setAllowance(String allowance) {
        this.allowance = allowance;
    }

    public String getRecords() {
        return records;
    }

    public void setRecords(String records) {
        this.records = records;
    }

    public String getUserRecord() {
        return userRecord;
    }

    public void setUserRecord(String userRecord) {
        this.userRecord = userRecord;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getJgAppid() {
        return jgAppid;
    }

    public void setJgAppid(String jgAppid) {
        this.jgAppid = jgAppid;
    }

    public String getJgAppidNew() {
        return jgAppidNew;
    }

    public void setJgAppidNew(String jgAppidNew) {
        this.jgAppidNew = jgAppidNew;
    }

    public String getJgKey() {
        return jgKey;
    }

    public void setJgKey(String jgKey) {
        this.jgKey = jgKey;
    }
}
