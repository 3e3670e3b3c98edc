/*
 * Feed page that also carries a consume type and a next id; only isConsumeTypeOne reads the type,
 * and it treats the value 1 as its single recognised case.
 */
package com.albevo.player.main.songsheet.business.model;

import feed.FeedPage;

public class SongSheetConsumeModel extends FeedPage {

    private int consumeType;
    private String nextId;

    public int getConsumeType() {
        return consumeType;
    }

    public boolean isConsumeTypeOne() {
        return 1 == consumeType;
    }

    public void setConsumeType(int consumeType) {
        this.consumeType = consumeType;
    }

    public void setNextId(String nextId) {
        this.nextId = nextId;
    }
}
