/*
 * Holds one integer user attribute. isSpecial is true only when it equals 1, so 0, 2 or any other
 * value gives false.
 */
package com.albevo.player.v2.business.config.model;

public class UserAttributeModel {

    private int attribute;

    public int getAttribute() {
        return attribute;
    }

    public boolean isSpecial() {
        return 1 == attribute;
    }

    public void setAttribute(int userAttribute) {
        this.attribute = userAttribute;
    }
}
