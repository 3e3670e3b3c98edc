package com.albevo.player.v2.ui.modules.detailstyle2;

import android.view.View;

/**
 * What the detail page tells its holders and lyric views: whether lyrics may be shown at all,
 * whether the user has hidden them, whether the host is the detail page; and the page's clicks.
 */
public interface ClickCallback {
    boolean canShowLrc();

    boolean isLrcHidden();

    boolean isDetailPage();

    void onCommentPanelToggle(boolean open);

    void onUserRecommendClick(View view);

    void onAvatarClick(View view);
}
