package com.albevo.player.main.feed.detail;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the feed detail page that is open now: the page attaches itself when it is created and
 * releases itself when it is destroyed, so the player can tell whether a detail is showing and
 * close it. The fields name the same helper for callers that reach it through them.
 */
public final class FeedDetailHelper {
    public static final FeedDetailHelper INSTANCE = new FeedDetailHelper();
    public static final FeedDetailHelper Companion = INSTANCE;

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

    /** A detail page is attached, still running and in the foreground. */
    public static boolean isShowing() {
        Activity page = detailPage == null ? null : detailPage.get();
        return page != null && !page.isFinishing() && resumed;
    }

    public static void close() {
        Activity page = detailPage == null ? null : detailPage.get();
        if (page != null) {
            release(page, true);
        }
    }
}
