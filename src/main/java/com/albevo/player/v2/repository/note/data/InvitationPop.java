package com.albevo.player.v2.repository.note.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * The musician invitation window (/home/musicianInvitationPop): its texts, the pendant shown on
 * the avatar and the two action buttons.
 */
public class InvitationPop implements HttpMarker {

    private static final long serialVersionUID = 1L;
    private String title;
    private String description;
    private String pendantUrl;
    private Action seeLevel;
    private Action publish;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPendantUrl() {
        return pendantUrl;
    }

    public Action getSeeLevel() {
        return seeLevel;
    }

    public Action getPublish() {
        return publish;
    }

    public static class Action implements HttpMarker {
        private static final long serialVersionUID = 1L;
        private String text;
        private String link;

        public String getText() {
            return text;
        }

        public String getLink() {
            return link;
        }
    }
}
