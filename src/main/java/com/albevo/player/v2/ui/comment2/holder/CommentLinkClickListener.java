/*
 * Adapts TextLinkMovementMethod callbacks to a comment holder: link taps go to
 * CommentExpandableHolder.handleLinkClick, and link styling goes to LinkStyleHelper.
 */
package com.albevo.player.v2.ui.comment2.holder;

import android.widget.TextView;

import com.albevo.player.v2.widget.textview.LinkStyleHelper;
import com.albevo.player.v2.widget.textview.TextLinkMovementMethod;

public final class CommentLinkClickListener implements TextLinkMovementMethod.OnLinkClickListener {
    public final CommentExpandableHolder holder;

    public CommentLinkClickListener(CommentExpandableHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLinkClick(String url) {
        // Returns the holder's result, which is true for every URL.
        return CommentExpandableHolder.handleLinkClick(holder, url);
    }

    @Override
    public void applyLinkStyle(TextView widget) {
        LinkStyleHelper.apply(this, widget);
    }
}
