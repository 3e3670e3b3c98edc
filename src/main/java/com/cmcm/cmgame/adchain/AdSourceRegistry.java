/*
 * Process-wide lookup from an ad source key to a GameConfigBase, filled once in the constructor.
 * Two keys are always registered. The GdtSource key is added only when a GDT app id is configured
 * and the source can be created and initialized.
 */
package com.cmcm.cmgame.adchain;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import adsource.EmptyGameConfig;
import config.GameConfigBase;
import com.cmcm.cmgame.SdkSettings;
import com.cmcm.cmgame.gamedata.AdConfig;
import com.cmcm.cmgame.utils.LoginUtils;
import com.talrario.gdtfit.source.GdtSource;
import game.CmGameConfig;

import java.util.HashMap;
import java.util.Map;

public class AdSourceRegistry {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built registry to
     * other threads.
     */
    private static volatile AdSourceRegistry instance;

    private Map<String, GameConfigBase> sources = new HashMap<>();

    private AdSourceRegistry() {
        registerDefaults();
    }

    public static AdSourceRegistry getInstance() {
        if (instance == null) {
            synchronized (AdSourceRegistry.class) {
                if (instance == null) {
                    instance = new AdSourceRegistry();
                }
            }
        }
        return instance;
    }

    private void registerGdt() {
        if (TextUtils.isEmpty(AdConfig.getGdtAppId())) {
            return;
        }


        try {
            // Class.newInstance needs an accessible no-argument constructor. Any failure here or
            // in initConfig is logged, the key stays unregistered, and AdLoadChain then drops
            // entries that use it.
            GameConfigBase newInstance = (GameConfigBase) GdtSource.class.newInstance();
            newInstance.initConfig(LoginUtils.getAppContext(), SdkSettings.getAppId());
            sources.put("优量汇", newInstance);
        } catch (Exception e) {
            Log.e("AdSourceRegistry", "registerGdt failed", e);
        }
    }

    private void registerDefaults() {
        sources.put("穿山甲", new CmGameConfig());
        sources.put("empty", new EmptyGameConfig());
        registerGdt();
    }

    @Nullable
    public GameConfigBase getSource(String name) {
        return sources.get(name);
    }
}
