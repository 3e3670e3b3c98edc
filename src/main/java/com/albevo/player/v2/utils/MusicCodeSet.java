/*
 * Records music codes as keys of a HashMap, each mapped to itself, so callers can later test
 * whether a code was added. getInstance returns one shared instance from a holder class loaded on
 * first use.
 */
package com.albevo.player.v2.utils;

import java.util.HashMap;
import java.util.Map;

public class MusicCodeSet {

    private Map<String, String> musicCodes;

    public MusicCodeSet() {
        musicCodes = new HashMap<>();
    }

    public static MusicCodeSet getInstance() {
        return SingletonHolder.getInstance();
    }

    public void add(String musicCode) {
        musicCodes.put(musicCode, musicCode);
    }

    public boolean notContains(String musicCode) {
        return !musicCodes.containsKey(musicCode);
    }

    private static class SingletonHolder {
        private static final MusicCodeSet INSTANCE = new MusicCodeSet();

        static MusicCodeSet getInstance() {
            return INSTANCE;
        }
    }

}
