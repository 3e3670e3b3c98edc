package com.albevo.player.shortcut;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

/** The desktop shortcuts the server configures for the app icon. */
public class DesktopShortcut implements HttpMarker {
    private static final long serialVersionUID = 885995510037733984L;

    private List<Shortcut> shortcuts;

    public List<Shortcut> getShortcuts() {
        return shortcuts;
    }

    /** One shortcut: its id, the name under it and the app link it opens. */
    public static class Shortcut implements HttpMarker {
        private static final long serialVersionUID = 1L;

        private String id;
        private String name;
        private String link;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLink() {
            return link;
        }
    }
}
