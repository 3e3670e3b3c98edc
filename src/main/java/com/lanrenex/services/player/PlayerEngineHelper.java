/*
 * Performs one-time setup of the video engine and its license, and provides helpers that copy
 * bundled assets to disk. initialize configures the player environment, loads the license,
 * optionally calls initAppLog, creates the cache directory, applies cache and optional DNS
 * settings and starts the data loader. The dataLoaderStarted flag makes later calls return early
 * once the loader is up. Every configuration value comes from PlayerSettings, whose config must be
 * set before initialize or initAppLog runs.
 */
package com.lanrenex.services.player;

import android.content.Context;
import android.content.res.AssetManager;

import com.albevo.player.services.base.Logger;
import com.pandora.ttlicense2.LicenseManager;
import com.ss.mediakit.net.AVMDLDNSParser;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.log.VideoEventManager;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;
import com.lanrenex.services.applog.AppLogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import playerenv.PlayerEnv;

public class PlayerEngineHelper {

    private static final String LOG_TAG = "TTPlayerHelper";
    /**
     * These flags make repeat calls to initAppLog and initialize return early once their work has
     * succeeded.
     */
    private volatile boolean appLogInitialized;
    private volatile boolean dataLoaderStarted;

    public static PlayerEngineHelper getInstance() {
        return PlayerEngineHelper.SingletonHolder.getInstance();
    }

