/*
 * Process-wide holder for a pre-built MusicHeaderLayout. The nested holder class creates the
 * instance lazily, so the first getInstance call records the inflate-start trace event. initView,
 * called from the inflate thread, fills the view and records the end event.
 */
package com.albevo.player.v2.ui.main.startup.steps;

import android.content.Context;
import android.view.View;

import com.albevo.player.v2.ui.modules.music.MusicHeaderLayout;
import com.albevo.player.v2.utils.StartupTracer;

public class ArchViewHolder {

    /**
     * Volatile so a view set on the inflate thread is visible to main-thread readers; null until
     * initView runs.
     */
    private volatile View view;

    private ArchViewHolder() {
        StartupTracer.recordEvent("main fragment arch view inflate start");
    }

    public void initView(Context context) {
        view = new MusicHeaderLayout(context);

        StartupTracer.recordEvent("main fragment arch view inflate end");
    }

    public static ArchViewHolder getInstance() {
        return Holder.getInstance();
    }

    public View getView() {
        return view;
    }

    private static class Holder {
        private static final ArchViewHolder INSTANCE = new ArchViewHolder();

        static ArchViewHolder getInstance() {
            return INSTANCE;
        }
    }
}
