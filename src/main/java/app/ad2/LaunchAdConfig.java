/*
 * Carries launch and lock-screen ad settings read from serialized configuration: flags, ad group
 * ids for default, cold, hot and lock-screen use, intervals, a rate, a proportion, an enabled time
 * and an AB string. It holds no logic, and each getter returns its field unchanged. Nothing in the
 * class assigns these fields, so unset ones stay false, 0 or null.
 */
package app.ad2;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class LaunchAdConfig implements HttpMarker {

    private static final long serialVersionUID = 5125775071263085518L;

    private boolean isAppLaunchAdEnabled;
    private int adGroupId;
    private int coldAdGroupId;
    private int hotAdGroupId;

    public int getColdAdGroupId() {
        return coldAdGroupId;
    }

    public int getHotAdGroupId() {
        return hotAdGroupId;
    }

    /**
     * Returns null when the configuration omitted this value, so callers comparing it must guard
     * against null.
     */
    public String getAppLaunchHotAdFixAb() {
        return appLaunchHotAdFixAb;
    }

    private String appLaunchHotAdFixAb;

    public boolean isEnableDisplayStartupPage() {
        return enableDisplayStartupPage;
    }

    public boolean isEnableResAppStarting() {
        return enableResAppStarting;
    }

    private boolean enableDisplayStartupPage;
    private boolean enableResAppStarting;

    public boolean isAppLaunchAdEnabled() {
        return isAppLaunchAdEnabled;
    }

    public int getAdGroupId() {
        return adGroupId;
    }

    private boolean isSplashEnabled;
    private int splashInterval;
    public int getSplashInterval() {
        return splashInterval;
    }

    private boolean isTimeModeEnabled;
    public boolean isTimeModeEnabled() {
        return isTimeModeEnabled;
    }

    private boolean enableLockScreenAd;
    private int lockScreenAdGroupId;
    /**
     * Neither this rate nor logoShowProportion is range-checked here; callers must validate them
     * against whatever scale the source uses.
     */
    private int lockScreenAdRate;
    /**
     * A long, unlike the int intervals; this class fixes no unit or clock for it.
     */
    private long enabledTime;
    public long getEnabledTime() {
        return enabledTime;
    }

    private int backgroundInterval;
    public int getBackgroundInterval() {
        return backgroundInterval;
    }

    private boolean enableRecordBackgroundInterval;
    public boolean isEnableRecordBackgroundInterval() {
        return enableRecordBackgroundInterval;
    }

    private boolean updateSplashIntervalAb;
    public boolean isUpdateSplashIntervalAb() {
        return updateSplashIntervalAb;
    }

    private int logoShowProportion;
    public int getLogoShowProportion() {
        return logoShowProportion;
    }

    private boolean logoEnable;

    public boolean isLogoEnable() {
        return logoEnable;
    }

    public int getLockScreenAdGroupId() {
        return lockScreenAdGroupId;
    }

    public int getLockScreenAdRate() {
        return lockScreenAdRate;
    }

    public boolean isEnableLockScreenAd() {
        return enableLockScreenAd;
    }

    public boolean isSplashEnabled() {
        return isSplashEnabled;
    }
}
