package com.albevo.player.mine.profile.business.model;

import config.model.PublishRewardPopup;

/**
 * The activity entry shown on the profile page, as ProfileService returns it.
 */
public class ActivityInfo {

    /**
     * Builds the model from the server response; null when there is none.
     */
    public static ActivityInfo parse(PublishRewardPopup response) {
        if (response == null) {
            return null;
        }
        ActivityInfo info = new ActivityInfo();
        info.isShowReward = response.isShowReward;
        info.headerUrl = response.headerUrl;
        info.topDes = response.topDes;
        info.bottomDes = response.bottomDes;
        info.jumpLink = response.jumpLink;
        info.buttonText = response.buttonText;
        return info;
    }

    private boolean isShowReward;
    private String headerUrl;
    private String topDes;
    private String bottomDes;
    private String jumpLink;
    private String buttonText;

    public boolean isShowReward() {
        return isShowReward;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public String getTopDes() {
        return topDes;
    }

    public String getBottomDes() {
        return bottomDes;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public String getButtonText() {
        return buttonText;
    }

}
