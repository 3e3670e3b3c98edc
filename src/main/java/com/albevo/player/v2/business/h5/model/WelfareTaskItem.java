package com.albevo.player.v2.business.h5.model;

import app.model.MultiValue;
import app.model.reward.TaskCenterDetail;

/**
 * The title row of the new-user task list: its title, and the action label with the link it opens
 * (taken from the section's button tips; both null when the section has none).
 */
public class WelfareTaskItem implements MultiValue {
    private String title;
    private String actionText;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getActionText() {
        return actionText;
    }

    public String getUrl() {
        return url;
    }

    public static WelfareTaskItem fromEntity(TaskCenterDetail entity) {
        WelfareTaskItem item = new WelfareTaskItem();
        item.title = entity.title;
        if (entity.buttonTips != null) {
            item.actionText = entity.buttonTips.name;
            item.url = entity.buttonTips.link;
        }
        return item;
    }
}
