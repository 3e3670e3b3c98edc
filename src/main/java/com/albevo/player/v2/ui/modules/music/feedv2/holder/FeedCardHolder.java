/*
 * Feed card row that keeps every BaseMusicFeedHolder default, using the item view itself as its
 * feed layout.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder;

import android.content.Context;
import android.view.View;

public class FeedCardHolder extends BaseMusicFeedHolder {

    public FeedCardHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
