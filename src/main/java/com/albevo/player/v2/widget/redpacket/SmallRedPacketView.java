/*
 * A compact mirror view for the mini detail page. It uses DetailRedPacketUi and the small layout,
 * and turns dragging off, so touches get the default handling and the side always reads as left.
 */
package com.albevo.player.v2.widget.redpacket;

import android.content.Context;

import com.albevo.fm.R;
import com.albevo.player.v2.widget.redpacket.ui.DetailRedPacketUi;
import com.albevo.player.v2.widget.redpacket.ui.RedPacketUiStyle;

public class SmallRedPacketView extends RedPacketMirrorView {

    public SmallRedPacketView(Context context) {
        super(context);
    }

    @Override
    protected RedPacketUiStyle createUiDelegate() {
        return new DetailRedPacketUi(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.red_packet_combine_v2_small;
    }

    @Override
    protected boolean canDrag() {
        return false;
    }
}
