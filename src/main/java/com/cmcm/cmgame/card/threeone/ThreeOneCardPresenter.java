/*
 * Drives one three-one card. bindLayout looks up the card's description in CubeDataCache, fills
 * the header and resolves the card's game ids into GameInfo objects, fetching unknown ids remotely
 * before handing the list to the view. A URI listener is registered on bind and removed in
 * onRecycle. A matching refresh_card request reloads the card layout, updates CubeCardCache and
 * rebinds to the first returned card. layoutInfo and gameCardDesc hold the card currently shown
 * and are read by the listener and the refresh path, and view updates from asynchronous callbacks
 * go through mainHandler.
 */
package com.cmcm.cmgame.card.threeone;

import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cmcm.cmgame.cube.BrimeVexModel;
import com.cmcm.cmgame.router.ListenerRegistry;
import com.cmcm.cmgame.router.UriListener;
import com.cmcm.cmgame.router.UriRouter;
import com.cmcm.cmgame.common.log.LogUtil;
import com.cmcm.cmgame.gamedata.GameDataManager;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.cache.CubeCardCache;
import com.cmcm.cmgame.gamedata.cache.CubeDataCache;
import com.cmcm.cmgame.utils.CollectionUtils;

import brimevex.BrimeVexPresenter;

import java.util.ArrayList;
import java.util.List;

public class ThreeOneCardPresenter extends BrimeVexPresenter<ThreeOneCardView> {

    private CubeLayoutInfo layoutInfo;
    private GameCardDescInfo gameCardDesc;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Accepts a request only when its scene equals the owner title, its view_id matches this
     * card's id and the card is visible. A match starts a refresh and returns true; any mismatch
     * returns false without side effects.
     */
    private UriListener uriListener = new UriListener() {
        @Override
        public boolean accepts(Uri uri) {
            if (!TextUtils.equals(uri.getQueryParameter("scene"), getOwnerTitle())) {
                return false;
            }
            String viewId = uri.getQueryParameter("view_id");
            if (!TextUtils.equals(viewId, layoutInfo.getId())) {
                return false;
            }
            if (!getTarget().isVisible()) {
                return false;
            }
            fetchCards();
            return true;
        }
    };

    public ThreeOneCardPresenter(ThreeOneCardView view) {
        super(view);
    }

    /**
     * Keeps the order of gameIds and skips ids GameDataManager does not know. Each found GameInfo
     * is stamped with its point from the card description.
     */
    private List<GameInfo> buildGameList(GameCardDescInfo gameCardDesc, List<String> gameIds) {
        List<GameInfo> gameInfos = new ArrayList<>();
        for (String gameId : gameIds) {
            GameInfo gameInfo = GameDataManager.getGameInfo(gameId);
            Point point = gameCardDesc.getGamePoint(gameId);
            if (gameInfo == null) {
                continue;
            }
            gameInfo.setPoint(point);
            gameInfos.add(gameInfo);
        }
        return gameInfos;
    }

    /**
     * Returns, in their original order, the ids with no GameInfo of the same id in gameInfos; a
     * repeated missing id is returned once per occurrence. The nested loops make this gameIds size
     * times gameInfos size comparisons.
     */
    private List<String> findMissingIds(List<String> gameIds, List<GameInfo> gameInfos) {
        List<String> missingIds = new ArrayList<>();
        for (String gameId : gameIds) {
            boolean found = false;
            for (GameInfo gameInfo : gameInfos) {
                if (TextUtils.equals(gameId, gameInfo.getGameId())) {
                    found = true;
                }
            }
            if (!found) {
                missingIds.add(gameId);
            }
        }
        return missingIds;
    }

    private void loadCard(CubeLayoutInfo viewInfo) {
        // Stored before the cache lookup, so this card can still be refreshed even when no
        // description is cached for it yet.
        this.layoutInfo = viewInfo;
        String cardId = viewInfo.getId();
        GameCardDescInfo cardDescInfo = (GameCardDescInfo) CubeDataCache.getInstance().getDescInfo(getOwnerTitle(), cardId);
        if (cardDescInfo == null) {
            return;
        }
        gameCardDesc = cardDescInfo;
        updateView(cardDescInfo);
        if (CollectionUtils.isNotEmpty(cardDescInfo.getData())) {
            loadGames(cardDescInfo);
        }
    }

    /**
     * When nothing is missing, the found games are shown at once. Otherwise display waits for the
     * remote lookup, whose results are appended after the local ones: ids [a, b, c] with only b
     * unknown end up shown as [a, c, b].
     */
    private void loadGames(GameCardDescInfo gameCardDesc) {
        List<String> gameIds = gameCardDesc.getData();
        List<GameInfo> gameInfos = buildGameList(gameCardDesc, gameIds);
        List<String> missingIds = findMissingIds(gameIds, gameInfos);
        if (missingIds.size() == 0) {
            getTarget().showGames(gameInfos);
        } else {
            fetchMissingGames(gameInfos, missingIds);
        }
    }

