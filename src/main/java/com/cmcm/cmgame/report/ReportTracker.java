package com.cmcm.cmgame.report;

import com.cmcm.cmgame.ApiHosts;
import com.cmcm.cmgame.common.log.LogUtil;
import com.cmcm.cmgame.utils.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import okhttp3.RequestBody;

/**
 * One analytics event of the game center: an action code plus its fields, sent to the game
 * server's report endpoint.
 */
public class ReportTracker {
    private final JSONObject event = new JSONObject();

    private ReportTracker put(String key, Object value) {
        try {
            event.put(key, value == null ? "" : value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public ReportTracker setAction(int action) {
        return put("action", action);
    }

    public ReportTracker setGameName(String gameName) {
        return put("game_name", gameName);
    }

    public ReportTracker setGameId(String gameId) {
        return put("game_id", gameId);
    }

    public ReportTracker setCardTitle(String cardTitle) {
        return put("card_title", cardTitle);
    }

    public ReportTracker setCardId(String cardId) {
        return put("card_id", cardId);
    }

    public ReportTracker setTitle(String title) {
        return put("title", title);
    }

    public ReportTracker setTarget(String target) {
        return put("target", target);
    }

    public ReportTracker setSource(String source) {
        return put("source", source);
    }

    public ReportTracker setTabId(String tabId) {
        return put("tab_id", tabId);
    }

    public ReportTracker setTemplateId(String templateId) {
        return put("template_id", templateId);
    }

    /** Action with the game name, the card title and the card id. */
    public void report(int action, String gameName, String cardTitle, String cardId) {
        setAction(action).setGameName(gameName).setCardTitle(cardTitle).setCardId(cardId).report();
    }

    /** Action on a game tile at a grid position, with its tags, theme, style and tab. */
    public void report(int action, String gameName, int x, int y, String typeTags, String theme,
                       int style, int type, String tabTitle) {
        setAction(action).setGameName(gameName).put("x", x).put("y", y).put("type_tags", typeTags)
                .put("theme", theme).put("style", style).put("type", type).setTabId(tabTitle).report();
    }

    /** A game clicked in a rank card. */
    public void reportGameClick(String gameName, String tabId, String templateId) {
        setAction(3).setGameName(gameName).setTabId(tabId).setTemplateId(templateId).report();
    }

    public void report() {
        put("time", System.currentTimeMillis());
        String body = event.toString();
        LogUtil.debug("gamesdk_report", body);
        NetworkUtils.post(ApiHosts.BASE_URL + "/report/event", NetworkUtils.buildHeaders(body),
                RequestBody.create(NetworkUtils.MEDIA_TYPE_JSON, body), new NetworkUtils.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                    }

                    @Override
                    public void onFailure(Throwable th) {
                        LogUtil.warn("gamesdk_report", String.valueOf(th.getMessage()));
                    }
                });
    }

    /** Tags joined with "_", e.g. [puzzle, casual] gives "puzzle_casual". */
    public static String joinTypeTags(List<String> tags) {
        if (tags == null) {
            return "";
        }
        return String.join("_", tags);
    }
}
