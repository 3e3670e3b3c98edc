package com.albevo.player.main.feed.detail;

import android.app.Activity;

import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.MediaPool;

import app.model.SourceSlot;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Keeps the feed detail page that is open now: the page attaches itself when it is created and
 * releases itself when it is destroyed, so the player can tell whether a detail is showing and
 * close it. The fields name the same helper for callers that reach it through them.
 */
public final class FeedDetailHelper {
    public static final FeedDetailHelper INSTANCE = new FeedDetailHelper();
    public static final FeedDetailHelper Companion = INSTANCE;
    public static final FeedDetailHelper Channels = INSTANCE;

    private static WeakReference<Activity> detailPage;
    private static boolean resumed;

    private FeedDetailHelper() {
    }

    public static void attach(Activity activity) {
        detailPage = new WeakReference<>(activity);
    }

    /** Forgets the page if it is the attached one; finish also ends it when it is still running. */
    public static void release(Activity activity, boolean finish) {
        Activity page = detailPage == null ? null : detailPage.get();
        if (page != activity) {
            return;
        }
        detailPage = null;
        resumed = false;
        if (finish && page != null && !page.isFinishing()) {
            page.finish();
        }
    }

    public static void setResumed(boolean isResumed) {
        resumed = isResumed;
    }

    /**
     * A detail page is attached and still running behind another screen: a song change from
     * elsewhere closes it (the player calls close). The page in front plays its own songs.
     */
    public static boolean isShowing() {
        Activity page = detailPage == null ? null : detailPage.get();
        return page != null && !page.isFinishing() && !resumed;
    }

    /** With the detail page on, the recommend feed opens a row's detail on a click. */
    public static boolean isDetailChannel(String channel) {
        return FeedDetailConfig.isEnabled() && "reco".equals(channel);
    }

    /** Caches the feed's songs by code, so a detail page opened from the feed resolves them. */
    public void prefetchDetails(List<SourceSlot> items) {
        if (!FeedDetailConfig.isEnabled() || items == null) {
            return;
        }
        for (SourceSlot slot : items) {
            if (slot.getSource() instanceof FeedItemWrapper) {
                MusicItem model = ((FeedItemWrapper) slot.getSource()).getFeedModel();
                if (model != null) {
                    MediaPool.getInstance().cacheModel(model.getCode(), model);
                }
            }
        }
    }

    public static void close() {
        Activity page = detailPage == null ? null : detailPage.get();
        if (page != null) {
            release(page, true);
        }
    }
}
