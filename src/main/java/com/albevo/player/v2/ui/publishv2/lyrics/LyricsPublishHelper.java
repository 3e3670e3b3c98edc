package com.albevo.player.v2.ui.publishv2.lyrics;

import com.albevo.player.v2.business.media.model.MusicItem;

/**
 * Decides whether the lyrics screens offer to publish lyrics for a song: only online songs can
 * take lyrics, so local files and drafts get none.
 */
public class LyricsPublishHelper {

    public static final LyricsPublishHelper instance = new LyricsPublishHelper();

    private LyricsPublishHelper() {
    }

    public boolean isPublishable(MusicItem musicItem) {
        return !musicItem.isLocal() && !musicItem.isDraftBox();
    }
}
