package com.albevo.player.v2.business.h5.model;

import app.model.MultiValue;
import app.model.reward.TaskCenterDetail;
import com.albevo.player.v2.repository.h5.data.SignInList;

/**
 * The new-user sign-in row of the task page: the square it belongs to and its task center.
 */
public class NewUserSignInModel implements MultiValue {
    private String square;
    private TaskCenterDetail taskCenter;

    public static NewUserSignInModel fromEntity(SignInList entity) {
        if (entity == null) {
            return null;
        }
        NewUserSignInModel model = new NewUserSignInModel();
        model.square = entity.getSquare();
        model.taskCenter = entity.getTaskCenter();
        return model;
    }
}
