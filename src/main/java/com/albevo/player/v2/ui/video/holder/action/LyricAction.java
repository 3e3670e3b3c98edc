/*
 * Reuses CommentAction, changing only getCommentLabel to return the lyric string resource
 * track_element_lrc.
 */
package com.albevo.player.v2.ui.video.holder.action;

import android.content.Context;

import com.albevo.fm.R;

public class LyricAction extends CommentAction {

    @Override
    protected String getCommentLabel(Context context) {
        return context.getString(R.string.track_element_lrc);
    }
}
