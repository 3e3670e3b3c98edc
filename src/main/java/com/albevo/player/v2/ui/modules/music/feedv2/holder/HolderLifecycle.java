/*
 * Page lifecycle calls a holder receives: destroy, pause and resume, none of them taking
 * arguments.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder;

public interface HolderLifecycle {
    void onDestroy();
    void onPause();
    void onResume();
}
