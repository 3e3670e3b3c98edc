/*
 * Runs a batch of deferred startup work for the main screen. scheduleInit posts initServices to
 * the main handler after the constructor's delay. initServices then initializes the lazy startup
 * component, pre-resolves DNS hosts, starts the account session, sets the tracker user and
 * properties, and may schedule the red packet widget. initAccountSession reads the privacy grant
 * once and passes that one value to both the worker task (initUmeng) and its success callback
 * (onLoginSuccess). Push registration and unregistration therefore always agree with the same
 * reading.
 */
package com.albevo.player.v2.ui.main.settings;

import android.app.Activity;
import android.widget.RelativeLayout;

import androidx.startup.AppInitializer;

import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.services.base.ChannelUtils;
import com.albevo.player.services.base.DeviceInfo;
import com.albevo.player.v2.common.manager.misc.MiscConfigManager;
import com.albevo.player.v2.bindphone.BindPhoneHelper;
import com.albevo.player.v2.ui.main.helper.DrivingModeHelper;
import com.albevo.player.v2.ui.main.helper.ZxHelper;
import com.albevo.player.v2.ui.main.startup.LazyProviderInitializer;
import com.albevo.player.v2.utils.PrivacyStateUtils;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.widget.redpacket.RedPacketScheduler;
import com.albevo.player.track.SensorsTracker;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.servers.http.config.HttpDnsResolver;
import com.albevo.player.base.manager.ab.AbSwitchManager;
import com.albevo.player.CrashHandler;
import app.push.UmengPushManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class HighPrioritySettings extends BaseSetting {

    private static final String TAG = "HighBusinessSettings";
    private final Activity activity;
    private final RelativeLayout rootView;
    /**
     * Delay handed to postDelayed in scheduleInit; initServices waits this long before running.
     */
    private final int delay;

    public HighPrioritySettings(Activity activity, RelativeLayout rootView, int delay) {
        super(activity);
        this.activity = activity;
        this.rootView = rootView;
        this.delay = delay;
    }

    private void initServices() {
        // AppInitializer runs this initializer and its dependencies once and caches the result, so
        // any later request for the same component skips the work.
        AppInitializer.getInstance(activity).initializeComponent(LazyProviderInitializer.class);
        // 预加载dns解析
        HttpDnsResolver.getInstance().preResolveHosts(
                AppContext2.getContext(),
                MiscConfigManager.getInstance().getConfigList(),
                AbSwitchManager.getInstance().isSwitchOn("http_dns")
        );
        // The session setup is handed to a worker, and "is_tourist" is written here and again in
        // onLoginSuccess once Umeng init has succeeded.
        initAccountSession();
        SensorsTracker.registerUser(activity, TrackHelper.resolveUserId(""));
        SensorsTracker.putSuperProperty(activity, "is_tourist", TrackHelper.getLoginType());

        // 红包初始化
        if (AbSwitchManager.getInstance().isSwitchOnOrDefault("key_show_red_package", true)){
            if(rootView != null){
                RedPacketScheduler.INSTANCE.scheduleRedPacket(activity, rootView, 0);
            }
        }
    }

    public void initAccountSession() {
        // In anonymity mode none of Umeng, push, crash reporting, profile sign-in or binding
        // refresh is set up.
        if (AnonymityIdManager.getInstance().isEnabled()) {
            return;
        }
        // The grant is read once here, before submission, so the worker and the success callback
        // both see the same value. A null second element would fail on unboxing.
        boolean isGrant = ((Boolean) PrivacyStateUtils.getPrivacyState(activity).second).booleanValue();
        UMConfigure.setLogEnabled(false);
        getWorker().submit(
                        () -> initUmeng(isGrant)
                )
                .onSuccess(
                        ignore -> onLoginSuccess(isGrant, ignore)
                )
                .onError(
                        e -> logErrorAndReturn(e)
                )
                .apply();
    }

    /**
     * Prints the failure and returns false; onLoginSuccess is not run for a failed init.
     */
    private static boolean logErrorAndReturn(Throwable e) {
        e.printStackTrace();
        return false;
    }

    /**
     * The return value carries nothing; null is passed on to onLoginSuccess as its ignored
     * argument.
     */
    private Object initUmeng(boolean isGrant) {
        UMConfigure.init(
                activity,
                "YOUR_UMENG_APP_KEY",
                ChannelUtils.getChannel(activity),
                UMConfigure.DEVICE_TYPE_PHONE,
                "YOUR_UMENG_PUSH_SECRET"
        );
        // Push registers when granted; onLoginSuccess unregisters it when not.
        if (isGrant) {
            UmengPushManager.getInstance(AppContext2.getContext()).register();
        }
        return null;
    }

    /**
     * Runs only after initUmeng finishes. When the grant was refused, push is unregistered here,
     * since initUmeng did not register it.
     */
    private void onLoginSuccess(boolean isGrant, Object ignore) {
        if (!isGrant) {
            UmengPushManager.getInstance(AppContext2.getContext()).unregister();
        }

        TrackHelper.trackDeviceInfo(activity);
        SensorsTracker.putSuperProperty(activity, "is_tourist", TrackHelper.getLoginType());
        ZxHelper.INSTANCE.initZxSdk(activity);

        CrashHandler.getInstance().init(activity);

        // The Android ID serves as the user id for both the Umeng profile sign-in and the Bugly
        // crash reports, so the two match.
        String userId = DeviceInfo.getAndroidId();
        MobclickAgent.onProfileSignIn(userId);
        CrashReport.setUserId(userId);
        // 绑定手机号状态
        BindPhoneHelper.INSTANCE.refreshBindState();

        // 智能驾驶
        DrivingModeHelper.INSTANCE.bind(activity);
    }

    public void scheduleInit() {
        // Each call posts another initServices, so calling this twice runs the whole startup batch
        // twice.
        MainHandler.mainHandler.postDelayed(() -> initServices(), delay);
    }

}
