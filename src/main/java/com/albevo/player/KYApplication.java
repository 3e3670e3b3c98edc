/*
 * The Application entry point, which runs setup that differs by process. attachBaseContext finds
 * the process name and whether this is the main process. Only the main process starts the ky-back
 * HandlerThread and preloads classes on it. onCreate sets up analytics, persistence, servers,
 * database, repositories and domain in every process. The main process additionally initializes
 * the player, services, notification, lifecycle callbacks and schemes. Other processes install
 * CrashHandler, and a process whose name contains remoteplayer also gets the player. Finally, the
 * main process's background work runs on the same thread, which then quits. WorkManager reads its
 * configuration from this class.
 */
package com.albevo.player;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Pair;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import app.config4.SchemeRegistrar;
import app.media.CropHandler;
import app.media.GlideImageLoader;
import app.settings.ChannelStore;
import util.StringUtils;

import com.albevo.player.ad.ui.splash.SplashHelper;
import com.albevo.player.ad.ui.splash.SplashLifecycleCallbacks;
import com.albevo.player.media.cache.MediaCache;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.soloader.SoLoaderDirs;
import com.albevo.player.soloader.tinker.LibraryPathInstaller;
import com.albevo.player.track.SensorsTracker;
import com.albevo.player.v2.common.manager.notify.PlayNotificationHelper;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.services.PlayerSystemService;
import com.albevo.player.v2.third.player.PlayerInitializer;
import com.albevo.player.v2.third.push.umeng.UmengManager;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.main.BadgeCounter;
import com.albevo.player.v2.ui.main.MainActivityCallbacks;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.albevo.player.v2.ui.modules.music.SimpleMusicFragment;
import com.albevo.player.v2.utils.ActivityTracker;
import com.albevo.player.v2.utils.DateTimeUtils;
import com.albevo.player.v2.utils.ProcessUtils;
import com.albevo.player.v2.utils.StartupTracer;
import com.albevo.player.v3.datasource.db.DatabaseManager;
import com.albevo.player.v3.datasource.servers.ServerManager;
import com.lanrenex.datasource.repository.LocalRepository;
import com.lanrenex.datasource.repository.RepositoryManager;
import com.lanrenex.datasource.repository.db.room.RoomProviderFactory;
import com.lanrenex.datasource.repository.http.retrofit.RetrofitRepositoryFactory;
import com.lanrenex.domain.BusinessFactory;
import com.lanrenex.domain.BusinessProvider;
import com.lanrenex.domain.DomainConfig;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.domain.RepositoryProvider;
import com.lanrenex.services.connector.ServiceLocator;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import java.util.Date;

public class KYApplication extends Application implements androidx.work.Configuration.Provider {

    /**
     * isMainProcess and processName are set in attachBaseContext and read in onCreate. This relies
     * on the platform calling attachBaseContext first.
     */
    private boolean isMainProcess;
    private String processName;
    /**
     * Created only in the main process. In other processes it stays null and is never touched.
     */
    private HandlerThread backgroundThread;

    /**
     * 上报设备首次记录时间，没有记录时以当前时间为准
     */
    private void reportDeviceNewTime() {
        AppConfigPersistent perf = PersistentManager.getInstance().get(AppConfigPersistent.class);
        String date = perf.getFirstInstallDateTime();
        // On the first run the current epoch millis are stored as a decimal string, so later runs
        // report that same stored value.
        if (StringUtils.isEmpty(date)) {
            date = String.valueOf(System.currentTimeMillis());
            perf.setFirstInstallDateTime(date);
        }
        SensorsTracker.putSuperProperty(this, "device_new_time", date);
    }

    /**
     * 初始化隐私合规检测
     */
    private void initSentry() {
        com.yl.lib.sentry.hook.d_2 config = new com.yl.lib.sentry.hook.d_2()
                .d("albevo_privacy_check")
                .e(false)
                .g(false)
                .f(300000L)
                .c(new com.yl.lib.sentry.hook.b_2() {
                    @Override
                    public void a(@NonNull String path) {
                        new StringBuilder().append("check file path=").append(path);
                    }
                });
        com.yl.lib.sentry.hook.c_2.a_2.f.g(this, config);
    }