    private void handleCards(String scene, List<CubeLayoutInfo> brimeVexInfos) {
        if (CollectionUtils.isEmpty(brimeVexInfos)) {
            return;
        }
        int x = 0;
        int y = 0;
        List<String> games = gameCardDesc == null ? null : gameCardDesc.getData();
        if (CollectionUtils.isNotEmpty(games)) {
            String gameId = games.get(0);
            Point point = gameCardDesc.getGamePoint(gameId);
            if (point != null) {
                x = point.x;
                y = point.y;
            }
        }
        // The first game's point is shifted down by one on each axis before caching. A point of
        // (2, 3) gives (1, 2), and with no games or no point the values become (-1, -1).
        x -= 1;
        y -= 1;
        CubeCardCache.update(x, y, scene, brimeVexInfos, null);
        // Only the first returned card is loaded into this presenter, and loadCard is posted to
        // the main thread because it updates the view.
        final CubeLayoutInfo firstCard = brimeVexInfos.get(0);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loadCard(firstCard);
            }
        });
    }

    private void showCardTitle(GameCardDescInfo gameCardDesc) {
        String cardTitle = gameCardDesc.getTitle();
        if (!TextUtils.isEmpty(cardTitle)) {
            getTarget().showTitle(cardTitle);
        }
    }

    private void showCardAction(GameCardDescInfo gameCardDesc) {
        GameCardDescInfo.ActionInfo actionInfo = gameCardDesc.getAction();
        if (actionInfo == null) {
            return;
        }
        String target = actionInfo.getTarget();
        // Actions whose target UriRouter cannot handle are dropped, and types other than text or
        // icon show nothing.
        if (!UriRouter.canHandle(target)) {
            return;
        }
        Uri uri = Uri.parse(target);
        String actionType = actionInfo.getType();
        if (TextUtils.equals(actionType, "text")) {
            String actionText = actionInfo.getText();
            if (!TextUtils.isEmpty(actionText)) {
                getTarget().showActionText(actionText, uri);
            }
        } else if (TextUtils.equals(actionType, "icon")) {
            String iconUrl = actionInfo.getIcon();
            if (!TextUtils.isEmpty(iconUrl)) {
                getTarget().showIcon(iconUrl, uri);
            }
        }
    }

    private void updateView(GameCardDescInfo gameCardDesc) {
        if (gameCardDesc == null) {
            getTarget().hideDivider();
            return;
        }
        // Without a title, the header is only kept when there is a usable action
        if (TextUtils.isEmpty(gameCardDesc.getTitle())) {
            GameCardDescInfo.ActionInfo actionInfo = gameCardDesc.getAction();
            if (actionInfo == null) {
                getTarget().hideDivider();
                return;
            }
            String actionType = actionInfo.getType();
            if (!"text".equals(actionType) && !"icon".equals(actionType)) {
                getTarget().hideDivider();
                return;
            }
            if (TextUtils.equals(actionType, "text") && TextUtils.isEmpty(actionInfo.getText())) {
                getTarget().hideDivider();
                return;
            }
            if (TextUtils.equals(actionType, "icon") && TextUtils.isEmpty(actionInfo.getIcon())) {
                getTarget().hideDivider();
                return;
            }
        }
        // Reached with a title, or with no title but a renderable action. In the title case the
        // divider stays even if the action turns out not to render.
        showCardTitle(gameCardDesc);
        showCardAction(gameCardDesc);
    }

    private void fetchCards() {
        if (layoutInfo == null) {
            return;
        }
        final String scene = getOwnerTitle();
        // The current layout is captured locally and the scene kept final, so the request and its
        // callback use the values from request time.
        CubeLayoutInfo layoutInfo = this.layoutInfo;
        BrimeVexModel.requestLayoutPart(scene, layoutInfo.getView(), layoutInfo.getId(), gameCardDesc, new BrimeVexModel.LayoutCallback() {
            @Override
            public void onLayoutLoaded(List<CubeLayoutInfo> brimeVexInfos) {
                handleCards(scene, brimeVexInfos);
            }

            @Override
            public void onFailed(Throwable e) {

            }
        });
    }

    @Override
    public void bindLayout(CubeLayoutInfo viewInfo, int pos) {
        // The card is loaded before the listener is registered, so layoutInfo is already set when
        // a refresh request arrives.
        loadCard(viewInfo);
        registerListener();
    }

    private void unregisterListener() {
        ListenerRegistry.unregister(uriListener);
    }

    private void postGames(final List<GameInfo> gameInfos) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                getTarget().showGames(gameInfos);
            }
        });
    }

    /**
     * gameInfos is extended inside the callback and then posted to the main thread. On failure the
     * locally found games are still shown, just without the missing ones.
     */
    private void fetchMissingGames(final List<GameInfo> gameInfos, List<String> missingIds) {
        BrimeVexModel.requestGameInfo(missingIds, new BrimeVexModel.GameInfoCallback() {
            @Override
            public void onGameInfoLoaded(List<GameInfo> list) {
                if (CollectionUtils.isNotEmpty(list)) {
                    gameInfos.addAll(list);
                }
                postGames(gameInfos);
            }

            @Override
            public void onGameInfoFailed() {
                postGames(gameInfos);
                LogUtil.debug("OneThreeCardPresenter", "requestGameInfo onFailed");
            }
        });
    }

    private void registerListener() {
        ListenerRegistry.register("cfaction", "refresh_card", uriListener);
    }

    @Override
    public void onRecycle() {
        // Unregistering stops refresh requests from reaching a presenter whose card was recycled.
        unregisterListener();
    }

}
