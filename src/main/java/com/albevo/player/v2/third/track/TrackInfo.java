/*
 * Serializable holder for a screen's page title, channel, sub-channel, referrer and URL, set and
 * read through plain accessors. subChannel has a setter but no getter of its own. It is read only
 * through getFullChannel.
 */
package com.albevo.player.v2.third.track;

import java.io.Serializable;

import util.StringUtils;

public class TrackInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * fields.
     */
    private static final long serialVersionUID = 5288710524837798924L;

    private String pageTitle;

    private String channel;

    private String subChannel;

    private String referrer;

    private String url;

    /**
     * Example: channel "home" with sub-channel "rec" gives "home;rec". An empty sub-channel gives
     * "home". A null channel with sub-channel "rec" gives "null;rec" through string concatenation.
     */
    public String getFullChannel() {
        if (StringUtils.isNotEmpty(subChannel)) {
            return channel + ";" + subChannel;
        }
        return channel;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getChannel() {
        return channel;
    }

    public String getReferrer() {
        return referrer;
    }

    public String getUrl() {
        return url;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
