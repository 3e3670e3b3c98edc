package com.talrario.gdtfit.loader;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.adnew.data.AdInfo;
import com.cmcm.cmgame.adnew.data.AdRequest;
import com.cmcm.cmgame.adnew.loader.AdLoader;

import app.ad.listener.AdLoadListener;
import app.ads.loader.AdLoaderFactory;
import config.GameConfigBase;

/**
 * The GDT (优量汇) loader factory of the game SDK. No GDT loader class is bundled, so it builds
 * none: AdLoaderRegistry then gives the EmptyAdLoader for every GDT ad id.
 */
public class GdtLoaderFactory extends AdLoaderFactory {

    @Override
    public AdLoader create(@NonNull Activity activity, @NonNull AdInfo adInfo, @Nullable GameConfigBase configBase, @Nullable AdLoadListener listener, @Nullable AdRequest request) {
        return null;
    }
}
