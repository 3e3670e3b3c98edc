package com.cmcm.cmgame;

import android.content.Context;

import com.cmcm.cmgame.gamedata.GameDataManager;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.utils.GameClickHelper;
import com.cmcm.cmgame.utils.LoginUtils;
import com.cmcm.cmgame.utils.e0_2;

import java.util.Collections;
import java.util.List;

/**
 * The game SDK's entry points under the short names its callers use: l = init, G = start a game
 * by id, x/o = add/remove the ad listener, B/s = add/remove the game-exit listener, k = drop
 * both listeners.
 */
public class a_2 {
    private static volatile g_2 adListener;
    private static volatile d_2 exitListener;

    public static void l(Context context, com.cmcm.cmgame.gamedata.a_2 config, h_2 imageLoader) {
        LoginUtils.init(context, config.getAppKey());
        SdkSettings.setConfig(config);
        e0_2.setImageLoader(imageLoader);
    }

    public static void G(String gameId) {
        GameDataManager.loadGameInfo(Collections.singletonList(gameId), new GameDataManager.GameInfoCallback() {
            @Override
            public void onGameInfoLoaded(List<GameInfo> gameInfoList) {
                if (!gameInfoList.isEmpty()) {
                    GameClickHelper.startGame(gameInfoList.get(0), null);
                } else {
                    notifyGameExit(gameId, 1);
                }
            }
        });
    }

    public static void k() {
        o();
        s();
    }

    public static void x(g_2 listener) {
        adListener = listener;
    }

    public static void o() {
        adListener = null;
    }

    public static void B(d_2 listener) {
        exitListener = listener;
    }

    public static void s() {
        exitListener = null;
    }

    public static void notifyAdEvent(String gameId, int adType, int adAction, String adChannel) {
        g_2 listener = adListener;
        if (listener != null) {
            listener.z3(gameId, adType, adAction, adChannel);
        }
    }

    /** reason 0: the user closed the game; 1: the game could not be opened. */
    public static void notifyGameExit(String gameId, int reason) {
        d_2 listener = exitListener;
        if (listener != null) {
            listener.d2(gameId, reason);
        }
    }
}
