package com.albevo.player.v2.business.publish.model;

import java.util.List;

/**
 * Which of the checked work names equal an existing one and which do not.
 */
public class PublishNameModel {
    private List<String> equalNames;
    private List<String> otherNames;

    public List<String> getEqualNames() {
        return equalNames;
    }

    public void setEqualNames(List<String> equalNames) {
        this.equalNames = equalNames;
    }

    public List<String> getOtherNames() {
        return otherNames;
    }

    public void setOtherNames(List<String> otherNames) {
        this.otherNames = otherNames;
    }
}
