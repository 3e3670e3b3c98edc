/*
 * Holds a user id and whether that user is followed, as MediaPool records it for logged-in feed
 * items.
 */
package com.albevo.player.v2.business.media.pool;

public class MediaUser {

    private String uid;

    private boolean followed;

    public String getUid() {
        return uid;
    }

    public boolean getFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
