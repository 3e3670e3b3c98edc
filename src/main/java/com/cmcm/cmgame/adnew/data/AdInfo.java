/*
 * Holds one ad slot's placement, page and ad ids, sequence, source and priority. Each field is
 * filled through a chained setter that returns this. Its natural ordering sorts higher priority
 * first, so a sorted list puts the most preferred slot at the head.
 */
package com.cmcm.cmgame.adnew.data;

/**
 * 存储广告的基本信息
 */

public class AdInfo implements Comparable<AdInfo> {
    // 广告源对应的广告位id
    private String placementId;
    // 广告位对应的page id
    private String pageId;
    // 广告id
    private String adId;
    // 序号
    private int sequence;
    // 来源
    private String source;
    // 优先级，越高优先级越大
    private int priority;

    /**
     * Negates the priority difference so a larger priority sorts earlier: with priorities 5 and 3,
     * -(5 - 3) = -2 puts 5 first. A null argument returns -1, placing this object before null.
     */
    @Override
    public int compareTo(AdInfo o) {
        if (o == null) {
            return -1;
        } else {
            return -(this.priority - o.priority);
        }
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPageId() {
        return pageId;
    }

    public String getAdId() {
        return adId;
    }

    public int getSequence() {
        return sequence;
    }

    public String getSource() {
        return source;
    }

    public AdInfo setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    public AdInfo setPageId(String pageId) {
        this.pageId = pageId;
        return this;
    }

    public AdInfo setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public AdInfo setSequence(int sequence) {
        this.sequence = sequence;
        return this;
    }

    public AdInfo setSource(String source) {
        this.source = source;
        return this;
    }

    public AdInfo setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
