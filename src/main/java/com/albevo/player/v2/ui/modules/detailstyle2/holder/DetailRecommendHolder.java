package com.albevo.player.v2.ui.modules.detailstyle2.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.modules.detailstyle2.ClickCallback;

import java.lang.ref.WeakReference;

/**
 * Detail page for a recommended song: the cover page of DetailBaseHolder.
 */
public class DetailRecommendHolder extends DetailBaseHolder {

    public DetailRecommendHolder(View fragmentView, @NonNull View itemView, TrackInfo trackBundle, WeakReference<ClickCallback> commonClickWeakReference) {
        super(fragmentView, itemView, trackBundle, commonClickWeakReference);
    }
}
