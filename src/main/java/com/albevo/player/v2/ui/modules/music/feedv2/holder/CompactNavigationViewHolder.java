/*
 * Feed holder for the compact navigation row; it adds nothing to its base class except overriding
 * the profile check to always return true.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder;

import android.content.Context;
import android.view.View;

/**
 * 首页tab金刚位
 *
 */
public class CompactNavigationViewHolder extends BaseMusicFeedHolder {

    public CompactNavigationViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected boolean isProfileEnabled() {
        return true;
    }
}
