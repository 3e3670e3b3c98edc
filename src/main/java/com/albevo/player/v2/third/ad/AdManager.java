/*
 * Sets up third-party ad SDKs and fetches the ad summary for callers, through one shared instance.
 * initBaiduSdk configures and starts BDManager while a static flag is unset. When the SDK reports
 * success, it binds the current account's id and adds a listener that binds again on each later
 * login. initCombineAds builds one AdConfig holding each network's app ids and passes it to
 * ad.loader.AdManager, with an atomic flag letting only the first call through. loadAd fetches
 * AdInfo on a worker pool and reports the result through AdLoadCallback, and initAppLog starts the
 * app-log helper with the channel and app name.
 */
package com.albevo.player.v2.third.ad;

import android.app.Application;
import android.content.Context;

import app.ad.AdInfo;

import com.dorvanor.sdk.BDInitListener;
import com.dorvanor.sdk.manager.BDAdvanceConfig;
import com.dorvanor.sdk.manager.BDManager;
import com.albevo.combine.config.AdConfig;
import com.albevo.player.base.manager.account.AccountListener;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.services.base.AppConfig;
import com.albevo.player.services.base.AppContextHolder;
import com.albevo.player.services.base.ChannelUtils;
import com.qq.e.R;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.services.applog.AppLogHelper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 三方广告Manager
 */
public class AdManager {
    /**
     * This flag keeps the body of initCombineAds to a single run, even when several threads call
     * it at the same time.
     */
    private final AtomicBoolean combineInitFlag = new AtomicBoolean(false);

    public void initBaiduSdk(Application application) {
        // This check uses a plain static boolean rather than the atomic flag used by
        // initCombineAds.
        if (!baiduInitialized) {
            BDAdvanceConfig.getInstance()
                    .setAppName(application.getResources().getString(R.string.app_name))
                    .setDebug(false)
                    .enableAudit(false);
            BDManager.getStance().init(application,
                    "YOUR_BD_APP_KEY",
                    new BDInitListener() {
                        @Override
                        public void onSuccess() {
                            // A login type of 1 binds the user id and a login type of 2 binds the
                            // third-party id. Any other type binds nothing until a later onLogin.
                            if (AccountManager.getInstance().getLoginType() == 1) {
                                new StringBuilder().append("has log in=").append(AccountManager.getInstance().getUserId());
                                BDManager.getStance().bindUserData(application, "YOUR_BD_APP_KEY",
                                        "cuid=" + AccountManager.getInstance().getUserId());
                            } else if (AccountManager.getInstance().getLoginType() == 2) {
                                new StringBuilder().append("has visitor in=").append(AccountManager.getInstance().getThirdPartyId());
                                BDManager.getStance().bindUserData(application, "YOUR_BD_APP_KEY",
                                        "cuid=" + AccountManager.getInstance().getThirdPartyId());
                            }
                            // The listener is added each time onSuccess runs. Only onLogin makes a
                            // call, so onLogout and onSessionEnd leave the SDK untouched.
                            AccountManager.getInstance().addAccountListener(new AccountListener() {

                                @Override
                                public void onLogin() {
                                    new StringBuilder().append("to login uid=").append(AccountManager.getInstance().getUserId());
                                    BDManager.getStance().bindUserData(application, "YOUR_BD_APP_KEY",
                                            "cuid=" + AccountManager.getInstance().getUserId());
                                }

                                @Override
                                public void onLogout() {
                                }

                                @Override
                                public void onSessionEnd(boolean isDestroy) {

                                }
                            });
                        }

                        @Override
                        public void onError(int i, String s) {
                        }
                    });
            // The flag is set as soon as init is called, before onSuccess or onError fires, so
            // isInitialized means that init was started.
            baiduInitialized = true;
        }
    }

    public void initCombineAds() {
        // CAS 是线程安全的 只会生效一次
        if (!combineInitFlag.compareAndSet(false, true)) {
            return;
        }
        // The flag is already true at this point, so if building the config or initialize throws,
        // later calls still return early.
        AdConfig config = new AdConfig.Builder()
                .setDebug(AppConfig.getInstance().isDebug())
                .setAppId("YOUR_COMBINE_APP_ID")
                .setExtra("YOUR_WECHAT_APP_ID")
                .setGdt("YOUR_GDT_APP_ID")
                .setOceanEngine("YOUR_OCEAN_ENGINE_APP_ID")
                .setKs("YOUR_KS_APP_ID")
                .setAlbevo("YOUR_COMBINE_APP_KEY")
                .setSigmob("YOUR_SIGMOB_APP_ID", "YOUR_SIGMOB_APP_KEY")
                .setVivo("YOUR_VIVO_APP_ID")
                .setYky("YOUR_YKY_APP_ID")
                .setOppo("YOUR_OPPO_APP_ID")
                .setHuawei("YOUR_HUAWEI_APP_ID")
                .setBaidu("YOUR_BAIDU_APP_ID")
                .setBeizi("YOUR_BEIZI_APP_ID")
                .setMintegral("YOUR_MINTEGRAL_APP_ID", "YOUR_MINTEGRAL_APP_KEY")
                .setJad("YOUR_JAD_APP_ID")
                .setUm("YOUR_UMENG_APP_KEY", "YOUR_UMENG_APP_SECRET")
                .build();
        // The fully qualified name is needed because this class has the same simple name,
        // AdManager.
        ad.loader.AdManager.getInstance().initialize(config);
    }

    public void loadAd(AdLoadCallback loadAdCallback) {
        // getAdConfig runs on the worker pool. A non-null result goes to onSuccess, a null result
        // becomes onError("data is null"), and a thrown exception goes to onError with its
        // localized message. A null callback gets nothing.
        WorkPoolAgent.getInstance()
                .supply(AdManager::getAdConfig)
                .then(aResult -> notifyLoadResult(loadAdCallback, aResult))
                .onError(e -> notifyLoadError(loadAdCallback, e))
                .apply();
    }

    // 定义一个内部类形式的静态加载器
    private static class AdManagerHolder {
        /**
         * The instance is created the first time getInstance initializes this holder.
         */
        private static final AdManager instance = new AdManager();
        static AdManager get() {
            return instance;
        }
    }

    // 直接使用静态加载器来获取实例
    public static AdManager getInstance() {
        return AdManagerHolder.get();
    }

    private static final String TAG = "KYAdManager";
    private static boolean baiduInitialized = false;

    private static AdInfo getAdConfig() {
        return DomainFacade.getInstance().getComponent().getAdBusinessApi().getAdSummary();
    }

    private static boolean notifyLoadError(AdLoadCallback loadAdCallback, Throwable e) {
        if (loadAdCallback != null) {
            // getLocalizedMessage can return null, so onError may receive a null message.
            loadAdCallback.onError(e.getLocalizedMessage());
        }
        return false;
    }

    private static void notifyLoadResult(AdLoadCallback loadAdCallback, AdInfo aResult) {
        if (loadAdCallback != null) {
            if (aResult != null) {
                loadAdCallback.onSuccess(aResult);
            } else {
                loadAdCallback.onError("data is null");
            }
        }
    }

    /**
     * This reflects only the Baidu flag, not the combined-ads flag.
     */
    public boolean isInitialized() {
        return baiduInitialized;
    }

    public void initAppLog(Context context) {
        // The app version is passed as a fixed string here and is not read from the package.
        AppLogHelper.getInstance().init(context, "YOUR_APPLOG_APP_ID",
                ChannelUtils.getChannel(context),
                "5.21.23",
                AppContextHolder.getContext().getString(R.string.app_name),
                "china");
    }
}
