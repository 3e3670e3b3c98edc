/*
 * A red packet combine view that supplies GlobalTaskState.createDialog() as its red packet
 * manager; the scheduler creates it for the live page.
 */
package com.albevo.player.v2.widget.redpacket;

import android.content.Context;

import app.reward.GlobalTaskState;

public class BasicRedPacketView extends RedPacketCombineView {

    public BasicRedPacketView(Context context) {
        super(context);
    }

    @Override
    protected GlobalTaskState getRedPacketManager() {
        return GlobalTaskState.createDialog();
    }
}
