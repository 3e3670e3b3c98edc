package com.albevo.player.v2.widget.lrc.sycTime;

import android.view.View;

import com.albevo.player.v2.business.lyrics.model.LyricsResult;
import com.albevo.player.v2.business.media.model.MusicItem;

/**
 * Lyrics clock for an item that is not bound for lyrics feedback; it follows the app player and
 * keeps the loaded lyrics' cache key on the item.
 */
public class DefaultSycTime extends PlayerSycTime {

    private final MusicItem model;

    public DefaultSycTime(MusicItem model, SycTimeCallback callBack, View host) {
        super(callBack, host);
        this.model = model;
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
