package com.albevo.player.v2.business.h5.model;

import com.albevo.player.v2.repository.h5.data.PopupEntity;
import com.albevo.player.v2.repository.h5.data.PushTimeInfo;

/**
 * Whether a page shows a popup now, as the H5 provider's fetchPopWindow answers: the popup to show
 * (null: none) and when to ask again (null: the server gave no next time).
 */
public class PopWindowResult {
    private PopupEntity popup;
    private TimeModel nextTime;

    public PopupEntity getPopup() {
        return popup;
    }

    public TimeModel getNextTime() {
        return nextTime;
    }

    public static PopWindowResult fromEntity(PushTimeInfo entity) {
        PopWindowResult result = new PopWindowResult();
        result.popup = entity.popEntity;
        if (entity.nextTime != null) {
            result.nextTime = TimeModel.fromEntity(entity.nextTime);
        }
        return result;
    }
}
