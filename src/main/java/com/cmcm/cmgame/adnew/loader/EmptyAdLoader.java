/*
 * A loader link that loads nothing: doLoad passes control straight to the next loader. Logging and
 * event and error reporting are switched off, so this link only shapes the chain order and leaves
 * no reports of its own.
 */
package com.cmcm.cmgame.adnew.loader;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.adnew.data.AdInfo;
import com.cmcm.cmgame.adnew.data.AdRequest;

import app.ad.listener.AdLoadListener;
import config.GameConfigBase;

/**
 * 空Loader，不加载广告，直接交给下一个Loader
 */

public class EmptyAdLoader extends AdLoader {
    public EmptyAdLoader(@NonNull Activity activity,
                         @NonNull AdInfo adInfo,
                         GameConfigBase adProvider,
                         @Nullable AdLoadListener listener,
                         @Nullable AdRequest request) {
        super(activity, adInfo, adProvider, listener, request);
    }

    @Override
    protected void doLoad() {
        // Calling loadNext directly skips the failure reporting that ListenerDelegate.onLoadError
        // would trigger.
        loadNext();
    }

    @Override
    protected String getLoaderName() {
        return "empty";
    }


    @Override
    protected boolean shouldLogError() {
        return false;
    }

    @Override
    protected void reportEvent(byte action) {
        // 不用上报
    }

    @Override
    protected void reportError(String placementId, int errorCode, String errorMsg) {
        // 不用上报广告错误
    }
}
