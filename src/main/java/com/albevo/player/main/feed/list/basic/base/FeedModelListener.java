/*
 * Callback interface that delivers a non-null FeedItemWrapper through its single method.
 */
package com.albevo.player.main.feed.list.basic.base;

import com.albevo.player.v2.business.media.model.FeedItemWrapper;

public interface FeedModelListener {

    void onFeedModelExtra(@org.jetbrains.annotations.NotNull FeedItemWrapper feedModelExtra);
}
