package com.albevo.player.v2.business.media.model;

/** Parameters of one feed page request, made with {@link Builder}. */
public class FeedRequest {
    private final String channel;
    private final String subChannel;
    private final String feedType;
    private final boolean refresh;
    private final boolean firstPage;
    private final int pageSize;
    private final boolean clickRedDot;
    private final String filterIds;
    private final String tagIds;
    private final String tagNames;
    private final String cityCode;
    private final String source;
    private final String currentId;
    private final String requestType;
    private final String sign;
    private final String mode;
    private final String lastId;
    private final boolean background;

    private FeedRequest(Builder b) {
        channel = b.channel;
        subChannel = b.subChannel;
        feedType = b.feedType;
        refresh = b.refresh;
        firstPage = b.firstPage;
        pageSize = b.pageSize;
        clickRedDot = b.clickRedDot;
        filterIds = b.filterIds;
        tagIds = b.tagIds;
        tagNames = b.tagNames;
        cityCode = b.cityCode;
        source = b.source;
        currentId = b.currentId;
        requestType = b.requestType;
        sign = b.sign;
        mode = b.mode;
        lastId = b.lastId;
        background = b.background;
    }

    public String getChannel() { return channel; }

    public String getSubChannel() { return subChannel; }

    public String getFeedType() { return feedType; }

    public boolean isRefresh() { return refresh; }

    public boolean isFirstPage() { return firstPage; }

    public int getPageSize() { return pageSize; }

    public boolean isClickRedDot() { return clickRedDot; }

    public String getFilterIds() { return filterIds; }

    public String getTagIds() { return tagIds; }

    public String getTagNames() { return tagNames; }

    public String getCityCode() { return cityCode; }

    public String getSource() { return source; }

    public String getCurrentId() { return currentId; }

    public String getRequestType() { return requestType; }

    public String getSign() { return sign; }

    public String getMode() { return mode; }

    public String getLastId() { return lastId; }

    /** Made by the background player rather than by a visible page. */
    public boolean isBackground() { return background; }

    public static class Builder {
        private String channel;
        private String subChannel;
        private String feedType;
        private boolean refresh;
        private boolean firstPage;
        private int pageSize;
        private boolean clickRedDot;
        private String filterIds;
        private String tagIds;
        private String tagNames;
        private String cityCode;
        private String source;
        private String currentId;
        private String requestType;
        private String sign;
        private String mode;
        private String lastId;
        private boolean background;

        public Builder setChannel(String channel) { this.channel = channel; return this; }

        public Builder setSubChannel(String subChannel) { this.subChannel = subChannel; return this; }

        public Builder setFeedType(String feedType) { this.feedType = feedType; return this; }

        public Builder setRefresh(boolean refresh) { this.refresh = refresh; return this; }

        public Builder setFirstPage(boolean firstPage) { this.firstPage = firstPage; return this; }

        public Builder setPageSize(int pageSize) { this.pageSize = pageSize; return this; }

        public Builder setClickRedDot(boolean clickRedDot) { this.clickRedDot = clickRedDot; return this; }

        public Builder setFilterIds(String filterIds) { this.filterIds = filterIds; return this; }

        public Builder setTagIds(String tagIds) { this.tagIds = tagIds; return this; }

        public Builder setTagNames(String tagNames) { this.tagNames = tagNames; return this; }

        public Builder setCityCode(String cityCode) { this.cityCode = cityCode; return this; }

        public Builder setSource(String source) { this.source = source; return this; }

        public Builder setCurrentId(String currentId) { this.currentId = currentId; return this; }

        public Builder setRequestType(String requestType) { this.requestType = requestType; return this; }

        /** Ends the common part of a page request; the optional parameters follow. */
        public Builder prepare() { return this; }

        public Builder channel(String channel) { return setChannel(channel); }

        public Builder type(String feedType) { return setFeedType(feedType); }

        public Builder refresh(boolean refresh) { return setRefresh(refresh); }

        public Builder fromTop(boolean fromTop) { return setFirstPage(fromTop); }

        public Builder limit(int pageSize) { return setPageSize(pageSize); }

        public Builder currentCode(String currentId) { return setCurrentId(currentId); }

        public Builder requestType(String requestType) { return setRequestType(requestType); }

        public Builder lastId(String lastId) { this.lastId = lastId; return this; }

        public Builder sign(String sign) { this.sign = sign; return this; }

        public Builder mode(String mode) { this.mode = mode; return this; }

        public Builder background() { this.background = true; return this; }

        public FeedRequest build() { return new FeedRequest(this); }
    }
}
