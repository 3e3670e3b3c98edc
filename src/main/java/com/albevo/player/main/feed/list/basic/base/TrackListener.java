/*
 * Callback interface that delivers a non-null TrackInfo through its single method.
 */
package com.albevo.player.main.feed.list.basic.base;

import com.albevo.player.v2.third.track.TrackInfo;

public interface TrackListener {

    void onTrackBundle(@org.jetbrains.annotations.NotNull TrackInfo trackBundle);
}
