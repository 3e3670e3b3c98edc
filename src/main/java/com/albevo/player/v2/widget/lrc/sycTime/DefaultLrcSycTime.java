package com.albevo.player.v2.widget.lrc.sycTime;

import android.view.View;

import com.albevo.player.v2.business.lyrics.model.LyricsResult;
import com.albevo.player.v2.utils.ValueHolder;

/**
 * Lyrics clock for media given only by a holder of its lyrics cache key (or nothing yet); it
 * follows the app player and stores the loaded key in the holder.
 */
public class DefaultLrcSycTime extends PlayerSycTime {

    private final ValueHolder<LyricsResult.CacheKey> keyHolder;

    public DefaultLrcSycTime(ValueHolder<LyricsResult.CacheKey> keyHolder, SycTimeCallback callBack, View host) {
        super(callBack, host);
        this.keyHolder = keyHolder;
    }

    @Override
    public Object getKey() {
        return keyHolder;
    }

    @Override
    public void loadModel(LyricsResult.CacheKey key) {
        if (keyHolder != null) {
            LyricsResult.CacheKey.refreshKey(keyHolder, key);
        }
    }
}
