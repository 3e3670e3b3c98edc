package com.albevo.player.main.svideo.helper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;


/**
 * The video stream: whether a page belongs to it (the stream screen itself, or a search opened
 * from it through "/video_stream_search"), the refresh id of its play list, and the list page the
 * user entered it from, which its tracking reports. The feature switches are off until set.
 */
public final class VideoStreamHelper {
    public static final VideoStreamHelper INSTANCE = new VideoStreamHelper();
    public static final VideoStreamHelper Companion = INSTANCE;
    public static final VideoStreamHelper companion = INSTANCE;
    public static final VideoStreamHelper instance = INSTANCE;
    public static final VideoStreamHelper SVideoHelperCompanion = INSTANCE;

    /** Refresh id and list key of the video stream's play list. */
    private static final String REFRESH_ID = "video_stream";
    private static final String SEARCH_PATH = "/video_stream_search";
    private static final String REMARKS = "video_stream";
    private static final String STREAM_ACTIVITY =
            "com.albevo.player.main.svideo.ui.activity.VideoStreamDetailActivity";

    private boolean enabled;
    private boolean likeEmojiEnabled;
    private boolean newStreamEnabled;
    private String vsText = "";
    private String tvText = "";
    private String sourcePage = "";
    private String sourceTitle = "";

    private VideoStreamHelper() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isLikeEmojiEnabled() {
        return likeEmojiEnabled;
    }

    public boolean isEmojiLikeEnabled() {
        return likeEmojiEnabled;
    }

    public boolean isNewStreamEnabled() {
        return newStreamEnabled;
    }

    public static String getVsText() {
        return INSTANCE.vsText;
    }

    public static String getTvText() {
        return INSTANCE.tvText;
    }

    public String getSvideoRefreshId() {
        return REFRESH_ID;
    }

    public String getRefreshId() {
        return REFRESH_ID;
    }

    public String getListKey() {
        return REFRESH_ID;
    }

    /** Whether the page of this context is part of the video stream. */
    public boolean isVideoStream(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return false;
        }
        if (STREAM_ACTIVITY.equals(activity.getClass().getName())) {
            return true;
        }
        Intent intent = activity.getIntent();
        String data = intent == null ? null : intent.getDataString();
        return data != null && data.contains(SEARCH_PATH);
    }

    public boolean isEnabled(Context context) { return isVideoStream(context); }

    public boolean isVideoStreamEnabled(Context context) { return isVideoStream(context); }

    public boolean isFromVideoStream(Context context) { return isVideoStream(context); }

    /** A search opened from the stream keeps no search history. */
    public boolean isHistoryDisabled(Context context) { return isVideoStream(context); }

    /** Tracking remarks of a page: it marks pages of the stream. */
    public String getRemarks(Context context) {
        return isVideoStream(context) ? REMARKS : "";
    }

    /** The list page the stream was entered from, for pages of the stream. */
    public String getTrackSource(Context context) {
        return isVideoStream(context) ? sourcePage : "";
    }

    public String getStreamName(Context context) {
        return isVideoStream(context) ? sourceTitle : "";
    }

    /**
     * Records the list a feed adapter shows (its page path and title) as the place the
     * stream is entered from when an item of that list is opened.
     */
    public void bindAdapter(Object adapter, String channel, String pagePath, String id, String extra,
                            String title) {
        if (adapter == null) {
            return;
        }
        sourcePage = pagePath == null ? "" : pagePath;
        sourceTitle = title == null ? "" : title;
    }

    public void bindSource(Object adapter, String channel, String pagePath, String id, String extra, String title) { bindAdapter(adapter, channel, pagePath, id, extra, title); }

    public void bindTrackInfo(Object adapter, String channel, String pagePath, String id, String extra, String title) { bindAdapter(adapter, channel, pagePath, id, extra, title); }

    public void registerAdapter(Object adapter, String channel, String pagePath, String id, String extra, String title) { bindAdapter(adapter, channel, pagePath, id, extra, title); }

    public void configureFeed(Object adapter, String channel, String pagePath, String id, String extra, String title) { bindAdapter(adapter, channel, pagePath, id, extra, title); }

    public void openSearchPage(Object adapter, String channel, String pagePath, String id, String extra, String title) { bindAdapter(adapter, channel, pagePath, id, extra, title); }

    public void openSearchResult(Object adapter, String channel, String pagePath, String id, String extra, String title) { bindAdapter(adapter, channel, pagePath, id, extra, title); }

    public static void bindFeedAdapter(Object adapter, String channel, String pagePath, String id, String extra, String title) {
        INSTANCE.bindAdapter(adapter, channel, pagePath, id, extra, title);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
