package com.albevo.player.v2.ui.modules.detailstyle2.helper;

import android.view.View;
import android.widget.RelativeLayout;

import com.albevo.fm.R;

/**
 * The player controls floating over the detail page (previous, play, next and the song list).
 * They are shown while the page is the visible one and hidden when it is not.
 */
public class PlayerFloatingControl {

    private static final int[] CONTROL_IDS = {R.id.preClick, R.id.playClick, R.id.nextClick, R.id.songList};

    private final RelativeLayout root;

    public PlayerFloatingControl(RelativeLayout root) {
        this.root = root;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.INVISIBLE);
    }

    private void setVisibility(int visibility) {
        for (int id : CONTROL_IDS) {
            View view = root.findViewById(id);
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
