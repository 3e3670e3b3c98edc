package com.albevo.player.mine.profile.business.model;

import app.model.MultiValue;

/**
 * A section header row in the profile lists: title, text on the right and the link it opens.
 */
public class ProfileHeaderModel implements MultiValue {

    private String title;
    private String rightText;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getRightText() {
        return rightText;
    }

    public String getLink() {
        return link;
    }
}
