package com.albevo.player.v2.third.player;

import android.content.Context;

import com.albevo.player.BuildConfig;
import com.albevo.player.servers.http.config.HttpDnsResolver;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.lanrenex.services.player.PlayerConfig;
import com.lanrenex.services.player.PlayerSettings;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import java.io.File;

import app.config4.AppConfig;
import app.settings.ChannelStore;

/**
 * Fills the player engine's settings (PlayerSettings) that PlayerService, PlayerEngineHelper and
 * DnsPodParser read.
 */
public class PlayerInitializer {

    private static final PlayerInitializer INSTANCE = new PlayerInitializer();

    /** Engine app id and licence asset: placeholders, the real values are the owner's. */
    private static final String PLAYER_APP_ID = "YOUR_PLAYER_APP_ID";
    private static final String PLAYER_LICENSE_ASSET = "YOUR_PLAYER_LICENSE.lic";

    public static PlayerInitializer getInstance() {
        return INSTANCE;
    }

    public void initPlayer(Context context) {
        Context appContext = context.getApplicationContext();
        AppConfigPersistent persistent = PersistentManager.getInstance().get(AppConfigPersistent.class);
        PlayerConfig config = new PlayerConfig();
        config.setAppName(AppConfig.appName);
        config.setAppId(PLAYER_APP_ID);
        config.setAppChannel(ChannelStore.getChannel());
        config.setAppVersion(BuildConfig.VERSION_NAME);
        config.setLicensePath(PLAYER_LICENSE_ASSET);
        config.setCachePath(new File(appContext.getCacheDir(), "video_cache").getAbsolutePath());
        config.setDnsResolver(hostname -> HttpDnsResolver.getInstance().resolveHost(appContext, hostname));
        config.setUseSelf(persistent.isEnableSelfPlayer());
        config.setEnableDns(persistent.isEnablePlayerDns());
        config.setEnableApplogInit(true);
        PlayerSettings.getInstance().setConfig(config);
    }
}
