/*
 * Barrage helper whose constructor leaves the container's top margin exactly as the layout defines
 * it.
 */
package com.albevo.player.v2.ui.modules.shortvideo.help;

import android.view.View;

import com.albevo.player.v2.third.track.TrackInfo;

public class NoMarginBarrageHelper extends BarrageHelper {
    public NoMarginBarrageHelper(View itemView, TrackInfo trackBundle) {
        super(itemView, trackBundle);
    }

    @Override
    protected void adjustTopMargin() {
        //移除margin设置
    }
}
