package com.albevo.player.v2.repository.config.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * The app-upgrade tactics (/Tactics/GetAppUpgradeTactics).
 */
public class AppUpgradeTactics implements HttpMarker {

    private static final long serialVersionUID = 1L;
}
