/*
 * Adjusts SimplyFeedItemCard so it never shows the bottom line. When content is hidden it also
 * makes rightIcon invisible, which keeps the icon's space in the layout.
 */
package com.albevo.player.v2.widget.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class SimplyRankFeedItemCard extends SimplyFeedItemCard {
    public SimplyRankFeedItemCard(Context context) {
        super(context);
    }

    @Override
    protected boolean shouldShowBottomLine() {
        return false;
    }

    @Override
    protected void onHideContent() {
        super.onHideContent();
        rightIcon.setVisibility(View.INVISIBLE);
    }

    public SimplyRankFeedItemCard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SimplyRankFeedItemCard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
