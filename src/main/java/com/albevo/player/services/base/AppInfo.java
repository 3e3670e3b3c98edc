package com.albevo.player.services.base;

/**
 * Facts about this install of the app: its distribution channel.
 */
public final class AppInfo {

    private static final AppInfo INSTANCE = new AppInfo();

    private AppInfo() {
    }

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public String getChannel() {
        return ChannelUtils.getChannel(AppContext2.getAppContext());
    }
}
