/*
 * Launches the game named by the game_id query parameter. handle wraps the id in a one-element
 * list and asks GameDataManager to load its info. The callback then either starts the first
 * returned game or shows a failure toast.
 */
package com.cmcm.cmgame.router.handler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.GameDataManager;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.GameReporter;
import com.cmcm.cmgame.router.UriHandler;
import com.cmcm.cmgame.utils.CollectionUtils;
import com.cmcm.cmgame.utils.GameClickHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * game: 拉起游戏
 */
public class GameHandler implements UriHandler {

    @Override
    public boolean canHandle(Uri uri) {
        String gameId = uri.getQueryParameter("game_id");
        return !TextUtils.isEmpty(gameId);
    }

    @Override
    public void handle(final Context context, final Uri uri) {
        final String gameId = uri.getQueryParameter("game_id");
        final String launchFrom = uri.getQueryParameter("launchFrom");
        // Built as a one-element list with an instance initializer, because loadGameInfo takes a
        // list of ids.
        ArrayList<String> gameIds = new ArrayList<String>(1){
            {
                this.add(gameId);
            }
        };
        GameDataManager.loadGameInfo(gameIds, new GameDataManager.GameInfoCallback() {
            @Override
            public void onGameInfoLoaded(List<GameInfo> gameInfoList) {
                if (CollectionUtils.isNotEmpty(gameInfoList)) {
                    // Report info is created only when launchFrom is present. For example,
                    // launchFrom=home gives ReportInfo("home", "", "", 0, 0); otherwise null is
                    // passed.
                    GameReporter.ReportInfo launchGameParam = TextUtils.isEmpty(launchFrom) ? null : new GameReporter.ReportInfo(launchFrom, "", "", 0, 0);

                    // Only the first entry is used, even if more come back.
                    GameClickHelper.startGame(gameInfoList.get(0), launchGameParam);
                } else {
                    // 无法获取游戏信息，仅提供 toast 用户提示
                    Toast.makeText(context, context.getString(R.string.cmgame_sdk_open_game_fail_tip), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
