package com.cmcm.cmgame.utils;

import android.app.Activity;

import com.cmcm.cmgame.adchain.AdLoadChain;
import com.cmcm.cmgame.adnew.result.AdResult;

import java.lang.ref.WeakReference;
import java.util.List;

import app.ad.listener.EmptyAdLoadListener;

/**
 * Loads the ad of a card slot of the game center through the ad chain of that slot (the slot id
 * is the chain's page id) and hands back the first ad loaded.
 */
public class AdLoader {
    private final WeakReference<Activity> activity;

    public AdLoader(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void loadAd(String seatId, final LoadCallback callback) {
        Activity host = activity.get();
        if (host == null || seatId == null) {
            return;
        }
        new AdLoadChain(seatId, host, null, new EmptyAdLoadListener() {
            @Override
            public void onAdLoaded(List<AdResult<?>> adModeList) {
                if (adModeList != null && !adModeList.isEmpty()) {
                    callback.onAdLoaded(adModeList.get(0));
                }
            }
        }).load();
    }

    public interface LoadCallback {
        void onAdLoaded(AdResult<?> result);
    }
}
