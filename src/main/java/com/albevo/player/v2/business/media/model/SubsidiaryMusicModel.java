/*
 * Adds a subsidiary music count to a page. The single-type import of feed.FeedPage shadows the
 * model FeedPage in this package, so feed.FeedPage is the parent.
 */
package com.albevo.player.v2.business.media.model;

import feed.FeedPage;

public class SubsidiaryMusicModel extends FeedPage {

    private int subsidiaryMusicCount;

    public int getSubsidiaryMusicCount() {
        return subsidiaryMusicCount;
    }

    public void setSubsidiaryMusicCount(int subsidiaryMusicCount) {
        this.subsidiaryMusicCount = subsidiaryMusicCount;
    }
}
