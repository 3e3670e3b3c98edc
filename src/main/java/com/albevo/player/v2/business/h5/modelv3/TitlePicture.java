/*
 * Carries the title text and title picture of a task center as a list item value; fromEntity
 * copies both and nothing changes them afterwards.
 */
package com.albevo.player.v2.business.h5.modelv3;

import androidx.annotation.NonNull;

import app.model.MultiValue;
import app.model.reward.TaskCenter;

public class TitlePicture implements MultiValue {

    private String titlePicture;
    private String title;

    public static TitlePicture fromEntity(@NonNull TaskCenter entity) {
        TitlePicture model = new TitlePicture();
        model.titlePicture = entity.titlePicture;
        model.title = entity.title;
        return model;
    }

    public String getTitlePicture() {
        return titlePicture;
    }

    public String getTitle() {
        return title;
    }
}
