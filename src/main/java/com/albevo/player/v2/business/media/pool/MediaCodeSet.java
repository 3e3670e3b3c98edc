/*
 * Keeps one shared set of downloaded song codes. It fills itself from the media business layer the
 * first time add, contains or remove is called, and after that it changes only in memory.
 * MediaPool checks it to set each resolved model's downloaded flag.
 */
package com.albevo.player.v2.business.media.pool;

import util.ListUtils;

import android.util.ArrayMap;

import com.lanrenex.domain.DomainFacade;

import java.util.List;

/**
 * 已下载歌曲 code 集合
 */
public class MediaCodeSet {

    /**
     * Used as a set: each code maps to itself, so containsKey answers membership and adding the
     * same code twice keeps one entry.
     */
    private ArrayMap<String, String> codes = new ArrayMap<>();
    private boolean loaded;

    /**
     * loaded turns true only after the whole list has been copied, so a call that fails partway
     * leaves it false and the next call loads again.
     */
    private void loadCodes() {
        if (!loaded) {
            List<String> codeList = DomainFacade.getInstance().getBusinessManager().getMediaBusiness().getMusicCodes();
            for (String code : codeList) {
                codes.put(code, code);
            }
            loaded = true;
        }
    }

    public void add(String code) {
        loadCodes();
        codes.put(code, code);
    }

    public boolean contains(String code) {
        loadCodes();
        return codes.containsKey(code);
    }

    public void remove(String code) {
        loadCodes();
        if (ListUtils.isNotEmpty(codes)) {
            codes.remove(code);
        }
    }

    public static MediaCodeSet getInstance() {
        return MediaCodeSetHolder.getInstance();
    }

    private static class MediaCodeSetHolder {
        private static MediaCodeSet INSTANCE = new MediaCodeSet();

        static MediaCodeSet getInstance() {
            return INSTANCE;
        }
    }
}
