/*
 * Static do-nothing counterparts of the seven TaoGeListView callbacks. Each takes the view as its
 * first argument, followed by that callback's own parameters, and ignores all of them.
 */
package com.albevo.player.v2.ui.taoge;

import app.playlist.model.PlaylistDetail;
import app.playlist.store.PlayListIndexEntity;
import feed.FeedPage;

public final class TaoGeViewDefaults {
    public static void showError(TaoGeListView v, String msg) {

    }

    public static void onLiked(TaoGeListView v, boolean isLiked) {

    }

    public static void onUnfollowed(TaoGeListView v) {

    }

    public static void showDetail(TaoGeListView v, PlaylistDetail model) {

    }

    public static void showFeed(TaoGeListView v, FeedPage feedListModelV2, boolean isRefresh) {

    }

    public static void finishRefresh(TaoGeListView v, boolean isRefresh) {

    }

    public static void showSongs(TaoGeListView v, PlayListIndexEntity model) {

    }
}
