/*
 * Starts each of the app's ad and related SDKs at most once per process and records which ones are
 * up. Every init method checks or claims its own static AtomicBoolean before calling the SDK, and
 * the matching isXInitialized getter reads that same flag. Where an SDK's controller asks what it
 * may collect, the answer comes from the AdConfig2 returned by
 * AdManager.getInstance().getSdkConfig(), and some controllers are given the cached OAID from
 * getOaid instead. The single instance from getInstance is an Observable: the MimoSdk,
 * VivoAdManager and TTAdSdk callbacks mark it changed and notify observers with a per-SDK string,
 * so observers learn when an asynchronous init has reported back.
 */
package ad.loader;

import util.StringUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.beizi.fusion.BeiZiCustomController;
import com.beizi.fusion.BeiZis;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.cdo.oaps.api.Oaps;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.huawei.openalliance.ad.inter.HiAd;
import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.albevo.combine.config.AdConfig2;
import com.albevo.combine.config.AdSettings;
import com.albevo.combine.config.AdSlot2;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.MainHandler;
import com.albevo.player.services.base.AppContext2;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.SdkConfig;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.system.a_2;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.QMConfig;
import com.qumeng.advlib.core.QMCustomControl;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.tencent.klevin.KlevinConfig;
import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.listener.InitializationListener;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.Map;
import java.util.Observable;
import java.util.concurrent.atomic.AtomicBoolean;

import ads.core.AdSdk;

/**
 * Extends java.util.Observable for setChanged and notifyObservers; notifyObservers delivers
 * nothing unless setChanged ran first on the same instance, which is why every notify in this
 * class comes after a setChanged.
 */
public class AdSdkInitializer extends Observable {

    /**
     * The flags are static and shared by the whole process. Most are claimed with compareAndSet
     * before the SDK call, so true means init was started and a repeat or concurrent call returns
     * at once; ksInitialized, mimoInitialized, vivoInitialized and klevinInitialized are also
     * written from SDK results and can fall back to false.
     */
    public static final AtomicBoolean gdtInitialized = new AtomicBoolean(false);

    public static final AtomicBoolean ksInitialized = new AtomicBoolean(false);

    public static final AtomicBoolean windInitialized = new AtomicBoolean(false);

    public static final AtomicBoolean adHelperInitialized = new AtomicBoolean(false);

    public static final AtomicBoolean jadInitialized = new AtomicBoolean(false);

    public static final AtomicBoolean toutiaoInitialized = new AtomicBoolean(false);

    public static final AtomicBoolean klevinInitialized = new AtomicBoolean(false);

    public static final AtomicBoolean mimoInitialized = new AtomicBoolean(false);

    public static final AtomicBoolean baiduInitialized = new AtomicBoolean(false);

    public static final AtomicBoolean qumengInitialized = new AtomicBoolean(false);

    public static final AtomicBoolean umengInitialized = new AtomicBoolean(false);

    public static final AtomicBoolean vivoInitialized = new AtomicBoolean(false);

    public static final AtomicBoolean heytapInitialized = new AtomicBoolean(false);

    public static final AtomicBoolean huaweiInitialized = new AtomicBoolean(false);

    public static final AtomicBoolean mbridgeInitialized = new AtomicBoolean(false);

    public static final AtomicBoolean oapsInitialized = new AtomicBoolean(false);

    public static final AtomicBoolean beiziInitialized = new AtomicBoolean(false);

    /**
     * Filled lazily by getOaid, where null means not yet looked up; because the field is public, a
     * non-null value written here from outside is returned by getOaid as is and never replaced.
     */
    @Nullable
    public String oaid;


