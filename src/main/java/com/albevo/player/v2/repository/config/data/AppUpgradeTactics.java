package com.albevo.player.v2.repository.config.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * The app-upgrade tactics (/Tactics/GetAppUpgradeTactics): the newest version the server offers,
 * its words and where to download it.
 */
public class AppUpgradeTactics implements HttpMarker {

    private static final long serialVersionUID = 1L;

    private int versionCode;
    private String versionName;
    private String title;
    private String content;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
