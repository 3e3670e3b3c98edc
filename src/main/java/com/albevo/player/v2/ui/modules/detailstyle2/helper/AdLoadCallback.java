/*
 * Receives the lifecycle events of one paster ad adapter while it parses its material, and decides
 * whether and when that ad reaches PasterAdHelper for rendering. When the adapter reports ready,
 * it is stored on the helper and its material type chooses the path. Missing material or type 0
 * destroys the adapter. Type 1 renders at once. Types 2 and 3 first load their image through Glide
 * with an ImageLoadCallback, which renders only after the bitmap arrives. onProgress counts as a
 * failed request and clears the helper's loading flag so a later showAd can request again.
 */
package com.albevo.player.v2.ui.modules.detailstyle2.helper;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.business.config.model.HomeEntryConfig;
import com.albevo.player.v2.persistent.sp.AdConfigSpPersistent;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.utils.glide.GlideImageHelper;

import ad.model.FeedAdInfo;
import elralin.AdEntry;
import evtevex.AvoidAdMode;
import evtevex.EvteVex;
import ad.nativead2.BaseNativeAdapter;
import app.task.callback.TaskEventListener;
import app.task.callback.TaskEventNotifier;
import util.ListUtils;
import util.StringUtils;

/**
 * Holds every argument renderAdFor needs, so ImageLoadCallback can finish the render later by
 * reading these fields.
 */
class AdLoadCallback implements TaskEventListener {
    final PasterAdHelper helper;
    final BaseNativeAdapter wrapper;
    final Activity activity;
    final AvoidAdMode touchMode;
    final HomeEntryConfig initModel;
    final AdConfigSpPersistent adPersistent;
    final EvteVex detailAdInfoModel;
    final long nowTimeMills;

    @Override
    public void onProgress(AdEntry<?> t, String message) {
        // Clearing loading here is what lets the next showAd start a new request, since showAd
        // skips while loading is set.
        Logger.e(PasterAdHelper.TAG, "fail:onRequestFailure :" + message);
        PasterAdHelper.setLoading(helper, false);
    }

    @Override
    public void onResumed(@NonNull AdEntry<?> iCombineAd) {
        // The adapter is stored on the helper before its material is checked, so the helper's
        // onPause, onResume and closeAd can reach it from this point on.
        PasterAdHelper.setAdWrapper(helper, wrapper);
        FeedAdInfo adInfoModel = wrapper.getMaterial();
        if (adInfoModel == null) {
            wrapper.onDestroy();
            return;
        }
        // 无广告 直接销毁
        if (adInfoModel.getAdType() == 0) {
            wrapper.onDestroy();
            return;
        }
        if (adInfoModel.getAdType() == 1) {
            //视频类广告可直接渲染
            PasterAdHelper.renderAdFor(helper, activity, touchMode, wrapper, initModel, adPersistent, detailAdInfoModel, nowTimeMills);
        } else {
            // Type 2 uses the single image URL and type 3 the first entry of the URL list; any
            // other type, or type 3 with an empty list, yields "" and the adapter is destroyed
            // below.
            String imgUrl;
            if (adInfoModel.getAdType() == 2) {
                imgUrl = adInfoModel.getImageUrl();
            } else if (adInfoModel.getAdType() == 3) {
                if (ListUtils.hasIndex(adInfoModel.getImageUrls(), 0)) {
                    imgUrl = adInfoModel.getImageUrls().get(0);
                } else {
                    imgUrl = "";
                }
            } else {
                imgUrl = "";
            }
            if (StringUtils.isEmpty(imgUrl)) {
                wrapper.onDestroy();
                return;
            }
            // The fetched bitmap is only a readiness signal: rendering waits until Glide confirms
            // the image can load, and the binders then load it again by URL.
            GlideImageHelper.loadBitmapWithError(PasterAdHelper.getAdContainer(helper).getContext(), imgUrl, new ImageLoadCallback(this));
        }
    }

    AdLoadCallback(PasterAdHelper helper, BaseNativeAdapter wrapper, Activity activity, AvoidAdMode touchMode, HomeEntryConfig initModel, AdConfigSpPersistent adPersistent, EvteVex detailAdInfoModel, long nowTimeMills) {
        this.helper = helper;
        this.wrapper = wrapper;
        this.activity = activity;
        this.touchMode = touchMode;
        this.initModel = initModel;
        this.adPersistent = adPersistent;
        this.detailAdInfoModel = detailAdInfoModel;
        this.nowTimeMills = nowTimeMills;
    }


    @Override
    public void onPending(AdEntry<?> iCombineAd) {
    }

    @Override
    public void onCompleted(AdEntry<?> wrapper) {
        // Sends a page-element tracking event with the paster-ad click string and the current
        // touch mode value.
        TrackHelper.trackPageElement(AppContext2.getContext().getString(R.string.track_detail_paster_ad_click), AppContext2.getContext().getString(R.string.track_detail_paster_ad), touchMode.getValue());
    }

    /**
     * This callback and the ones below pass the adapter event on to TaskEventNotifier, with this
     * listener as the source.
     */
    @Override
    public void onCancelled(AdEntry adEntry) {
        TaskEventNotifier.notifyRemoved(this, adEntry);
    }

    @Override
    public void onFailed(AdEntry adEntry, String error) {
        TaskEventNotifier.notifyFailed(this, adEntry, error);
    }

    @Override
    public void onPaused(AdEntry adEntry) {
        TaskEventNotifier.notifyResumed(this, adEntry);
    }

    @Override
    public void onStarted(AdEntry adEntry) {
        TaskEventNotifier.notifyPaused(this, adEntry);
    }

    @Override
    public void onRetrying(AdEntry adEntry) {
        TaskEventNotifier.notifyCancelled(this, adEntry);
    }

    @Override
    public void onSkipped(AdEntry adEntry) {
        TaskEventNotifier.notifyCompleted(this, adEntry);
    }

    @Override
    public void onRemoved(AdEntry adEntry) {
        TaskEventNotifier.notifyPending(this, adEntry);
    }
}
