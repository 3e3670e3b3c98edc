package com.albevo.player.v2.repository.note.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * The musician upgrade info (/Me/getMusicianUpgradeInfo).
 */
public class UpgradeInfo implements HttpMarker {

    private static final long serialVersionUID = 1L;
    private boolean isShowUpgrade;
    private String title;
    private String subtitle;
    private Button button;

    public boolean isShowUpgrade() {
        return isShowUpgrade;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Button getButton() {
        return button;
    }

    public static class Button implements HttpMarker {
        private static final long serialVersionUID = 1L;
        private String buttonText;
        private String jumpLink;

        public String getButtonText() {
            return buttonText;
        }

        public String getJumpLink() {
            return jumpLink;
        }
    }
}
