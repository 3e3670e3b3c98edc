/*
 * Serializable description of one ad entry: ids, type and source strings, price data, display
 * styles, timeouts, and copies of group-level values such as groupId, floorId, groupHash and
 * isMaster. Apart from getPriceCoefficient, every accessor reads or writes one field directly with
 * no check, and unset fields keep 0, false or null.
 */
package ad.model;

import java.io.Serializable;

public class AdItem implements Serializable {
    /**
     * Fixed serial version id; changing it makes previously serialized items fail to deserialize.
     */
    private static final long serialVersionUID = -8357513839910175456L;
    /**
     * The group-related fields are independent copies set one by one; nothing ties them to an
     * enclosing AdGroup, so they can disagree with it.
     */
    private boolean isMaster;
    private int floorId;
    /**
     * countdownTime and launchAdTimeout are raw longs, and no unit or range is enforced here.
     */
    private long countdownTime;
    private long launchAdTimeout;
    private int id;
    private int groupId;
    private String adId;
    private String adType;
    private String adSource;
    private String sourceDesc;
    /**
     * price, priceCoefficient and minPrice are stored separately; this class never multiplies
     * price by the coefficient or compares it with minPrice.
     */
    private float price;
    private float priceCoefficient;
    private float minPrice;
    /**
     * The style strings are stored as given and stay null when unset.
     */
    private String closeStyle;
    private String interstitialStyle;
    private String loadingStyle;
    /**
     * enableCloseButton is distinct from showInterstitialCloseBtn; both are kept and read
     * separately.
     */
    private boolean enableCloseButton;
    private String groupHash;
    private String groupType;
    /**
     * index is a plain int with no bounds check against any list.
     */
    private int index;
    private boolean isHotZoneEnabled;
    private String platform;
    private String valueLabel;
    private String abId;
    /**
     * These two values shadow the same-named AdConfig settings but are not filled from them here.
     */
    private boolean showInterstitialCloseBtn;
    private int interstitialCountDown;

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setCloseStyle(String closeStyle) {
        this.closeStyle = closeStyle;
    }

    public void setCountdownTime(long countdownTime) {
        this.countdownTime = countdownTime;
    }

    public void setEnableCloseButton(boolean enableCloseButton) {
        this.enableCloseButton = enableCloseButton;
    }

    public void setFloorId(int floorId) {
        this.floorId = floorId;
    }

    public void setGroupHash(String groupHash) {
        this.groupHash = groupHash;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setHotZoneEnabled(boolean hotZoneEnabled) {
        isHotZoneEnabled = hotZoneEnabled;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setInterstitialCountDown(int interstitialCountDown) {
        this.interstitialCountDown = interstitialCountDown;
    }

    public void setInterstitialStyle(String interstitialStyle) {
        this.interstitialStyle = interstitialStyle;
    }

    public void setLaunchAdTimeout(long launchAdTimeout) {
        this.launchAdTimeout = launchAdTimeout;
    }

    public void setLoadingStyle(String loadingStyle) {
        this.loadingStyle = loadingStyle;
    }

    public void setMaster(boolean master) {
        isMaster = master;
    }

    public void setMinPrice(float minPrice) {
        this.minPrice = minPrice;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setPriceCoefficient(float priceCoefficient) {
        this.priceCoefficient = priceCoefficient;
    }

    public void setShowInterstitialCloseBtn(boolean showInterstitialCloseBtn) {
        this.showInterstitialCloseBtn = showInterstitialCloseBtn;
    }

    public void setSourceDesc(String sourceDesc) {
        this.sourceDesc = sourceDesc;
    }

    public void setValueLabel(String valueLabel) {
        this.valueLabel = valueLabel;
    }

    public boolean isShowInterstitialCloseBtn() {
        return showInterstitialCloseBtn;
    }

    public String getAbId() {
        return abId;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAdType() {
        return adType;
    }

    public String getCloseStyle() {
        return closeStyle;
    }

    public long getCountdownTime() {
        return countdownTime;
    }

    public int getFloorId() {
        return floorId;
    }

    public String getGroupHash() {
        return groupHash;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupType() {
        return groupType;
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public int getInterstitialCountDown() {
        return interstitialCountDown;
    }

    public String getInterstitialStyle() {
        return interstitialStyle;
    }

    public long getLaunchAdTimeout() {
        return launchAdTimeout;
    }

    public String getLoadingStyle() {
        return loadingStyle;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Returns the stored price unchanged, including 0 when it was never set.
     */
    public float getPrice() {
        return price;
    }

    /**
     * Worked cases: a never-set coefficient is 0 and yields 1, -0.5 yields 1, and 1.2 yields 1.2;
     * NaN fails the <= 0 test, so NaN is returned as is.
     */
    public float getPriceCoefficient() {
        // a non-positive coefficient counts as 1
        if (priceCoefficient <= 0) {
            return 1;
        }
        return priceCoefficient;
    }

    public String getSourceDesc() {
        return sourceDesc;
    }

    public String getValueLabel() {
        return valueLabel;
    }

    /**
     * abId has only this setter and its getter, and no other field or method uses it.
     */
    public void setAbId(String abId) {
        this.abId = abId;
    }

    public boolean isEnableCloseButton() {
        return enableCloseButton;
    }

    public boolean isHotZoneEnabled() {
        return isHotZoneEnabled;
    }

    /**
     * Returns the item's own master flag, which may differ from the isMaster of the AdGroup
     * holding it.
     */
    public boolean isMaster() {
        return isMaster;
    }
}
