package com.cmcm.cmgame.gamedata;

import android.content.Context;

import com.cmcm.cmgame.common.log.LogUtil;
import com.cmcm.cmgame.utils.LoginUtils;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Reads JSON bundled in the app's assets into a class.
 */
public class AssetDataLoader {
    /** The parsed asset, or null when it is missing or invalid. */
    public static <T> T loadAsset(String name, Class<T> type) {
        Context context = LoginUtils.getAppContext();
        if (context == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(name);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        } catch (Exception e) {
            LogUtil.error("gamesdk_AssetData", "loadAsset " + name, e);
            return null;
        }
    }
}
