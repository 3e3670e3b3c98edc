/*
 * Holds the splash and lock-screen ad settings that AdBusinessImpl.getSplashAdConfig copies
 * one-to-one from the SDK store's launch config. These include on/off flags, ad group ids for the
 * plain, cold, hot and lock-screen cases, intervals, logo settings and the two values whose names
 * end in Ab. The class is Serializable, so its field names and types form its stored format.
 * Fields are declared in several groups between the accessors.
 */
package com.albevo.player.ad.business.model;

import java.io.Serializable;

public class SplashAdConfigModel implements Serializable {

    /**
     * Kept fixed so that serialized copies stay readable; changing it makes Java serialization
     * reject data written with the old value with an InvalidClassException.
     */
    private static final long serialVersionUID = -2483613316332960015L;

    /**
     * Copied as an int from the launch config, with no range check here.
     */
    private int lockScreenAdRate;
    /**
     * Filled from the launch config's getAppLaunchHotAdFixAb, not from a getter of the same name.
     */
    private String splashLockAb;
    private boolean updateSplashIntervalAb;

    public void setLockScreenAdRate(int lockScreenAdRate) {
        this.lockScreenAdRate = lockScreenAdRate;
    }

    public int getLockScreenAdRate() {
        return lockScreenAdRate;
    }

    /**
     * Filled from getHotAdGroupId, and coldAdGroupId and adGroupId below come from their matching
     * getters.
     */
    private int hotAdGroupId;

    public int getHotAdGroupId() {
        return hotAdGroupId;
    }

    public void setHotAdGroupId(int hotAdGroupId) {
        this.hotAdGroupId = hotAdGroupId;
    }

    private boolean enableLockScreenAd;
    private int lockScreenAdGroupId;
    /**
     * The only long field, copied from getEnabledTime without conversion.
     */
    private long enabledTime;

    public void setEnableLockScreenAd(boolean enableLockScreenAd) {
        this.enableLockScreenAd = enableLockScreenAd;
    }

    public void setLockScreenAdGroupId(int lockScreenAdGroupId) {
        this.lockScreenAdGroupId = lockScreenAdGroupId;
    }

    public boolean isEnableLockScreenAd() {
        return enableLockScreenAd;
    }

    public int getLockScreenAdGroupId() {
        return lockScreenAdGroupId;
    }

    /**
     * Java serialization matches fields by name and type. Renaming one of these makes it read as
     * its default value from older data, and changing its type makes reading fail.
     */
    private int adGroupId;
    private int coldAdGroupId;
    private int backgroundInterval;
    /**
     * Paired with setSplashEnabled and isSplashEnabled. isTimeModeEnabled below likewise pairs
     * with setTimeModeEnabled.
     */
    private boolean isSplashEnabled;
    private boolean logoEnable;
    private boolean isTimeModeEnabled;
    private int splashInterval;
    private int logoShowProportion;
    private boolean enableDisplayStartupPage;
    private boolean enableResAppStarting;
    private boolean enableRecordBackgroundInterval;

    public void setEnableDisplayStartupPage(boolean enableDisplayStartupPage) {
        this.enableDisplayStartupPage = enableDisplayStartupPage;
    }

    public void setEnableRecordBackgroundInterval(boolean enableRecordBackgroundInterval) {
        this.enableRecordBackgroundInterval = enableRecordBackgroundInterval;
    }

    public void setEnableResAppStarting(boolean enableResAppStarting) {
        this.enableResAppStarting = enableResAppStarting;
    }

    public boolean isEnableDisplayStartupPage() {
        return enableDisplayStartupPage;
    }

    public boolean isEnableResAppStarting() {
        return enableResAppStarting;
    }

    public boolean isEnableRecordBackgroundInterval() {
        return enableRecordBackgroundInterval;
    }

    public int getAdGroupId() {
        return adGroupId;
    }

    public int getBackgroundInterval() {
        return backgroundInterval;
    }

    public int getColdAdGroupId() {
        return coldAdGroupId;
    }

    public long getEnabledTime() {
        return enabledTime;
    }

    public boolean isLogoEnable() {
        return logoEnable;
    }

    public int getLogoShowProportion() {
        return logoShowProportion;
    }

    public boolean isSplashEnabled() {
        return isSplashEnabled;
    }

    public boolean isTimeModeEnabled() {
        return isTimeModeEnabled;
    }

    public int getSplashInterval() {
        return splashInterval;
    }

    public boolean isUpdateSplashIntervalAb() {
        return updateSplashIntervalAb;
    }

    public String getSplashLockAb() {
        return splashLockAb;
    }

    public void setAdGroupId(int adGroupId) {
        this.adGroupId = adGroupId;
    }

    public void setBackgroundInterval(int backgroundInterval) {
        this.backgroundInterval = backgroundInterval;
    }

    public void setColdAdGroupId(int coldAdGroupId) {
        this.coldAdGroupId = coldAdGroupId;
    }

    public void setEnabledTime(long enabledTime) {
        this.enabledTime = enabledTime;
    }

    public void setLogoEnable(boolean logoEnable) {
        this.logoEnable = logoEnable;
    }

    public void setLogoShowProportion(int logoShowProportion) {
        this.logoShowProportion = logoShowProportion;
    }

    public void setSplashEnabled(boolean splashEnabled) {
        isSplashEnabled = splashEnabled;
    }

    public void setSplashInterval(int splashInterval) {
        this.splashInterval = splashInterval;
    }

    public void setSplashLockAb(String splashLockAb) {
        this.splashLockAb = splashLockAb;
    }

    public void setTimeModeEnabled(boolean timeModeEnabled) {
        isTimeModeEnabled = timeModeEnabled;
    }

    public void setUpdateSplashIntervalAb(boolean updateSplashIntervalAb) {
        this.updateSplashIntervalAb = updateSplashIntervalAb;
    }
}
