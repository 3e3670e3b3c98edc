package com.albevo.combine.utils;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;

import ad.model.FeedAdInfo;

/**
 * Builds and fills the view of a native ad: the ad adapters ask for a view of the ad's type, have
 * it bound to the ad's material, then register the returned click views with the ad SDK.
 */
public abstract class AdViewFactory {

    /** The views a subclass's bindView collects for click registration. */
    protected final List<View> clickViews = new java.util.ArrayList<>();

    public abstract View createView(@NonNull Context context, int type);

    public abstract void bindView(@NonNull View view, @NonNull FeedAdInfo material);

    public List<View> getClickableViews() {
        return clickViews;
    }

    public List<View> getClickViews() {
        return getClickableViews();
    }

    public List<View> getViews() {
        return getClickViews();
    }

    public void bind(@NonNull View view, @NonNull FeedAdInfo material) {
        bindView(view, material);
    }

    public void bindData(@NonNull View view, @NonNull FeedAdInfo material) {
        bindView(view, material);
    }

    public void bindViews(@NonNull View view, @NonNull FeedAdInfo material) {
        bindView(view, material);
    }

    public void bindMaterial(@NonNull View view, @NonNull FeedAdInfo material) {
        bindView(view, material);
    }
}
