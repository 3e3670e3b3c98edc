/*
 * Carries one nr configuration as plain serializable fields: display texts, two target URLs and
 * three counters. Its only logic is getCurrentUrl, which picks one of the two URLs from the
 * account's current login type.
 */
package com.albevo.player.v2.common.manager.nr;

import com.albevo.player.base.manager.account.AccountManager;

import java.io.Serializable;

public class NrModel implements Serializable {

    /**
     * A fixed serialVersionUID means Java deserialization of stored instances does not depend on
     * the computed default, which would change whenever the members change.
     */
    private static final long serialVersionUID = -1861721411139300462L;

    private String title;
    private String description;
    private String footer;
    private String url;
    private String touristTargetUrl;
    private int closeTimes;
    private int videoOffsetNum;
    private int videoCloseTimes;

    /**
     * Login type 2 yields touristTargetUrl, and every other type yields url. For example, with
     * login type 1 and url set, url is returned. Either field is null if it was never set.
     */
    public String getCurrentUrl() {
        return AccountManager.getInstance2().getLoginType() == 2 ? touristTargetUrl : url;
    }

    public int getCloseTimes() {
        return closeTimes;
    }

    public String getFooter() {
        return footer;
    }

    public String getTouristTargetUrl() {
        return touristTargetUrl;
    }

    public String getUrl() {
        return url;
    }

    public int getVideoCloseTimes() {
        return videoCloseTimes;
    }

    public int getVideoOffsetNum() {
        return videoOffsetNum;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public void setCloseTimes(int closeTimes) {
        this.closeTimes = closeTimes;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTouristTargetUrl(String touristTargetUrl) {
        this.touristTargetUrl = touristTargetUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoCloseTimes(int videoCloseTimes) {
        this.videoCloseTimes = videoCloseTimes;
    }

    public void setVideoOffsetNum(int videoOffsetNum) {
        this.videoOffsetNum = videoOffsetNum;
    }
}
