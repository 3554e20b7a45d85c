/*
 * Holds update details read from JSON: a version string, a web domain, an exec type, a
 * force-update flag, a description and a download path. getVersion returns an empty string for a
 * missing version, while the other string getters return null.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

public class UpdateEntity {
    private String version;
    @SerializedName("web_domain")
    private String webDomain;
    @SerializedName("exec_type")
    private String execType;
    /**
     * A missing force_update key leaves this false, since Gson keeps the primitive default.
     */
    @SerializedName("force_update")
    private boolean forceUpdate;
    private String desc;
    @SerializedName("download_path")
    private String downloadPath;

    public String getVersion() {
        return null == version ? "" : version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getWebDomain() {
        return webDomain;
    }

    public void setWebDomain(String webDomain) {
        this.webDomain = webDomain;
    }

    public String getExecType() {
        return execType;
    }

    public void setExecType(String execType) {
        this.execType = execType;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }
}
