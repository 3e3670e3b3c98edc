/*
 * Maps page-id strings to loader factories, filled once when the class initializes. createLoader
 * looks up the ad's page id and asks that factory for a loader. It falls back to EmptyAdLoader
 * when no factory is registered or the factory returns null, so it never returns null.
 */
package app.ads.loader;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ad.listener.AdLoadListener;

import com.cmcm.cmgame.adnew.data.AdInfo;
import com.cmcm.cmgame.adnew.data.AdRequest;
import com.cmcm.cmgame.adnew.loader.AdLoader;
import com.cmcm.cmgame.adnew.loader.EmptyAdLoader;
import com.cmcm.cmgame.adnew.tt.loader.TtAdLoaderFactory;
import com.talrario.gdtfit.loader.GdtLoaderFactory;

import java.util.HashMap;
import java.util.Map;

import config.GameConfigBase;

/**
 * <p/>
 * 工厂注册类【用以获取对应广告源的子加载类】
 */

public class AdLoaderRegistry {

    /**
     * Written only by registerLoaders during static initialization; afterwards it is only read, by
     * lookup.
     */
    private static Map<String, AdLoaderFactory> loaders = new HashMap<>();
    static {
        registerLoaders();
    }

    public static AdLoader createLoader(@NonNull Activity activity, @NonNull AdInfo adInfo, @Nullable GameConfigBase gameConfigBase,
                                        @Nullable AdLoadListener listener, @Nullable AdRequest adRequest) {
        AdLoaderFactory adLoaderFactory = loaders.get(adInfo.getPageId());
        AdLoader adLoader = null;
        if (adLoaderFactory != null) {
            adLoader = adLoaderFactory.create(activity, adInfo, gameConfigBase, listener, adRequest);
        }
        if (adLoader == null) {
            adLoader = new EmptyAdLoader(activity, adInfo, gameConfigBase, listener, adRequest);
        }
        return adLoader;
    }

    private static void registerLoaders() {
        loaders.put("\u7a7f\u5c71\u7532", new TtAdLoaderFactory());
        try {
            // The second factory is created reflectively. If that throws, its key stays
            // unregistered and lookups for it get an EmptyAdLoader.
            AdLoaderFactory gdtLoaderFactory = GdtLoaderFactory.class.newInstance();
            loaders.put("\u4f18\u91cf\u6c47", gdtLoaderFactory);
        } catch (Exception e) {
            // GDT factory unavailable
        }
    }

}
