package com.albevo.player.v2.business.h5.model;

import com.albevo.player.v2.repository.h5.data.FirstWindow;

/**
 * The "first_window" popup of the welfare page.
 */
public class FirstWindowModel {

    public static FirstWindowModel fromEntity(FirstWindow entity) {
        if (entity == null) {
            return null;
        }
        return new FirstWindowModel();
    }
}
