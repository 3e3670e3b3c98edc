/*
 * Captures every argument of PasterAdHelper.loadAdFor except the native ad adapter, so the call
 * can be handed around as a Kotlin one-argument function. Invoking it supplies the adapter and
 * runs the load with the stored values.
 */
package com.albevo.player.v2.ui.modules.detailstyle2.helper;

import android.app.Activity;
import android.view.View;

import kotlin.jvm.functions.Function1;

import com.albevo.player.v2.business.config.model.HomeEntryConfig;
import com.albevo.player.v2.persistent.sp.AdConfigSpPersistent;

import org.json.JSONObject;

import evtevex.AvoidAdMode;
import evtevex.EvteVex;

import ad.nativead2.BaseNativeAdapter;

public final class FeedActionInvoker implements Function1 {
    public final PasterAdHelper handler;
    public final View anchorView;
    public final Activity activity;
    public final JSONObject extraJson;
    public final AvoidAdMode touchMode;
    public final HomeEntryConfig feedConfig;
    public final AdConfigSpPersistent spStore;
    public final EvteVex detailAdInfo;
    /**
     * Holds the constructor's actionStartTime value.
     */
    public final long timestamp;

    public FeedActionInvoker(
            PasterAdHelper handler,
            View anchorView, Activity activity,
            JSONObject extraJson,
            AvoidAdMode touchMode,
            HomeEntryConfig feedConfig,
            AdConfigSpPersistent spStore,
            EvteVex detailAdInfo,
            long actionStartTime
    ) {
        this.handler = handler;
        this.anchorView = anchorView;
        this.activity = activity;
        this.extraJson = extraJson;
        this.touchMode = touchMode;
        this.feedConfig = feedConfig;
        this.spStore = spStore;
        this.detailAdInfo = detailAdInfo;
        this.timestamp = actionStartTime;
    }

    /**
     * adapter must be a BaseNativeAdapter or null; any other type throws ClassCastException. The result
     * of loadAdFor is returned unchanged.
     */
    @Override
    public final Object invoke(Object adapter) {
        // The captured values go first, in constructor order, and the adapter goes last. Each
        // invocation forwards the same captured values.
        return PasterAdHelper.loadAdFor(
                this.handler,
                this.anchorView,
                this.activity,
                this.extraJson,
                this.touchMode,
                this.feedConfig,
                this.spStore,
                this.detailAdInfo,
                this.timestamp,
                (BaseNativeAdapter) adapter
        );
    }
}
