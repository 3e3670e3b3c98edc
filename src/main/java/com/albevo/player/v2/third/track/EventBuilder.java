/*
 * Collects optional page and music fields through chained setters and sends them as one
 * element_click event through SensorsTracker. Each field has a String setter and a string-resource
 * setter, and resource id 0 stores null. trackElementClick puts only the non-empty fields into a
 * JSONObject. It sends nothing when the element name is empty. Fields keep their values after
 * tracking, so one builder can send several clicks.
 */
package com.albevo.player.v2.third.track;

import androidx.annotation.StringRes;

import org.json.JSONException;
import org.json.JSONObject;

import com.albevo.player.services.base.AppContext2;
import com.albevo.player.track.SensorsTracker;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;

import util.StringUtils;

public class EventBuilder {

    /**
     * If the feed or its extra is null, the earlier pvId is kept instead of being cleared.
     */
    public EventBuilder setPvIdFromFeed(FeedItemWrapper feedModel) {
        if (feedModel != null && feedModel.getExtra() != null) {
            this.pvId = feedModel.getExtra().getPvId();
        }
        return this;
    }


    /**
     * This overload uses the name passed in and ignores the elementName field. Example: name
     * "play" with only pageTitle "Home" set gives {"element_name":"play","page_title":"Home"}. The
     * empty check runs before anything is sent. A JSONException drops the event silently.
     */
    public void trackElementClick(String elementName) {
        try {
            JSONObject data = new JSONObject();
            if (StringUtils.isEmpty(elementName)) {
                return;
            }

            data.put(TrackKeys.ELEMENT_NAME, elementName);

            // Empty or null fields are left out of the JSON rather than sent as empty strings.
            if (StringUtils.isNotEmpty(currentUrl)) {
                data.put(TrackKeys.CURRENT_URL, currentUrl);
            }

            if (StringUtils.isNotEmpty(referrer)) {
                data.put(TrackKeys.REFERER, referrer);
            }

            if (StringUtils.isNotEmpty(channel)) {
                data.put(TrackKeys.CHANNEL, channel);
            }

            if (StringUtils.isNotEmpty(pageTitle)) {
                data.put(TrackKeys.PAGE_TITLE, pageTitle);
            }

            if (StringUtils.isNotEmpty(musicUserId)) {
                data.put(TrackKeys.MUSIC_USER_ID, musicUserId);
            }

            if (StringUtils.isNotEmpty(musicId)) {
                data.put(TrackKeys.MUSIC_ID, musicId);
            }

            if (StringUtils.isNotEmpty(musicCode)) {
                data.put(TrackKeys.MUSIC_CODE, musicCode);
            }

            // pvId can only be set through setPvIdFromFeed; there is no plain setter.
            if (StringUtils.isNotEmpty(pvId)) {
                data.put(TrackKeys.PV_ID, pvId);
            }

            if (StringUtils.isNotEmpty(remarks)) {
                data.put(TrackKeys.REMARKS, remarks);
            }

            // musicType goes under the generic TrackKeys.TYPE key ("type"), not a music-specific
            // key.
            if (StringUtils.isNotEmpty(musicType)) {
                data.put(TrackKeys.TYPE, musicType);
            }

            SensorsTracker.trackEvent(TrackKeys.EventNames.ELEMENT_CLICK, data);
        } catch (JSONException exc) {
        }
    }

    public EventBuilder setMusicType(String musicType) {
        this.musicType = musicType;
        return this;
    }

    public static EventBuilder create() {
        return new EventBuilder();
    }

    /**
     * The string is resolved when the setter is called, using the application context. Passing 0
     * yields null, which clears a field set earlier.
     */
    private String getStringRes(@StringRes int resId) {
        if (resId == 0) {
            return null;
        }
        return AppContext2.getContext().getString(resId);
    }

    public EventBuilder setChannel(@StringRes int channel) {
        this.channel = getStringRes(channel);
        return this;
    }

    public EventBuilder setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public EventBuilder setCurrentUrl(@StringRes int currentUrl) {
        this.currentUrl = getStringRes(currentUrl);
        return this;
    }

    public EventBuilder setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
        return this;
    }

    public EventBuilder setElementName(@StringRes int elementName) {
        this.elementName = getStringRes(elementName);
        return this;
    }

    public EventBuilder setElementName(String elementName) {
        this.elementName = elementName;
        return this;
    }

    public EventBuilder setMusicCode(@StringRes int musicCode) {
        this.musicCode = getStringRes(musicCode);
        return this;
    }

    public EventBuilder setMusicCode(String musicCode) {
        this.musicCode = musicCode;
        return this;
    }

    public EventBuilder setMusicId(@StringRes int musicId) {
        this.musicId = getStringRes(musicId);
        return this;
    }

    public EventBuilder setMusicId(String musicId) {
        this.musicId = musicId;
        return this;
    }

    public EventBuilder setMusicUserId(@StringRes int musicUserId) {
        this.musicUserId = getStringRes(musicUserId);
        return this;
    }

    public EventBuilder setMusicUserId(String musicUserId) {
        this.musicUserId = musicUserId;
        return this;
    }

    public EventBuilder setPageTitle(@StringRes int pageTitle) {
        this.pageTitle = getStringRes(pageTitle);
        return this;
    }

    public EventBuilder setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
        return this;
    }

    public EventBuilder setReferrer(@StringRes int referrer) {
        this.referrer = getStringRes(referrer);
        return this;
    }

    public EventBuilder setReferrer(String referrer) {
        this.referrer = referrer;
        return this;
    }

    public EventBuilder setRemarks(@StringRes int remarks) {
        this.remarks = getStringRes(remarks);
        return this;
    }

    public EventBuilder setRemarks(String remarks) {
        this.remarks = remarks;
        return this;
    }

    /**
     * Sends using the stored elementName, which may come from either setElementName overload.
     */
    public void trackElementClick() {
        trackElementClick(elementName);
    }

    /**
     * The resolved name is not stored in elementName; resource id 0 resolves to null, so nothing
     * is sent.
     */
    public void trackElementClick(@StringRes int elementName) {
        trackElementClick(getStringRes(elementName));
    }

    private String pageTitle;

    private String channel;

    private String referrer;

    private String currentUrl;

    private String elementName;

    private String musicUserId;

    private String musicCode;

    private String musicId;

    private String pvId;

    private String remarks;

    private String musicType;
}
