package com.norralin.wowpower.model;

/**
 * The latest version, mapped by Gson from the "data" of /app/getLastVersion.
 */
public class VersionUpdate {

    private String versionCode;

    private String description;

    private String downloadPath;

    // 是否强制更新 "0"/"1"
    private String isForceUpdate;

    public String getVersionCode() {
        return versionCode;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getIsForceUpdate() {
        return isForceUpdate;
    }
}
