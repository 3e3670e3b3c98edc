/*
 * Keeps the nr configuration in one shared instance. It stores raw JSON strings and only turns
 * them into NrModel objects when they are first read. A setter stores the JSON. The matching
 * getter parses it once, keeps the model and clears the string, so later reads return the cached
 * object until new JSON arrives. The login URL is read from that cached model.
 */
package com.albevo.player.v2.common.manager.nr;

import util.StringUtils;

import com.albevo.player.v2.utils.JsonUtils;

public class NrConfigManager {

    public static final String NR_CACHE_KEY = "nr";
    public static final String NR_REBUILD_CACHE_KEY = "nr_rebuild";
    public static final String VIDEO_MUSIC_URL_KEY = "gardaViaUrlNew";

    private String nrJson;
    private String nrRebuildJson;

    private String gardaViaUrl;

    private NrModel nrModel;
    private NrModel nrModelRebuild;

    /**
     * Pending JSON wins over a model set through setNrModel, because parsing replaces nrModel. If
     * no JSON or model was ever set, this returns null.
     */
    public NrModel getNrModel() {
        if (StringUtils.isNotEmpty(nrJson)) {
            nrModel = JsonUtils.fromJson(nrJson, NrModel.class);
            nrJson = null;
        }
        return nrModel;
    }

    public NrModel getNrModelRebuild() {
        if (StringUtils.isNotEmpty(nrRebuildJson)) {
            nrModelRebuild = JsonUtils.fromJson(nrRebuildJson, NrModel.class);
            nrRebuildJson = null;
        }
        return nrModelRebuild;
    }

    /**
     * The JVM initializes the nested holder on the first getInstance call, so the instance is
     * created lazily and only once.
     */
    private static class InstanceHolder {
        private static NrConfigManager INSTANCE = new NrConfigManager();

        static NrConfigManager getInstance() {
            return INSTANCE;
        }
    }

    public static NrConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The page a visitor who is not logged in is sent to: the tourist target url of the nr model.
     */
    public String getLoginUrl() {
        NrModel model = getNrModel();
        return model == null ? null : model.getTouristTargetUrl();
    }

    public String getGardaViaUrl() {
        return gardaViaUrl;
    }

    public void setNrJson(String value) {
        this.nrJson = value;
    }

    public void setNrRebuildJson(String value) {
        this.nrRebuildJson = value;
    }

    public void setNrModel(NrModel nrModelValue) {
        this.nrModel = nrModelValue;
    }

    public void setNrModelRebuild(NrModel nrModelRebuildValue) {
        this.nrModelRebuild = nrModelRebuildValue;
    }

    public void setGardaViaUrl(String gardaViaUrlNew) {
        this.gardaViaUrl = gardaViaUrlNew;
    }
}
