/*
 * Static lifecycle dispatch points that holders forward destroy, pause and resume to; each body is
 * empty, so a call currently has no effect.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder;

public final class HolderLifecycleHelper {
    public static void dispatchDestroy(HolderLifecycle holder) {}

    public static void dispatchPause(HolderLifecycle holder) {}

    public static void dispatchResume(HolderLifecycle holder) {}
}
