/*
 * Callbacks that push play state, track info, like changes and playback progress into a play view.
 */
package com.albevo.player.v2.widget.playview;

import com.albevo.player.v2.business.media.model.MusicItem;

public interface PlayViewCallback {

    void refreshPlayState();

    void onFeedLikeChanged(boolean localLike, MusicItem feedModel);

    void removeFinishedLottie();

    void refreshFeedInfo();

    void refreshProgress();
}
