package com.lanrenex.services.player;

/**
 * Settings of the player engine: the app's identity for the engine's log and licence, its cache
 * and licence paths, an optional DNS resolver and the switches sent to RemotePlayerService.
 */
public class PlayerConfig {

    /**
     * Resolves a host name to an address, or returns null or "" when it cannot.
     */
    public interface DnsResolver {
        String resolve(String hostname);
    }

    private String appName;
    private String appId;
    private String appChannel;
    private String appVersion;
    private String licensePath;
    private String cachePath;
    private DnsResolver dnsResolver;
    private boolean useSelf;
    private boolean enableDns;
    private boolean enableApplogInit;
    private boolean enableDjEffect;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getLicensePath() {
        return licensePath;
    }

    public void setLicensePath(String licensePath) {
        this.licensePath = licensePath;
    }

    public String getCachePath() {
        return cachePath;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public DnsResolver getDnsResolver() {
        return dnsResolver;
    }

    public void setDnsResolver(DnsResolver dnsResolver) {
        this.dnsResolver = dnsResolver;
    }

    public boolean isUseSelf() {
        return useSelf;
    }

    public void setUseSelf(boolean useSelf) {
        this.useSelf = useSelf;
    }

    public boolean isEnableDns() {
        return enableDns;
    }

    public void setEnableDns(boolean enableDns) {
        this.enableDns = enableDns;
    }

    public boolean isEnableApplogInit() {
        return enableApplogInit;
    }

    public void setEnableApplogInit(boolean enableApplogInit) {
        this.enableApplogInit = enableApplogInit;
    }

    public boolean isEnableDjEffect() {
        return enableDjEffect;
    }

    public void setDjEffectOpen(boolean enableDjEffect) {
        this.enableDjEffect = enableDjEffect;
    }
}
