/*
 * Loads game-center layouts and game details from the server by POSTing JSON bodies and parsing
 * them with Gson. Full layout responses are cached in one file per scene id. For scene "main", a
 * failure falls back to a bundled asset. All three request bodies carry an order version that is
 * shared in memory and in preferences, and successful responses update it. Results reach callers
 * only through the three callback interfaces, whose null arguments are ignored.
 */
package com.cmcm.cmgame.cube;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import app.params.CommonParamBuilder;
import com.cmcm.cmgame.common.log.LogUtil;
import com.cmcm.cmgame.gamedata.AssetDataLoader;
import com.cmcm.cmgame.gamedata.GameDataManager;
import com.cmcm.cmgame.gamedata.LayoutViews;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfoWrapper;
import com.cmcm.cmgame.gamedata.response.GetGameInfoRes;
import com.cmcm.cmgame.gamedata.response.GetLayoutRes;
import com.cmcm.cmgame.InterstitialDialog;
import com.cmcm.cmgame.ApiHosts;
import com.cmcm.cmgame.utils.CollectionUtils;
import com.cmcm.cmgame.utils.FileUtils;
import com.cmcm.cmgame.utils.HashUtils;
import com.cmcm.cmgame.utils.LoginUtils;
import com.cmcm.cmgame.utils.NetworkUtils;
import com.cmcm.cmgame.utils.PathUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrimeVexModel {
    /**
     * Zero means "not read yet": getOrderVersion then loads it from preferences, and
     * saveOrderVersion keeps the memory and preference copies equal.
     */
    private static int orderVersion = 0;

    /**
     * For taskId "main" this gives the cache directory path joined to "layout_main.cache". An
     * empty string is returned instead when no cache directory exists.
     */
    private static String getCacheFilePath(String taskId) {
        File cacheDir = FileUtils.getCacheDir(LoginUtils.getAppContext());
        if (cacheDir == null) {
            return "";
        }
        return PathUtils.appendSeparator(cacheDir.getPath()) + String.format("layout_%s.cache", taskId);
    }

    /**
     * Unlike full layout responses, partial ones also check isNotSuccessful. They are not cached
     * and their game data is not saved.
     */
    private static void onPartLayoutResponse(String response, LayoutCallback cb) {
        if(cb == null) {
            return;
        }
        if (TextUtils.isEmpty(response)) {
            cb.onFailed(new RuntimeException("Response was empty."));
        } else {
            try {
                GetLayoutRes res = new Gson().fromJson(response, GetLayoutRes.class);
                if (res == null || res.isNotSuccessful()) {
                    cb.onFailed(new RuntimeException("The request was failed."));
                    return;
                }
                List<CubeLayoutInfo> layout = res.getLayout();
                if (CollectionUtils.isEmpty(layout)) {
                    cb.onFailed(new RuntimeException("The data was invalid."));
                } else {
                    cb.onLayoutLoaded(layout);
                    // The version is saved after the callback. If onLayoutLoaded throws, the catch
                    // also calls onFailed and the version is not saved.
                    saveOrderVersion(res.getOrderVersion());
                }
            } catch (Exception e) {
                cb.onFailed(e);
                LogUtil.error("CubeModel", "onRequestLayoutDataSuccess", e);
            }
        }
    }

    /**
     * Only scene "main" falls back to the bundled layout. Any other scene id fails directly with
     * the given error.
     */
    private static void onLayoutFailed(String taskId, LayoutLoadCallback cb, Throwable th) {
        if ("main".equals(taskId)) {
            loadDefaultLayout(cb);
        } else {
            notifyLayoutFailed(cb, th);
        }
    }

    private static void loadDefaultLayout(LayoutLoadCallback cb) {
        // Both the layout and the game data in the asset must be non-empty. Otherwise the callback
        // gets a failure.
        GetLayoutRes getLayoutRes = AssetDataLoader.loadAsset("cmgamesdk_layout_main.json", GetLayoutRes.class);
        if (getLayoutRes == null) {
            notifyLayoutFailed(cb, new RuntimeException("Get default data failed."));
            return;
        }
        List<CubeLayoutInfo> layout = getLayoutRes.getLayout();
        List<GameInfoWrapper> data = getLayoutRes.getData();
        if (CollectionUtils.isNotEmpty(layout) && CollectionUtils.isNotEmpty(data)) {
            new StringBuilder().append("useDefaultLayoutData: ").append(layout.size());
            // The bundled layout is reported as local (isLocal true) before its game data is
            // saved.
            notifyLayoutLoaded(cb, layout, true);
            GameDataManager.saveGameInfos(data);
            return;
        }
        new StringBuilder().append("useDefaultLayoutData layoutInfoList=").append(CollectionUtils.isNotEmpty(layout)).append(" ").append(CollectionUtils.isNotEmpty(data));
        notifyLayoutFailed(cb, new RuntimeException("Default data is invalid."));
    }

    /**
     * A positive in-memory value is returned as is. For zero or a negative value, preferences are
     * read again on every call, with a default of 0.
     */
    private static int getOrderVersion() {
        int i = orderVersion;
        int intVal;
        if (i > 0) {
            intVal = i;
        } else {
            i = HashUtils.getInt("sp_sdk_cube_order_version", 0);
            orderVersion = i;
            intVal = i;
        }
        return intVal;
    }

    private static void onGameInfoFailed(Throwable th, GameInfoCallback gameInfoCallback) {
        notifyGameInfoFailed(gameInfoCallback);
        LogUtil.error("gamesdk_GameData", "onRequestGameInfoFailed", th);
    }

    private static void notifyLayoutLoaded(LayoutLoadCallback layoutLoadCallback, List<CubeLayoutInfo> list, boolean isLocal) {
        if (layoutLoadCallback != null) {
            layoutLoadCallback.onLayoutLoaded(list, isLocal);
        }
    }

    private static void notifyGameInfoFailed(GameInfoCallback gameInfoCallback) {
        if (gameInfoCallback != null) {
            gameInfoCallback.onGameInfoFailed();
        }
    }

    private static void notifyLayoutFailed(LayoutLoadCallback layoutLoadCallback, Throwable th) {
        if (layoutLoadCallback != null) {
            layoutLoadCallback.onFailed(th);
        }
    }

    private static void notifyGameInfoLoaded(GameInfoCallback gameInfoCallback, List<GameInfo> list) {
        if (gameInfoCallback != null) {
            gameInfoCallback.onGameInfoLoaded(list);
        }
    }

    public static void requestLayout(String taskId, LayoutLoadCallback cb) {
        // With the "force_local" preference set, only the cache is used and no request is sent. An
        // empty cache then goes through onLayoutFailed, so "main" gets the bundled layout.
        if (HashUtils.getBoolean("force_local", false)) {
            handleLayoutResponse(taskId, readCache(taskId), cb, true);
        } else {
            fetchLayout(taskId, cb, false);
        }
    }

    /**
     * Success means only a non-null result with a non-empty layout. The payload and order version
     * are saved only when the common response part is present. If the callback throws, the catch
     * also calls onLayoutFailed, so one response can produce both a load and a failure.
     */
    private static void handleLayoutResponse(String taskId, String response, LayoutLoadCallback cb, boolean fromLocal) {
        if (TextUtils.isEmpty(response)) {
            onLayoutFailed(taskId, cb, new RuntimeException("Response was empty."));
        } else {
            try {
                GetLayoutRes res = new Gson().fromJson(response, GetLayoutRes.class);

                if (res == null) {
                    onLayoutFailed(taskId, cb, new RuntimeException("The request was failed."));
                } else {
                    List<CubeLayoutInfo> layout = res.getLayout();
                    if (CollectionUtils.isEmpty(layout)) {
                        onLayoutFailed(taskId, cb, new RuntimeException("The data was invalid."));
                    } else {
                        if (res.getRespCommon() != null) {
                            String payload = res.getRespCommon().getPayload();
                            HashUtils.putString("sp_layout_payload", payload);
                            InterstitialDialog.setPayload(payload);
                            saveOrderVersion(res.getOrderVersion());
                        }
                        GameDataManager.saveGameInfos(res.getData());
                        notifyLayoutLoaded(cb, layout, fromLocal);
                        // Only network responses are written, and only after parsing succeeded.
                        // Re-reading the cache never rewrites it, and a response that fails to
                        // parse is never cached.
                        if (!fromLocal) {
                            writeCache(taskId, response);
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.error("CubeModel", "onRequestLayoutDataSuccess", e);
                onLayoutFailed(taskId, cb, e);
            }
        }
    }

    public static void fetchLayout(String taskId, LayoutLoadCallback cb, boolean isFallback) {
        // Deliver the cached (or bundled default) layout first, then still request a fresh one.
        if (isFallback) {
            // With isFallback the callback can fire twice: once from the cache or the default
            // (local), then again from the network. A non-main scene with an empty cache hears
            // nothing until the network answers.
            String cachedLayoutJson = readCache(taskId);
            if (TextUtils.isEmpty(cachedLayoutJson)) {
                if ("main".equals(taskId)) {
                    loadDefaultLayout(cb);
                }
            } else {
                handleLayoutResponse(taskId, cachedLayoutJson, cb, true);
            }
        }
        String requestBodyJson = buildLayoutRequestBody(taskId);
        RequestBody body = RequestBody.create(NetworkUtils.MEDIA_TYPE_JSON, requestBodyJson);
        // Headers are derived from the finished body string, so the body must not change after
        // this.
        Headers headers = NetworkUtils.buildHeaders(requestBodyJson);
        NetworkUtils.post(layoutConfigUrl, headers, body, new NetworkUtils.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                handleLayoutResponse(taskId, response, cb, false);
            }

            @Override
            public void onFailure(Throwable th) {
                // For "main" a network failure loads the bundled layout. If that already ran as
                // the fallback, the default is delivered a second time.
                onLayoutFailed(taskId, cb, th);
                LogUtil.error("gamesdk_GameData", "onRequestLayoutDataFailed", th);
            }
        });

    }

    @Nullable
    private static String readCache(String taskId) {
        return FileUtils.readFile(getCacheFilePath(taskId));
    }

    /**
     * The body holds common params, one {"view": name} entry per LayoutViews.VIEWS item, scene_id
     * and order_version. A JSONException is logged and the partly built object is still sent.
     */
    private static String buildLayoutRequestBody(String taskId) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("common", new CommonParamBuilder().build());
            JSONArray viewArray = new JSONArray();
            for (String item : LayoutViews.VIEWS) {
                JSONObject viewJson = new JSONObject();
                viewJson.put("view", item);
                viewArray.put(viewJson);
            }
            requestJson.put("views", viewArray);
            requestJson.put("scene_id", taskId);
            requestJson.put("order_version", getOrderVersion());
        } catch (JSONException e) {
            Log.e("TAG", "getRequestLayoutParams ", e);
        }
        return requestJson.toString();
    }

    /**
     * The body is common params, the game ids in list order, and the order version.
     */
    private static String buildGameInfoRequestBody(List<String> list) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("common", new CommonParamBuilder().build());
            JSONArray gameIdArray = new JSONArray();
            for (String gameId : list) {
                gameIdArray.put(gameId);
            }
            requestJson.put("game_ids", gameIdArray);
            requestJson.put("order_version", getOrderVersion());
        } catch (JSONException e) {
            Log.e("TAG", "getRequestGameInfoParams ", e);
        }
        return requestJson.toString();
    }

    /**
     * Unlike the full layout body, this holds a single view entry with its id and an "extend"
     * object carrying rule and cursor.
     */
    private static String buildPartRequestBody(String taskId, String view, String id, String cursor, String rule) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("common", new CommonParamBuilder().build());
            JSONArray viewArray = new JSONArray();
            JSONObject viewJson = new JSONObject();
            viewJson.put("view", view);
            viewJson.put("id", id);
            JSONObject extendJson = new JSONObject();
            extendJson.put("rule", rule);
            extendJson.put("cursor", cursor);
            viewJson.put("extend", extendJson);
            viewArray.put(viewJson);
            requestJson.put("views", viewArray);
            requestJson.put("scene_id", taskId);
            requestJson.put("order_version", getOrderVersion());
        } catch (JSONException e) {
            Log.e("TAG", "requestPartLayout ", e);
        }
        return requestJson.toString();
    }

    static {
        // All three endpoints share ApiHosts.BASE_URL and differ only in path.
        String baseUrl = ApiHosts.BASE_URL;
        layoutConfigUrl = baseUrl + "/operate/layout/config";
        gamesUrl = baseUrl + "/operate/layout/games";
        partLayoutUrl = baseUrl + "/operate/layout/config/part";
    }

    private static final String layoutConfigUrl;
    private static final String gamesUrl;
    private static final String partLayoutUrl;

    /**
     * The preference is written only when the value changes. With 0 in memory and 0 in the
     * response, nothing is stored.
     */
    private static void saveOrderVersion(int newVersion) {
        int current = orderVersion;
        if (current != newVersion) {
            current = newVersion;
            orderVersion = current;
            HashUtils.putInt("sp_sdk_cube_order_version", current);
        }
    }

    private static void writeCache(String taskId, String layoutJson) {
        FileUtils.writeFile(getCacheFilePath(taskId), layoutJson);
    }


    public static void requestLayoutPart(String taskId, String view, String id, GameCardDescInfo gameCardDescInfo, final LayoutCallback cb) {
        // gameCardDescInfo must not be null. A missing action sends an empty rule, and the cursor
        // is passed unchanged.
        String requestBodyJson = buildPartRequestBody(taskId, view, id, gameCardDescInfo.getCursor(), gameCardDescInfo.getAction() != null ? gameCardDescInfo.getAction().getRule() : "");
        RequestBody body = RequestBody.create(NetworkUtils.MEDIA_TYPE_JSON, requestBodyJson);
        Headers headers = NetworkUtils.buildHeaders(requestBodyJson);
        NetworkUtils.post(partLayoutUrl, headers, body, new NetworkUtils.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                onPartLayoutResponse(response, cb);
            }

            @Override
            public void onFailure(Throwable th) {
                // A null callback is allowed. The failure is then only logged.
                if (cb != null) {
                    cb.onFailed(th);
                }
                LogUtil.error("gamesdk_GameData", "requestLayoutPartData", th);
            }
        });
    }

    private static void onGameInfoResponse(String response, GameInfoCallback callback) {
        try {
            // A null response string makes Gson return null, which is reported as a failure.
            GetGameInfoRes res = new Gson().fromJson(response, GetGameInfoRes.class);
            if (res == null || res.isNotSuccessful()) {
                notifyGameInfoFailed(callback);
                return;
            }
            List<GameInfoWrapper> data = res.getData();
            if (CollectionUtils.isEmpty(data)) {
                notifyGameInfoFailed(callback);
                return;
            }
            // The callback receives clone() results of each info, while GameDataManager gets the
            // original wrappers. If the callback throws, the catch reports failure too, and the
            // version and data are not saved.
            notifyGameInfoLoaded(callback, toGameInfos(data));
            saveOrderVersion(res.getOrderVersion());
            GameDataManager.saveGameInfos(data);
        } catch (Exception e) {
            notifyGameInfoFailed(callback);
            LogUtil.error("CubeModel", "onRequestGameInfoSuccess", e);
        }
    }

    public static void requestGameInfo(final List<String> gameIdList, final GameInfoCallback gameInfoCallback) {
        // gameIdList must not be null because it is iterated while the body is built.
        String requestBodyJson = buildGameInfoRequestBody(gameIdList);
        RequestBody body = RequestBody.create(NetworkUtils.MEDIA_TYPE_JSON, requestBodyJson);
        Headers headers = NetworkUtils.buildHeaders(requestBodyJson);
        NetworkUtils.post(gamesUrl, headers, body, new NetworkUtils.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                onGameInfoResponse(response, gameInfoCallback);
            }

            @Override
            public void onFailure(Throwable th) {
                onGameInfoFailed(th, gameInfoCallback);
            }
        });
    }

    /**
     * Wrappers with no info are skipped, so the result can be shorter than the input. For example,
     * three wrappers with one null info yield two games.
     */
    private static List<GameInfo> toGameInfos(List<GameInfoWrapper> wrapperList) {
        List<GameInfo> gameInfoList = new ArrayList<>(wrapperList.size());
        for (GameInfoWrapper wrapper : wrapperList) {
            GameInfo gameInfo = wrapper.getInfo();
            if (gameInfo != null) {
                gameInfoList.add(gameInfo.clone());
            }
        }
        return gameInfoList;
    }

    public interface GameInfoCallback {
        void onGameInfoFailed();

        void onGameInfoLoaded(List<GameInfo> gameInfoList);
    }

    /**
     * Used only for partial layout requests, so it has no isLocal flag.
     */
    public interface LayoutCallback {
        void onLayoutLoaded(List<CubeLayoutInfo> layoutInfoList);

        void onFailed(Throwable th);
    }

    public interface LayoutLoadCallback {
        /**
         * isLocal is true for cached or bundled layouts and false for fresh network responses.
         */
        void onLayoutLoaded(List<CubeLayoutInfo> layoutInfoList, boolean isLocal);

        void onFailed(Throwable th);
    }

}
