package com.albevo.player.v2.widget.lrc.sycTime;

import android.view.View;

import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.v2.widget.lrc.SycTime;

/**
 * Lyrics clock that follows the app player: while attached it asks the lyrics view to update
 * every UPDATE_INTERVAL ms, and the current time is the player's position.
 */
abstract class PlayerSycTime extends SycTime {

    private static final long UPDATE_INTERVAL = 100L;

    private final View host;
    private boolean attached;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!attached) {
                return;
            }
            if (getCallBack() != null) {
                getCallBack().onUpdate();
            }
            host.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    PlayerSycTime(SycTimeCallback callBack, View host) {
        super(callBack);
        this.host = host;
    }

    @Override
    public void onAttach() {
        if (attached || host == null) {
            return;
        }
        attached = true;
        host.post(ticker);
    }

    @Override
    public void onDetach() {
        attached = false;
        if (host != null) {
            host.removeCallbacks(ticker);
        }
    }

    @Override
    public int getCurrentTime() {
        return (int) PlayerFacade.getInstance().getPosition();
    }

    @Override
    public void seekTo(int position) {
        PlayerFacade.getInstance().seekTo(position);
    }
}
