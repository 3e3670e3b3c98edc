/*
 * Base for loaders that fetch ads through the TTAdSdk ad manager. It passes every constructor
 * argument to AdLoader, reports a fixed loader name, and gives subclasses a TTAdNative bound to
 * the held context for their doLoad requests.
 */
package com.cmcm.cmgame.adnew.tt.loader;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cmcm.cmgame.adnew.data.AdInfo;
import com.cmcm.cmgame.adnew.data.AdRequest;
import com.cmcm.cmgame.adnew.loader.AdLoader;
import app.ad.listener.AdLoadListener;
import config.GameConfigBase;

public abstract class TtAdLoader extends AdLoader {

    public TtAdLoader(@NonNull Activity context, @NonNull AdInfo adInfo, GameConfigBase gameConfigBase, @Nullable AdLoadListener listener, @Nullable AdRequest request) {
        super(context, adInfo, gameConfigBase, listener, request);
    }

    @Override
    protected String getLoaderName() {
        return "穿山甲";
    }
    /**
     * Builds a new TTAdNative on each call from the context field that AdLoader holds, so every
     * load gets its own native instance.
     */
    TTAdNative createAdNative2() {
        return TTAdSdk.getAdManager().createAdNative(context);
    }
}
