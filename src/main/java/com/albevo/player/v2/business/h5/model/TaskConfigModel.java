package com.albevo.player.v2.business.h5.model;

import com.albevo.player.v2.repository.h5.data.WelfareConfig;

/**
 * The task configuration of the welfare page (the counts of the task, welfare and fission areas).
 * No caller reads a member of it yet.
 */
public class TaskConfigModel {

    public static TaskConfigModel fromEntity(WelfareConfig entity) {
        if (entity == null) {
            return null;
        }
        return new TaskConfigModel();
    }
}
