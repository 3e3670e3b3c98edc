/*
 * Inflates the main activity layout on a dedicated high-priority thread so the result can be
 * picked up later through getView. From that same thread it then builds the header view kept by
 * ArchViewHolder and asks the feed view pool to prepare its header.
 */
package com.albevo.player.v2.ui.main.startup.steps;

import android.content.Context;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;

import com.albevo.fm.R;
import com.albevo.player.v2.utils.StartupTracer;
import com.albevo.player.v2.widget.feed.FeedRecycledViewPool;

public class ArchViewStep {
    private static final String TAG = "ArchViewStep";
    private final Context context;
    /**
     * Written once by the inflate thread and volatile for cross-thread visibility; null until
     * inflation finishes, so callers must handle null.
     */
    private volatile View view;

    public ArchViewStep(Context context) {
        StartupTracer.recordEvent("main activity arch view inflate start");
        this.context = context;
    }

    public void startInflateThread() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Both the Linux thread priority and the Java priority are raised to push this
                // inflation ahead of other startup work.
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                ArchViewStep.this.view = LayoutInflater.from(ArchViewStep.this.context).inflate(R.layout.activity_main, null);
                StartupTracer.recordEvent("main activity arch view inflate end");
                ArchViewHolder.getInstance().initView(ArchViewStep.this.context);
                FeedRecycledViewPool.getInstance().prepareHeader(ArchViewStep.this.context);
            }
        }.start();
    }

    public View getView() {
        return view;
    }
}
