package com.albevo.player.v2.widget.acapella;

import android.content.Context;
import android.util.AttributeSet;

import com.albevo.player.v2.business.media.model.MusicItem;
import com.hpmusic.media.base.AudioPlayer;

/**
 * The lyrics of the follow-sing recording screen: a FollowLrcView that the screen drives with the
 * recording's play time.
 */
public class VerbatimLrcView extends FollowLrcView {

    public VerbatimLrcView(Context context) {
        super(context);
    }

    public VerbatimLrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the item's lyrics. The player is not read: the screen hands the time to
     * updatePosition.
     */
    public void bindData(MusicItem model, AudioPlayer player) {
        loadLyrics(model);
    }

    public void updatePosition(long positionMs) {
        syncToPlayTime(positionMs);
    }

    public void resetLyrics() {
        scrollToTop();
    }
}
