package com.albevo.player.shortcut;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/** The desktop shortcuts the server configures for the app icon. */
public class DesktopShortcut implements HttpMarker {
    private static final long serialVersionUID = 885995510037733984L;
}
