package com.albevo.player.v2.business.h5.modelv3;

import com.albevo.player.v2.repository.h5.data.PopupTaskInfo;

/**
 * The task popup of the task page. No caller reads a member of it yet.
 */
public class TaskPopupModel {

    public static TaskPopupModel fromEntity(PopupTaskInfo entity) {
        if (entity == null) {
            return null;
        }
        return new TaskPopupModel();
    }
}
