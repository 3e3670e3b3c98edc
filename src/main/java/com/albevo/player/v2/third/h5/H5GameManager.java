/*
 * Sets up the cmgame H5 game library once per process from a supplied ad configuration. init first
 * posts Toutiao SDK setup through AdSdkInitializer. It then copies ad slot ids and probabilities
 * from GameAdConfig into the library's config objects and hands them, with the application context
 * and a Glide-based image loader, to the library call. An AtomicBoolean shared by all callers lets
 * only the first init do this work, and the singleton is reached through a lazily loaded holder
 * class.
 */
package com.albevo.player.v2.third.h5;

import android.content.Context;
import android.widget.ImageView;

import com.cmcm.cmgame.h_2;
import com.albevo.player.services.base.AppContext;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.concurrent.atomic.AtomicBoolean;

import ad.loader.AdSdkInitializer;

public class H5GameManager {

    private static final String APP_KEY = "YOUR_CMGAME_APP_KEY";

    private static final String SERVER_URL = "https://game-service.example";

    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    private H5GameManager() {}

    public void init(Context context, GameAdConfig params) {
        // compareAndSet lets only the first caller through, even under concurrent calls; later
        // calls return at once and their params are ignored. The flag is set before setup runs, so
        // an exception partway leaves it true and no later call retries.
        if (initialized.compareAndSet(false, true)) {
            AdSdkInitializer.getInstance().postToutiao(context, "YOUR_TT_APP_ID");
            // Each GameAdConfig field is passed to its own setter, so a null params object throws
            // here, after the flag is already set.
            com.cmcm.cmgame.gamedata.a_2 gameInitConfig = new com.cmcm.cmgame.gamedata.a_2();
            gameInitConfig.B(APP_KEY);
            gameInitConfig.A(SERVER_URL);
            //配置穿山甲广告参数
            com.cmcm.cmgame.gamedata.a_2.d_2 ttConfig = new com.cmcm.cmgame.gamedata.a_2.d_2();
            ttConfig.G(params.ttInsId);
            ttConfig.P(params.ttRewardId);
            ttConfig.A(params.ttFullVideoId);
            ttConfig.z(params.ttExpressInteractionId);
            //游戏结束页广告
            ttConfig.B(params.ttGameEndExpressFeedAdId);
            //游戏列表页广告
            ttConfig.E(params.ttGameListExpressFeedId);
            gameInitConfig.X(ttConfig);


            //配置优量汇广告
            com.cmcm.cmgame.gamedata.a_2.b_2 gdtConfig = new com.cmcm.cmgame.gamedata.a_2.b_2();
            //此处值换为你在优量汇那边创建的appid
            gdtConfig.h("YOUR_GDT_APP_ID");
            //激励视频广告位ID
            gdtConfig.n(params.gdtRewardVideoId);
            //Banner广告位ID
            gdtConfig.i(params.gdtBannerId);
            //用于跳入游戏的前置插屏广告位
            gdtConfig.k(params.gdtGameLoadInterId);
            gdtConfig.m(params.gdtPlayGameInterId);
            gdtConfig.j(params.gdtGameListExpressFeedId);
            gameInitConfig.J(gdtConfig);
            // The int probability fields pass through unchanged, with no range check here.
            gameInitConfig.P(params.rewardAdProbability);
            gameInitConfig.I(new com.cmcm.cmgame.gamedata.c_2()
                    .e(params.ttInteractionProbability)
                    .f(params.ttNativeProbability)
                    .d(params.gdtInteractionProbability));
            // 控制游戏列表页
            gameInitConfig.H(params.gameListAdProbability);
            gameInitConfig.U(true)
                    .V(true);

            // The application context from AppContext is used here; the context argument reaches
            // only the Toutiao setup.
            com.cmcm.cmgame.a_2.l(AppContext.getContext(), gameInitConfig, new GlideImageLoader());

        }
    }


    public static H5GameManager getInstance() {
        return SINGLETON_HOLDER.getInstance();
    }

    /**
     * The holder's static field is created when getInstance first loads this class, which the JVM
     * does once and thread-safely.
     */
    private static class SINGLETON_HOLDER {
        private static final H5GameManager INSTANCE = new H5GameManager();

        static H5GameManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Holds the slot ids and integer probabilities that init copies into the library config;
     * string fields left unset are passed on as null and ints as zero.
     */
    public static class GameAdConfig implements HttpMarker {
        private static final long serialVersionUID = -4962887016492197085L;
        public String gameId;
        public String ttInsId;
        public String ttRewardId;
        public String ttFullVideoId;
        public String ttGameEndExpressFeedAdId;
        public String ttGameListExpressFeedId;
        public String ttExpressInteractionId;
        public int ttInteractionProbability;
        public int ttNativeProbability;
        public String gdtRewardVideoId;
        public String gdtBannerId;
        public String gdtGameLoadInterId;
        public String gdtPlayGameInterId;
        public String gdtGameListExpressFeedId;
        public int gdtInteractionProbability;
        public int rewardAdProbability;
        public int gameListAdProbability;
    }


    /**
     * Loads url into imageView with Glide, showing the default resource both while loading and
     * when the load fails.
     */
    public static class GlideImageLoader implements h_2 {
        @Override
        public void a(Context context, String url, ImageView imageView, int defaultImageResId) {
            com.bumptech.glide.Glide.with(context)
                    .load(url)
                    .error(defaultImageResId)
                    .placeholder(defaultImageResId)
                    .into(imageView);
        }
    }
}
