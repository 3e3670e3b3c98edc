package com.albevo.player.v2.widget.lrc.sycTime;

import android.view.View;

import com.albevo.player.v2.business.lyrics.model.LyricsResult;
import com.albevo.player.v2.business.media.model.MusicItem;

/**
 * Lyrics clock for a song or video played by the app player; the item is the key and keeps the
 * loaded lyrics' cache key.
 */
public class IjkLrcSycTime extends PlayerSycTime {

    private final MusicItem model;

    public IjkLrcSycTime(MusicItem model, SycTimeCallback callBack, View host) {
        super(callBack, host);
        this.model = model;
    }

    public MusicItem getModel() {
        return model;
    }

    @Override
    public Object getKey() {
        return model;
    }

    @Override
    public void loadModel(LyricsResult.CacheKey key) {
        if (model != null) {
            LyricsResult.CacheKey.refreshMediaKey(model, key);
        }
    }
}
