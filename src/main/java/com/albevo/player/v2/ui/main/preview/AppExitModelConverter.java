package com.albevo.player.v2.ui.main.preview;

import com.albevo.player.v2.repository.config.data.AppConfig;

/**
 * Turns the stored "app_exit_config" into the exit ad setting; the config's interval is in
 * seconds.
 */
public class AppExitModelConverter {

    public static AppExitModel convert(AppConfig.QuitWindowConfig config) {
        return new AppExitModel(config.isValid, config.adGroupId, config.maxTimes, config.interval * 1000L);
    }
}
