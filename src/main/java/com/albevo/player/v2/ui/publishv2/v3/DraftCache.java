/*
 * Keeps process-wide, in-memory lookups from a code to its PublishDraft and to the MusicItem
 * returned by publishing, shared through one instance that the holder class creates on the first
 * getInstance call. PublishSaveMusicWorker stores each submitted feed model here under its draft
 * id. Both maps are plain HashMaps with no locking.
 */
package com.albevo.player.v2.ui.publishv2.v3;

import com.albevo.player.v2.business.media.model.MusicItem;

import java.util.HashMap;

import app.publish.db.PublishDraft;

public class DraftCache {

    /**
     * Initial capacity 100; draft entries stay until removeDraft, and this class has no way to
     * remove feed models.
     */
    private HashMap<String, PublishDraft> draftMap = new HashMap<>(100);
    private HashMap<String, MusicItem> feedModelMap = new HashMap<>(100);

    private DraftCache() {

    }

    public static DraftCache getInstance() {
        return DraftCacheHolder.getInstance();
    }

    public void putDraft(String code, PublishDraft draftLocal) {
        draftMap.put(code, draftLocal);
    }

    public void putFeedModel(String code, MusicItem feedModel) {
        feedModelMap.put(code, feedModel);
    }

    public MusicItem getFeedModel(String code) {
        return feedModelMap.get(code);
    }

    public PublishDraft getDraft(String musicCode) {
        return draftMap.get(musicCode);
    }

    public boolean containsDraft(String musicCode) {
        return draftMap.containsKey(musicCode);
    }

    /**
     * Removing a code that is not present does nothing.
     */
    public void removeDraft(String musciCode) {
        if (containsDraft(musciCode)) {
            draftMap.remove(musciCode);
        }
    }

    private static class DraftCacheHolder {
        private static DraftCache instance = new DraftCache();

        static DraftCache getInstance() {
            return instance;
        }
    }
}
