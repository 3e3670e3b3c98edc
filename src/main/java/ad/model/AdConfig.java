/*
 * Serializable bag of ad-loading settings: timeouts, request and type strings, feature flags,
 * size, interval, group identity and experiment ids. It has no logic; each field has a plain
 * getter and setter, nothing is checked or defaulted, and fields never set keep the Java defaults
 * of 0, false or null.
 */
package ad.model;

import java.io.Serializable;

public class AdConfig implements Serializable {
    /**
     * Fixed serial version id; changing it makes Java deserialization reject instances written
     * with the old value.
     */
    private static final long serialVersionUID = 2673580600879669789L;
    private int filterType;
    /**
     * The timeouts and the interval are raw longs with no range check and no unit enforced here; a
     * value of 0 cannot be told apart from one that was never set.
     */
    private long fillTimeout;
    private long waterfallSingleTimeout;
    private long waterfallTimeout;
    private long biddingTimeout;
    /**
     * String settings stay null when unset, so callers comparing them should put a constant on the
     * left or check for null.
     */
    private String requestType;
    private String firstType;
    private String singleTimeoutStart;
    /**
     * For the is-prefixed boolean fields the setter drops the prefix (setCloseEnable) while the
     * getter keeps it (isCloseEnable).
     */
    private boolean isCollectionEnable;
    private boolean isCloseEnable;
    /**
     * Unlike the other flags, these are boxed Booleans that can hold null to mean no value was
     * given, and their getters return that null as is.
     */
    private Boolean adSoundFullScreen;
    private Boolean adSoundInterstitialAd;
    private Boolean adSoundRewardVideo;
    /**
     * Width and height are stored as given, with no check for zero or negative sizes.
     */
    private int width;
    private int height;
    private long interval;
    /**
     * groupId and groupType are separate from the groupId fields on AdGroup and AdItem, and
     * nothing here keeps them in sync.
     */
    private int groupId;
    private String groupType;

    private String adGroupHash;
    private String gdtSplashAb;
    private boolean isOldStrategy;//是否走老策略
    private String abId;
    private boolean showInterstitialCloseBtn;
    private boolean optimizeNet; //网络优化
    private boolean isPreloadingReusable;// 预加载广告是否可以复用
    private boolean fixBidBug;
    /**
     * interstitialCountDown and showInterstitialCloseBtn also exist on AdItem; this class does not
     * read or copy those item values.
     */
    private int interstitialCountDown;

    /**
     * Unboxing this result into a boolean throws NullPointerException when the field was never
     * set, so check for null first.
     */
    public Boolean getAdSoundFullScreen() {
        return adSoundFullScreen;
    }

    public void setAdSoundFullScreen(Boolean adSoundFullScreen) {
        this.adSoundFullScreen = adSoundFullScreen;
    }

    public Boolean getAdSoundInterstitialAd() {
        return adSoundInterstitialAd;
    }

    public void setAdSoundInterstitialAd(Boolean adSoundInterstitialAd) {
        this.adSoundInterstitialAd = adSoundInterstitialAd;
    }

    public Boolean getAdSoundRewardVideo() {
        return adSoundRewardVideo;
    }

    public void setAdSoundRewardVideo(Boolean adSoundRewardVideo) {
        this.adSoundRewardVideo = adSoundRewardVideo;
    }

    public void setBiddingTimeout(long biddingTimeout) {
        this.biddingTimeout = biddingTimeout;
    }

    public void setCloseEnable(boolean closeEnable) {
        isCloseEnable = closeEnable;
    }

    public void setCollectionEnable(boolean collectionEnable) {
        isCollectionEnable = collectionEnable;
    }

    public void setFillTimeout(long fillTimeout) {
        this.fillTimeout = fillTimeout;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setFirstType(String firstType) {
        this.firstType = firstType;
    }

    public void setFixBidBug(boolean fixBidBug) {
        this.fixBidBug = fixBidBug;
    }

    public void setGdtSplashAb(String gdtSplashAb) {
        this.gdtSplashAb = gdtSplashAb;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setInterstitialCountDown(int interstitialCountDown) {
        this.interstitialCountDown = interstitialCountDown;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setOldStrategy(boolean oldStrategy) {
        isOldStrategy = oldStrategy;
    }

    public void setOptimizeNet(boolean optimizeNet) {
        this.optimizeNet = optimizeNet;
    }

    public void setPreloadingReusable(boolean preloadingReusable) {
        isPreloadingReusable = preloadingReusable;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setShowInterstitialCloseBtn(boolean showInterstitialCloseBtn) {
        this.showInterstitialCloseBtn = showInterstitialCloseBtn;
    }

    public void setSingleTimeoutStart(String singleTimeoutStart) {
        this.singleTimeoutStart = singleTimeoutStart;
    }

    public void setWaterfallSingleTimeout(long waterfallSingleTimeout) {
        this.waterfallSingleTimeout = waterfallSingleTimeout;
    }

    public void setWaterfallTimeout(long waterfallTimeout) {
        this.waterfallTimeout = waterfallTimeout;
    }

    public boolean isShowInterstitialCloseBtn() {
        return showInterstitialCloseBtn;
    }

    public String getAbId() {
        return abId;
    }

    public String getAdGroupHash() {
        return adGroupHash;
    }

    public long getBiddingTimeout() {
        return biddingTimeout;
    }

    public long getFillTimeout() {
        return fillTimeout;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getFilterType() {
        return filterType;
    }

    public String getFirstType() {
        return firstType;
    }

    public String getGdtSplashAb() {
        return gdtSplashAb;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupType() {
        return groupType;
    }

    public int getInterstitialCountDown() {
        return interstitialCountDown;
    }

    public long getInterval() {
        return interval;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getSingleTimeoutStart() {
        return singleTimeoutStart;
    }

    public long getWaterfallSingleTimeout() {
        return waterfallSingleTimeout;
    }

    public long getWaterfallTimeout() {
        return waterfallTimeout;
    }

    /**
     * Returns the raw flag, which is false both when it was set false and when it was never set.
     */
    public boolean isCloseEnable() {
        return isCloseEnable;
    }

    public void setAbId(String abId) {
        this.abId = abId;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setAdGroupHash(String adGroupHash) {
        this.adGroupHash = adGroupHash;
    }


    /**
     * Like every getter here, this reads the field directly with no side effect, so calls can be
     * made in any order.
     */
    public boolean isCollectionEnable() {
        return isCollectionEnable;
    }

    public boolean isFixBidBug() {
        return fixBidBug;
    }

    public boolean isOldStrategy() {
        return isOldStrategy;
    }

    public boolean isOptimizeNet() {
        return optimizeNet;
    }

    public boolean isPreloadingReusable() {
        return isPreloadingReusable;
    }


}
