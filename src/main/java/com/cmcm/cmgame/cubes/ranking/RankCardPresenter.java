/*
 * Builds the data for a ranking card and hands it to its view. bindLayout reads the card's
 * description from CubeDataCache, using the owner title and layout id, and passes its game ids to
 * loadGames. loadGames resolves each id through GameDataManager and collects the ids it could not
 * find. If every id was found, it shows the games at once. Otherwise it requests only the missing
 * ones from BrimeVexModel and appends whatever comes back. That remote result is posted to the
 * main thread through the shared handler.
 */
package com.cmcm.cmgame.cubes.ranking;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cmcm.cmgame.cube.BrimeVexModel;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.bean.RankCardDescInfo;
import com.cmcm.cmgame.gamedata.GameDataManager;
import com.cmcm.cmgame.gamedata.cache.CubeDataCache;
import com.cmcm.cmgame.utils.CollectionUtils;
import brimevex.BrimeVexPresenter;

import java.util.ArrayList;
import java.util.List;

public class RankCardPresenter extends BrimeVexPresenter<RankCardView> {

    /**
     * Bound to the main looper, so showGames runs on the UI thread whichever thread BrimeVexModel
     * calls back on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    RankCardPresenter(final RankCardView target) {
        super(target);
    }

    @Override
    public void bindLayout(CubeLayoutInfo layoutInfo, int position) {
        RankCardDescInfo info = (RankCardDescInfo) CubeDataCache.getInstance().getDescInfo(getOwnerTitle(), layoutInfo.getId());
        // Without a cached description, or with no ids in it, the card is left as it is and no
        // title is set.
        if (info == null || CollectionUtils.isEmpty(info.getData())) {
            return;
        }
        RankCardView view = getTarget();
        view.showTitle(info.getTitle());
        List<String> gameList = info.getData();
        if (CollectionUtils.isNotEmpty(gameList)) {
            loadGames(gameList);
        }
    }

    /**
     * Keeps each id with no GameInfo of the same game id, in the order of ids. A duplicated
     * missing id is therefore listed twice. This is a nested scan, ids times games.
     */
    private List<String> missingIds(List<String> ids, List<GameInfo> games) {
        List<String> missing = new ArrayList<>();
        for (String gameId : ids) {
            boolean found = false;
            for (GameInfo info : games) {
                if (TextUtils.equals(gameId, info.getGameId())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                missing.add(gameId);
            }
        }
        return missing;
    }

    private List<GameInfo> resolveGames(List<String> ids) {
        List<GameInfo> games = new ArrayList<>();
        for (String id : ids) {
            // Ids unknown to GameDataManager are dropped here and picked up again by missingIds.
            GameInfo info = GameDataManager.getGameInfo(id);
            if (info != null) {
                games.add(info);
            }
        }
        return games;
    }

    /**
     * Fetched games are appended after the locally resolved ones. For ids [a, b, c] with only a
     * and c known locally, the shown order becomes A, C, B.
     */
    private void fetchRemote(final List<GameInfo> games, List<String> missingIds) {
        BrimeVexModel.requestGameInfo(missingIds, new BrimeVexModel.GameInfoCallback() {
            @Override
            public void onGameInfoLoaded(List<GameInfo> details) {
                if (CollectionUtils.isNotEmpty(details)) {
                    games.addAll(details);
                }
                postResult(games);
            }

            @Override
            public void onGameInfoFailed() {
                // On failure the locally resolved games are still shown, so the card degrades to a
                // partial list.
                postResult(games);
            }
        });
    }

    private void postResult(final List<GameInfo> games) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                getTarget().showGames(games);
            }
        });
    }

    private void loadGames(List<String> data) {
        List<GameInfo> games = resolveGames(data);
        List<String> missing = missingIds(data, games);
        // Here the call stays synchronous because every game came from local data.
        if (missing.size() == 0) {
            getTarget().showGames(games);
        } else {
            fetchRemote(games, missing);
        }
    }

}