    /**
     * 非主进程为WebView设置独立的数据目录后缀
     */
    private void setWebViewDataSuffix(String suffix) {
        // setDataDirectorySuffix exists only from Android P (API 28), so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The main process is named after the package and keeps the default WebView directory.
            // Every other process gets its own suffix, since from P onward WebView cannot share
            // one data directory across processes.
            if (StringUtils.equals(getPackageName(), suffix)) {
                return;
            }
            WebView.setDataDirectorySuffix(suffix);
        }
    }

    private void loadTinkerPatch() {
        try {
            // Any failure is printed and ignored so the rest of onCreate still runs.
            LibraryPathInstaller.install(getClassLoader(), SoLoaderDirs.getLibDir(this));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Creating these objects and formatting once forces their classes to load and initialize on
     * the background thread.
     */
    private static void preloadClasses() {
        new PortalActivity();
        new SimpleMusicFragment();
        DateTimeUtils.minuteSecondFormat.format(new Date());
    }

    private void runBackgroundInit() {
        reportDeviceNewTime();
        MediaCache.getInstance().clearCache();

        // quitSafely lets messages already queued run and then stops the looper. Any later post to
        // it is dropped.
        backgroundThread.quitSafely();
    }

    @Override
    protected void attachBaseContext(Context base) {
        AppContext2.attach(this, base);
        // 判断是否主进程
        Pair<String, Boolean> result = ProcessUtils.getProcessInfo(base);
        isMainProcess = result.second;
        processName = result.first;

        if (isMainProcess) {
            StartupTracer.recordEvent("application attachBaseContext start");

            backgroundThread = new HandlerThread("ky-back", android.os.Process.THREAD_PRIORITY_DEFAULT);
            backgroundThread.start();
            // The thread is started before super.attachBaseContext, so class preloading overlaps
            // the rest of startup.
            new Handler(backgroundThread.getLooper()).post(()->{
                preloadClasses();
            });
        }

        super.attachBaseContext(base);
        // Runs in every process, after the base context is attached.
        initSentry();

        if (isMainProcess) {
            StartupTracer.recordEvent("application attachBaseContext end");
        }

    }

    @NonNull
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        // WorkManager uses this configuration in place of its default, logging at INFO and above.
        return new androidx.work.Configuration.Builder()
                .setMinimumLoggingLevel(android.util.Log.INFO)
                .build();
    }

    @Override
    public void onCreate() {

        if (isMainProcess) {
            StartupTracer.recordEvent("application onCreate start");
        }
        super.onCreate();

        loadTinkerPatch();

        ChannelStore.setChannel(BuildConfig.VERSION_NAME);
        // Process roles are matched by substring. Umeng init receives true for the main,
        // remoteplayer and remotemq processes and false for the rest.
        boolean isPlayerProcess = processName.contains("remoteplayer");
        // 初始化友盟
        UmengManager.getInstance().init(this, isMainProcess
                || isPlayerProcess
                || processName.contains("remotemq"));

        // 初始化持久化数据
        PersistentManager.getInstance().init(this);
        // 服务配置初始化
        ServerManager.getInstance().initServers();
        // 数据库初始化
        DatabaseManager.getInstance().init(this);
        //初始化Repository
        RepositoryManager.getInstance().setDependencies(new RetrofitRepositoryFactory(), new RoomProviderFactory());
        //初始化Domain
        DomainFacade.getInstance().init(new DomainConfig() {
            // Each getter call builds a new instance; nothing here caches them.
            @Override
            public BusinessProvider getBusinessProvider() {
                return new BusinessFactory();
            }

            @Override
            public RepositoryProvider getRepositoryProvider() {
                return new LocalRepository();
            }
        });

        // Everything above runs in every process; this branch runs only in the main process.
        if (isMainProcess) {
            // 多媒体播放器初始化
            PlayerInitializer.getInstance().initPlayer(this);

            // 系统引擎初始化
            PlayerSystemService.getInstance().init(this);
            // 服务初始化
            ServiceLocator.getInstance().init(this);

            // 设置播放器及播放通知栏
            PlayNotificationHelper notificationHelper = new PlayNotificationHelper(this);
            PlayerFacade.getInstance().initNotification(this, notificationHelper);

            // 全局注册LifecycleCallback，监听Activity生命周期
            ActivityTracker tracker = ActivityTracker.getInstance();
            // Only the main process registers these callbacks, so Activities in other processes
            // are not tracked by them.
            registerActivityLifecycleCallbacks(tracker);
            registerActivityLifecycleCallbacks(SplashLifecycleCallbacks.getInstance());
            registerActivityLifecycleCallbacks(SplashHelper.INSTANCE);
            registerActivityLifecycleCallbacks(new BadgeCounter());
            registerActivityLifecycleCallbacks(MainActivityCallbacks.INSTANCE);
            initCustomModules();
            TrackHelper.registerLifecycle(this);

            com.bilibili.boxing.f_2.d().f(new GlideImageLoader());
            com.bilibili.boxing.e_2.c().d(new CropHandler());
        } else {
            // Outside the main process, only a remoteplayer process gets the player. CrashHandler
            // is installed only in non-main processes.
            if (isPlayerProcess) {
                PlayerInitializer.getInstance().initPlayer(this);
            }
            CrashHandler.getInstance().init(this);
        }

        // Runs in every process. The main process is filtered out inside the method by comparing
        // its name with the package name.
        setWebViewDataSuffix(processName);

        // 主进程的后台初始化
        postBackgroundInit(isMainProcess);

        if (isMainProcess) {
            StartupTracer.recordEvent("application onCreate end");
        }
    }

    private void initCustomModules() {
        SchemeRegistrar registrar = new SchemeRegistrar();
        registrar.registerSchemes();
    }

    private void postBackgroundInit(boolean isMainProcess) {

        // In non-main processes backgroundThread is null, so this return also keeps getLooper from
        // being called on it.
        if (!isMainProcess) {
            return;
        }

        // The task is queued on the same looper behind preloadClasses, so runBackgroundInit, which
        // quits the thread, runs after it.
        new Handler(backgroundThread.getLooper()).post(this::runBackgroundInit);
    }
}
