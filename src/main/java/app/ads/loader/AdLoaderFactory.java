/*
 * Abstract factory that builds the sub-loader for one ad source; AdLoaderRegistry keeps one
 * instance per page id.
 */
package app.ads.loader;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ad.listener.AdLoadListener;

import com.cmcm.cmgame.adnew.data.AdInfo;
import com.cmcm.cmgame.adnew.data.AdRequest;
import com.cmcm.cmgame.adnew.loader.AdLoader;

import config.GameConfigBase;

/**
 * <p/>
 * 广告子加载类抽象工厂
 */

public abstract class AdLoaderFactory {

    /**
     * Returning null is allowed; the registry then substitutes an EmptyAdLoader.
     */
    public abstract AdLoader create(@NonNull Activity activity, @NonNull AdInfo adInfo, @Nullable GameConfigBase gameConfigBase,
                                    @Nullable AdLoadListener listener, @Nullable AdRequest adRequest);
}
