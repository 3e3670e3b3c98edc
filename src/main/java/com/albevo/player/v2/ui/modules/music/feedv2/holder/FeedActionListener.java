/*
 * Callback pair notified when a PublishDraft is added to or removed from a list.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder;

import app.publish.db.PublishDraft;

public interface FeedActionListener {
    void onItemRemoved(PublishDraft publishDraft);
    void onItemAdded(PublishDraft publishDraft);
}