    /**
     * Builds the TTAdSdk config for initToutiaoAsync: the app name comes from resources and debug
     * follows AdSettings. The custom controller calls the matching AdConfig2 method each time
     * TTAdSdk asks, instead of copying the values when the config is built.
     */
    private TTAdConfig buildTtConfig(Context context, String appId) {
        final AdConfig2 adConfig = AdManager.getInstance().getSdkConfig();
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName(context.getResources().getString(ResIds.StringRes2.APP_NAME))
                .allowShowNotify(true)
                .debug(AdSettings.getInstance().isDebug())
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false)
                .customController(new TTCustomController() {
                    @Override
                    public boolean alist() {
                        return adConfig.canReadAppList();
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return adConfig.canUseAndroidId();
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return adConfig.canUseLocation();
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return adConfig.canUsePhoneState();
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return adConfig.canUseWifiState();
                    }
                }).build();
    }

    // Cached after the first lookup; an empty string when unavailable.
    @NonNull
    private synchronized String getOaid() {
        // The check and the fill run under the instance lock, so concurrent callers from SDK
        // threads do the lookup only once.
        if (this.oaid == null) {
            try {
                this.oaid = AdManager.getInstance().getSdkConfig().getOaid();
                if (this.oaid == null) {
                    this.oaid = "";
                }
            } catch (Exception e) {
                // A failure while reading the config also caches the empty string, so the lookup
                // is not tried again for the rest of the process.
                this.oaid = "";
            }
        }
        return this.oaid;
    }


    @SuppressLint("MissingPermission")
    public void initBeizi(Context context, String appId) {
        // Claimed before BeiZis.init runs; the flag is not cleared if that call throws, so there
        // is no second attempt.
        if (beiziInitialized.compareAndSet(false, true)) {
            final AdConfig2 adConfig = AdManager.getInstance().getSdkConfig();
            BeiZis.setOaidVersion("1.2.1");
            // Controller method a() always returns false, while b() to e() forward to the
            // AdConfig2 location, device-ID, phone-state and Wi-Fi-state checks, each read when
            // the SDK calls it.
            BeiZis.init(context, appId, new BeiZiCustomController() {
                public boolean a() {
                    return false;
                }

                public boolean b() {
                    return adConfig.canUseLocation();
                }

                public boolean c() {
                    return adConfig.canUseDeviceId();
                }

                public boolean d() {
                    return adConfig.canUsePhoneState();
                }

                public boolean e() {
                    return adConfig.canUseWifiState();
                }
            }, AdSettings.getInstance().getChannel());
            BeiZis.setDownloadDirect(false);
        }
    }

    public void initGdt(Context context, String appId) {
        if (gdtInitialized.compareAndSet(false, true)) {
            final AdConfig2 adConfig = AdManager.getInstance().getSdkConfig();
            // Android-ID reading follows AdConfig2, while device-ID reading and app install-status
            // collection are switched off; all three settings are applied before GDTAdSdk.init is
            // called.
            GlobalSetting.setAgreeReadAndroidId(adConfig.canUseAndroidId());
            GlobalSetting.setAgreeReadDeviceId(false);
            GlobalSetting.setEnableCollectAppInstallStatus(false);
            GDTAdSdk.init(context, appId);
        }
    }

    public void initHuawei(Context context) {
        // No app ID is involved here; both calls fetch HiAd.getInstance(context) and set only
        // logging and the user-info switch.
        if (huaweiInitialized.compareAndSet(false, true)) {
            HiAd.getInstance(context).initLog(false, Log.INFO);
            HiAd.getInstance(context).enableUserInfo(true);
        }
    }

    public void initJad(Context context, String appId) {
        if (jadInitialized.compareAndSet(false, true)) {
            final JadYunSdkConfig config = new JadYunSdkConfig.Builder()
                    .setAppId(appId)
                    .setEnableLog(AdSettings.getInstance().isDebug())
                    .setCustomController(null)
                    .build();
            // Initialized with AppContext2.getApplication() and with no custom controller.
            JadYunSdk.init(AppContext2.getApplication(), config);
        }
    }

    public void initKuaishou(Context context, String appId) {
        // Checked with get() instead of claimed, so the flag becomes true only when KsAdSDK.init
        // returns true; a false return leaves it false and the next call tries again.
        if (!ksInitialized.get()) {
            final AdConfig2 adConfig = AdManager.getInstance().getSdkConfig();
            ksInitialized.set(KsAdSDK.init(AppContext2.getApplication(),
                    new SdkConfig.Builder()
                            .appId(appId)
                            .appName(context.getResources().getString(ResIds.StringRes2.APP_NAME))
                            .showNotification(true)
                            .debug(AdSettings.getInstance().isDebug())
                            .customController(new KsCustomController() {

                                @Override
                                public boolean canReadInstalledPackages() {
                                    return adConfig.canReadAppList();
                                }

                                @Override
                                public boolean canReadLocation() {
                                    return adConfig.canUseLocation();
                                }

                                @Override
                                public boolean canUseNetworkState() {
                                    // Network-state access is tied to the AdConfig2 Wi-Fi-state
                                    // check.
                                    return adConfig.canUseWifiState();
                                }

                                @Override
                                public boolean canUsePhoneState() {
                                    return adConfig.canUsePhoneState();
                                }

                                @Override
                                public String getAndroidId() {
                                    // Answers the Android-ID query with the cached OAID, which is
                                    // an empty string when none could be read.
                                    return AdSdkInitializer.getOaidFor(AdSdkInitializer.this);
                                }
                            }).build()));
        }
    }

    public void initAdHelper(Context context, String appKey, String appId) {
        if (adHelperInitialized.compareAndSet(false, true)) {
            AdSdk.init(context, appKey, appId);
            // Runs through the singleton, which is this same object because the private
            // constructor is used only by InstanceHolder. If no slot is set yet, initOaps returns
            // without claiming its flag, so a later call can still start Oaps.
            getInstance().initOaps();
        }
    }

    public void initMbridge(String appId, String appKey) {
        if (mbridgeInitialized.compareAndSet(false, true)) {
            final a_2 sdk = MBridgeSDKFactory.getMBridgeSDK();
            final Map<String, String> configMap =
                    sdk.getMBConfigurationMap(appId, appKey);
            // The config map is produced by the SDK object from appId and appKey and then handed
            // back to its own init together with the application.
            sdk.init(configMap, AppContext2.getApplication());
        }
    }

    public void initMimo(Context context) {
        // Only the callback writes this flag, so any call made before MimoSdk reports back starts
        // init again.
        if (!mimoInitialized.get()) {
            MimoSdk.init(AppContext2.getApplication(), new MimoSdk.InitCallback() {
                // Failure leaves the flag false so a later initMimo retries. Both branches notify
                // with the same argument, so observers must read getMimoFlag or isMimoInitialized
                // to learn the outcome.
                public void a(int code, String message) {
                    AdLogger.log("mm initialize failure:" + code + "|" + message);
                    mimoInitialized.set(false);
                    setChanged();
                    notifyObservers("xiaomi");
                }

                public void b() {
                    mimoInitialized.set(true);
                    setChanged();
                    notifyObservers("xiaomi");
                }
            });
        }
    }

    public void initOaps() {
        final AdSlot2 slot = AdSettings.getInstance().getSlot();
        // Returns before touching the flag, so the first call made after AdSettings has a slot
        // still initializes Oaps.
        if (slot == null) {
            return;
        }
        if (oapsInitialized.compareAndSet(false, true)) {
            Oaps.init(slot.getCodeId(), slot.getPosId(), slot.getExtraId());
        }
    }

    public void initHeytap(Context context, String appId) {
        if (heytapInitialized.compareAndSet(false, true)) {
            // Debug output is fixed off here, whatever AdSettings.isDebug reports.
            final InitParams params = new InitParams.Builder()
                    .setDebug(false)
                    .build();
            MobAdManager.getInstance().init(context, appId, params);
        }
    }

    public void initQumeng(Context context) {
        if (qumengInitialized.compareAndSet(false, true)) {
            final AdConfig2 adConfig = AdManager.getInstance().getSdkConfig();
            AiClkAdManager.getInstance().init(
                    new QMConfig.Builder()
                            .customControl(new QMCustomControl() {

                                // As in the KsAdSDK controller, the Android-ID slot receives the
                                // cached OAID; IMEI, IMSI and MAC address are always reported as
                                // null.
                                @Override
                                public String getAndroidId() {
                                    return AdSdkInitializer.getOaidFor(AdSdkInitializer.this);
                                }

                                @Override
                                public String getDevImei() {
                                    return null;
                                }

                                @Override
                                public String getDevImsi() {
                                    return null;
                                }

                                @Override
                                public String getMacAddress() {
                                    return null;
                                }
                            })
                            .build(context));
        }
    }

    public void initWind(Context context, String appKey, String appId) {
        if (windInitialized.compareAndSet(false, true)) {
            final WindAds windAds = WindAds.sharedAds();
            // Debug logging is set on the shared WindAds object before startWithOptions, which is
            // given AppContext2.getContext() as its context.
            windAds.setDebugEnable(AdSettings.getInstance().isDebug());
            final WindAdOptions options =
                    new WindAdOptions(appKey, appId, false);
            windAds.startWithOptions(AppContext2.getContext(), options);
        }
    }

    public void postToutiao(Context context, String appId) {
        // The flag is claimed on the calling thread and the TTAdSdk init is posted to
        // MainHandler.HANDLER, so this method returns before init starts and repeat calls made
        // meanwhile do nothing.
        if (toutiaoInitialized.compareAndSet(false, true)) {
            MainHandler.HANDLER.post(() -> {
                initToutiaoAsync(appId);
            });
        }
    }

    public void initUmeng(Context context, String appKey, String appId) {
        if (umengInitialized.compareAndSet(false, true)) {
            // Skips UMConfigure.init when it already reports being initialized; the flag above is
            // set true in that case too.
            if (!UMConfigure.isInit) {
                UMConfigure.init(context, appKey, "", UMConfigure.DEVICE_TYPE_PHONE, appId);
            }
        }
    }

    public void initVivo(Context context, String appId) {
        if (vivoInitialized.compareAndSet(false, true)) {
            VivoAdManager.getInstance().init(AppContext2.getApplication(), appId, new VInitCallback() {
                @Override
                public void failed(@NonNull VivoAdError vivoAdError) {
                    AdLogger.log("vivo initialize failure:" + vivoAdError.getCode() + "|" + vivoAdError.getMsg());
                    // Claimed before init and then written again from the callback: failure puts
                    // it back to false so a later initVivo can retry, and success keeps it true.
                    vivoInitialized.set(false);
                    setChanged();
                    notifyObservers("vivo");
                }

                @Override
                public void suceess() {
                    vivoInitialized.set(true);
                    setChanged();
                    notifyObservers("vivo");
                }
            });
            // Called straight after init is requested, without waiting for the callback.
            VivoAdManager.getInstance().repairNavigationBar(false);
        }
    }

    public void initKlevin(Context context, String appId) {
        // As with initMimo, only the listener writes the flag; no observers are notified for this
        // SDK, and onIdentifier is ignored.
        if (!klevinInitialized.get()) {
            KlevinConfig.Builder builder = new KlevinConfig.Builder()
                    .appId(appId)
                    .debugMode(AdSettings.getInstance().isDebug());
            KlevinManager.init(AppContext2.getApplication(), builder.build(), new InitializationListener() {
                @Override
                public void onError(int code, String message) {
                    klevinInitialized.set(false);
                }

                @Override
                public void onIdentifier(boolean limited, String id) {
                }

                @Override
                public void onSuccess() {
                    klevinInitialized.set(true);
                }
            });
        }
    }

    public void initBaidu(Context context, String appId) {
        if (baiduInitialized.compareAndSet(false, true)) {
            final AdConfig2 adConfig = AdManager.getInstance().getSdkConfig();
            BDAdConfig.Builder builder = new BDAdConfig.Builder()
                    .setAppsid(appId)
                    .setDialogParams(new BDDialogParams.Builder()
                            .setDlDialogType(0)
                            .setDlDialogAnimStyle(0)
                            .build());
            // A non-empty extra string from AdSettings becomes the builder's WX app ID; an empty
            // or missing one leaves it unset.
            String extra = AdSettings.getInstance().getExtra();
            if (StringUtils.isNotEmpty(extra)) {
                AdLogger.logWithTag("wxappId", "set wx appId:" + extra);
                builder.setWXAppid(extra);
            }
            BDAdConfig config = builder.build(context);
            // Both permission switches take the app-list check and are set after the config is
            // built but before config.init() runs.
            MobadsPermissionSettings.setPermissionRunningApp(adConfig.canReadAppList());
            MobadsPermissionSettings.setPermissionAppList(adConfig.canReadAppList());
            config.init();
        }
    }


    /**
     * Private, so the only instance is InstanceHolder.INSTANCE.
     */
    private AdSdkInitializer() {
    }

    /**
     * Runs on MainHandler.HANDLER through postToutiao. Both callbacks mark the instance changed
     * through the static helpers and notify with the same argument; toutiaoInitialized is not
     * changed here, so it stays true after either result.
     */
    private void initToutiaoAsync(String appId) {
        TTAdSdk.init(AppContext2.getApplication(), buildTtConfig(AppContext2.getApplication(), appId),
                new TTAdSdk.InitCallback() {
                    @Override
                    public void fail(int code, String msg) {
                        notifyToutiaoFailure(AdSdkInitializer.this);
                        notifyObservers("ocean_engine");
                    }

                    @Override
                    public void success() {
                        notifyToutiaoSuccess(AdSdkInitializer.this);
                        notifyObservers("ocean_engine");
                    }
                });
    }


    /**
     * Static bridge the anonymous controllers use to reach the private getOaid of the given
     * instance.
     */
    public static String getOaidFor(AdSdkInitializer instance) {
        return instance.getOaid();
    }

    /**
     * These return the live shared flags, not copies, so a caller that sets one changes what the
     * init methods and getters see.
     */
    public static AtomicBoolean getKlevinFlag() {
        return klevinInitialized;
    }

    public static AtomicBoolean getMimoFlag() {
        return mimoInitialized;
    }

    public static AtomicBoolean getVivoFlag() {
        return vivoInitialized;
    }

    /**
     * Both helpers only call setChanged; the caller must follow with notifyObservers, as
     * initToutiaoAsync does, or no observer is told.
     */
    public static void notifyToutiaoSuccess(AdSdkInitializer instance) {
        instance.setChanged();
    }

    public static void notifyToutiaoFailure(AdSdkInitializer instance) {
        instance.setChanged();
    }

    /**
     * Lazy holder: INSTANCE is created when InstanceHolder is first initialized, and JVM class
     * initialization ensures that happens once even under concurrent calls.
     */
    public static AdSdkInitializer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Each getter reads its static flag; for most SDKs true means init was started, not that it
     * finished.
     */
    public boolean isBaiduInitialized() {
        return baiduInitialized.get();
    }

    public boolean isGdtInitialized() {
        return gdtInitialized.get();
    }

    public boolean isHuaweiInitialized() {
        return huaweiInitialized.get();
    }

    public boolean isJadInitialized() {
        return jadInitialized.get();
    }

    public boolean isKsInitialized() {
        return ksInitialized.get();
    }

    public boolean isAdHelperInitialized() {
        return adHelperInitialized.get();
    }

    public boolean isMimoInitialized() {
        return mimoInitialized.get();
    }

    public boolean isOapsInitialized() {
        return oapsInitialized.get();
    }

    public boolean isHeytapInitialized() {
        return heytapInitialized.get();
    }

    public boolean isQumengInitialized() {
        return qumengInitialized.get();
    }

    public boolean isWindInitialized() {
        return windInitialized.get();
    }

    public boolean isToutiaoInitialized() {
        return toutiaoInitialized.get();
    }

    public boolean isUmengInitialized() {
        return umengInitialized.get();
    }

    public boolean isVivoInitialized() {
        return vivoInitialized.get();
    }

    public boolean isKlevinInitialized() {
        return klevinInitialized.get();
    }

    /**
     * Public, so INSTANCE can also be read directly; it is the same object getInstance returns.
     */
    public static class InstanceHolder {
        public static final AdSdkInitializer INSTANCE = new AdSdkInitializer();
    }
}
