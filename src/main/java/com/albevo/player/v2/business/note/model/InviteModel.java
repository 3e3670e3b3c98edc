package com.albevo.player.v2.business.note.model;

import com.albevo.player.v2.repository.note.data.InvitationPop;

/**
 * The musician invitation dialog: title, description, avatar pendant and its two actions (see the
 * levels, publish a work); an action is null when the window has none.
 */
public class InviteModel {
    private String title;
    private String description;
    private String pendantUrl;
    private InviteActionInfo seeLevelAction;
    private InviteActionInfo publishAction;

    public static InviteModel parse(InvitationPop entity) {
        if (entity == null) {
            return null;
        }
        InviteModel model = new InviteModel();
        model.title = entity.getTitle();
        model.description = entity.getDescription();
        model.pendantUrl = entity.getPendantUrl();
        model.seeLevelAction = InviteActionInfo.parse(entity.getSeeLevel());
        model.publishAction = InviteActionInfo.parse(entity.getPublish());
        return model;
    }

    public String getTitle() {
        return title;
    }

    /** The window is shown when the server sent a title for it. */
    public boolean isShowInvite() {
        return title != null && !title.isEmpty();
    }

    public String getDescription() {
        return description;
    }

    public String getPendantUrl() {
        return pendantUrl;
    }

    public InviteActionInfo getSeeLevelAction() {
        return seeLevelAction;
    }

    public InviteActionInfo getPublishAction() {
        return publishAction;
    }

    public static class InviteActionInfo {
        private String text;
        private String link;

        static InviteActionInfo parse(InvitationPop.Action action) {
            if (action == null) {
                return null;
            }
            InviteActionInfo info = new InviteActionInfo();
            info.text = action.getText();
            info.link = action.getLink();
            return info;
        }

        public String getText() {
            return text;
        }

        public String getLink() {
            return link;
        }
    }
}
