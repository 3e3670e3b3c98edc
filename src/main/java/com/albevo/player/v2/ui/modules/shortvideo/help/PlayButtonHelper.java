/*
 * Holds the play/pause button of a short-video item. bind hides it, and the show methods only swap
 * its drawable, leaving visibility unchanged.
 */
package com.albevo.player.v2.ui.modules.shortvideo.help;

import android.view.View;
import android.widget.ImageView;

import com.albevo.fm.R;
import com.albevo.player.v2.business.media.model.MusicItem;

public class PlayButtonHelper {
    private MusicItem feedModel;
    private ImageView playIcon;

    public PlayButtonHelper(View itemView, View.OnClickListener listener) {
        playIcon = itemView.findViewById(R.id.videoPlayAction);
        playIcon.setOnClickListener(listener);
    }

    public void bind(MusicItem musicItem) {
        this.feedModel = musicItem;
        playIcon.setVisibility(View.GONE);
    }

    public void hidePlayIcon() {
        playIcon.setVisibility(View.GONE);
    }

    public void showPlayIcon() {
        playIcon.setImageResource(R.drawable.ic_video_play);
    }

    public void showPauseIcon() {
        playIcon.setImageResource(R.drawable.ic_video_pause);
    }

    /**
     * Sets the same drawable as showPauseIcon.
     */
    public void showPauseIconAgain() {
        playIcon.setImageResource(R.drawable.ic_video_pause);
    }
}
