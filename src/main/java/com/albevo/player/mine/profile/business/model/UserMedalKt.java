/*
 * Provides two null-safe static checks on a LikeGuideModel, each returning false for a null
 * argument.
 */
package com.albevo.player.mine.profile.business.model;

import kotlin.text.StringsKt;
import app.color.ResourceUtilsKt;

/**
 * LikeGuideModel 的空安全判断
 */
public final class UserMedalKt {

    public static final boolean hasMedalDetails(LikeGuideModel userMedal) {
        return userMedal != null && ResourceUtilsKt.isValidId(userMedal.getCacheTime());
    }

    /**
     * 判断获得条件是否不为空
     */
    public static final boolean isConditionBlank(LikeGuideModel userMedal) {
        // True only when the subtitle is non-null and neither empty nor whitespace-only.
        return userMedal != null && userMedal.getSubTitle() != null && !StringsKt.isBlank(userMedal.getSubTitle());
    }
}