    public void copyAssets(AssetManager assetManager, String pathSrc, String pathDest) throws IOException {
        // Recurses into directories, rebuilding the same relative tree under pathDest. For
        // example, pathSrc "models" holding "a.bin" creates pathDest/models and copies the file to
        // pathDest/models/a.bin. An asset path that lists no children is treated as a file.
        if (isAssetDirectory(assetManager, pathSrc)) {
            File dir = new File(pathDest + File.separator + pathSrc);
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    throw new IllegalStateException("mkdir failed");
                }
            }
            String[] files = assetManager.list(pathSrc);
            for (String child : files) {
                copyAssets(assetManager, pathSrc + '/' + child, pathDest);
            }
        }
        else {
            File file = new File(pathDest, pathSrc);
            InputStream is = assetManager.open(pathSrc);
            try {
                copyStream(is, file);
            }
            finally {
                is.close();
            }
        }
    }

    public void copyStream(InputStream is, File file) throws IOException {
        // An existing target is never overwritten, whatever its size or content.
        if (file.exists()) {
            return;
        }

        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }

        FileOutputStream fos = new FileOutputStream(file);
        try {
            byte[] buf = new byte[4096];
            int t;
            while ((t = is.read(buf)) >= 0) {
                fos.write(buf, 0, t);
            }
        }
        finally {
            fos.flush();
            try {
                // Forces the written bytes to storage before closing; a failure of this sync is
                // ignored so that close still runs.
                fos.getFD().sync();
            }
            catch (IOException e) {
            }
            fos.close();
        }
    }

    public void initAppLog(Context context) {
        if (appLogInitialized) {
            return;
        }
        // The same app fields go to the video engine as headers and to AppLogHelper, with the
        // region fixed to china in both.
        Map<String, Object> headers = new HashMap();
        headers.put("appname", PlayerSettings.getInstance().getConfig().getAppName());
        headers.put("appid", PlayerSettings.getInstance().getConfig().getAppId());
        headers.put("appchannel", PlayerSettings.getInstance().getConfig().getAppChannel());
        headers.put("region", "china");
        headers.put("appversion", PlayerSettings.getInstance().getConfig().getAppVersion());
        TTVideoEngine.setAppInfo(context, headers);
        AppLogHelper.getInstance()
                .init(context, PlayerSettings.getInstance().getConfig().getAppId(),
                        PlayerSettings.getInstance().getConfig().getAppChannel(),
                        PlayerSettings.getInstance().getConfig().getAppVersion(),
                        PlayerSettings.getInstance().getConfig().getAppName(),
                        "china");
        // Set only after both calls return, so an exception from either leaves the flag false and
        // a later call retries.
        appLogInitialized = true;
    }

    public void initialize(Context context, boolean enableDNS, boolean needInitLog) {
        if (dataLoaderStarted) {
            return;
        }

        //这个方法调用会影响远程进程上报埋点日志
        PlayerEnv.setAppLogEnabled(false);

        // The anonymous Config reads the app id and name from PlayerSettings each time it is
        // asked, hands out the application context rather than the one passed in, and only logs
        // uncaught errors.
        PlayerEnv.init(new PlayerEnv.Config() { //配置基础信息
            @Override
            public String getRegion() {
                return "china";
            }

            @Override
            public Context getContext() {
                return context.getApplicationContext();
            }

            @Override
            public Thread.UncaughtExceptionHandler getUncaughtExceptionHandler() {
                return (thread, ex) -> handleUncaughtException(thread, ex);
            }

            @Override
            public String getAppID() {
                return PlayerSettings.getInstance().getConfig().getAppId();
            }

            @Override
            public String getAppName() {
                return PlayerSettings.getInstance().getConfig().getAppName();
            }

            private void handleUncaughtException(Thread thread, Throwable ex) {
                Logger.error(LOG_TAG, "程序发生错误," + thread, ex);
            }
        });

        LicenseManager.init(context);//TT播放器初始化
        String playerLicensePath = "assets:///" + PlayerSettings.getInstance().getConfig().getLicensePath();
        LicenseManager.getInstance().addLicense(playerLicensePath, null);
        LicenseManager.turnOnLogcat(false);
        VideoEventManager.instance.setLoggerVersion(2);//使用新版的统计
        TTVideoEngineLog.turnOn(1, 0);

        PlayerEnv.setDebugLogEnabled(false);
        if (needInitLog) {
            initAppLog(context);
        }
        String cacheDir = PlayerSettings.getInstance().getConfig().getCachePath();
        File videoCacheFile = new File(cacheDir);
        if (!videoCacheFile.exists()) {
            videoCacheFile.mkdir();
        }
        // cache directory and cache size (300 MB)
        TTVideoEngine.setStringValue(0, cacheDir);
        // 300 << 20 is 300 × 1,048,576 = 314,572,800 bytes.
        TTVideoEngine.setIntValue(1, 300 << 20);

        if (enableDNS) {
            // DNS options of the data loader
            TTVideoEngine.setIntValue(7, 1);
            TTVideoEngine.setIntValue(90, 4);
            TTVideoEngine.setIntValue(91, 0);
            TTVideoEngine.setIntValue(92, 1);
            TTVideoEngine.setIntValue(8, 1);
            AVMDLDNSParser.setCustomHttpDNSParser(new DnsPodParser());//使用DNS解析
        }

        // If starting the loader throws, the flag stays false and the next initialize call repeats
        // the whole setup, including the environment and license init.
        try {
            TTVideoEngine.startDataLoader(context);
            dataLoaderStarted = true;
        }
        catch (Exception err) {
            dataLoaderStarted = false;
        }
    }

    /**
     * 判断是否是asset目录
     *
     * @param assetManager assetManager
     * @param path         所读取的文件
     * @return 是否是目录
     */
    public boolean isAssetDirectory(AssetManager assetManager, String path) {
        try {
            String[] list = assetManager.list(path);
            // AssetManager.list gives an empty array for a plain file, so only a path with at
            // least one child counts as a directory. A listing error is also reported as not a
            // directory.
            if (list != null && list.length > 0) {
                return true;
            }
            else {
                return false;
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static class SingletonHolder {
        /**
         * The JVM initializes the holder class on first access, so the instance is created lazily
         * and only once.
         */
        private static final PlayerEngineHelper INSTANCE = new PlayerEngineHelper();

        static PlayerEngineHelper getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }
}
