/*
 * Records SystemClock.elapsedRealtime() timestamps for named startup milestones and reports the
 * durations between them. Each milestone pairs a public string constant, passed to recordEvent,
 * with a private static long that holds -1 until that milestone is recorded. The first
 * FEED_VIEW_SHOWN event runs printReport, and buildReport returns the same figures as one
 * comma-separated line. All output goes through log, whose body is empty, so the reports produce
 * no log output.
 */
package com.albevo.player.v2.utils;

import android.os.Build;
import android.os.Process;
import android.os.SystemClock;

/**
 * All state is static and nothing resets it, so one set of timestamps covers the whole process and
 * a recorded milestone keeps its first value, except the main instantiate time.
 */
public class StartupTracer {
    /* 所有时间均指距离开机的毫秒时长 SystemClock.elapsedRealtime() */
    // 初始化db完成
    public static final String DATA_DB_END = "data db end";
    /**
     * Events are matched by exact string value, so callers must pass the constant itself,
     * surrounding equals signs included.
     */
    public static final String SET_CONTENT_VIEW_END = "=======set content view end======";
    /**
     * -1 means not recorded; recordEvent writes a field only while it still holds -1, so repeated
     * events keep the earliest time.
     */
    private static long DATA_DB_END_TIME = -1;
    private static long SET_CONTENT_VIEW_END_TIME = -1;
    // splash展示开始
    public static final String SPLASH_START = "splash start";
    //Feed View初始化结束
    public static final String FEED_VIEW_READY = "feed view ready";
    /**
     * SPLASH_START_TIME is the base for both splash spans, with or without a loaded ad.
     */
    private static long SPLASH_START_TIME = -1;
    private static long FEED_VIEW_READY_TIME = -1;
    // splash start 后 获取到splash广告加载成功
    public static final String SPLASH_AD_LOAD_SUCCEED = "splash ad load succeed";

    public static final String FEED_VIEW_SHOWN = "feed view shown";
    /**
     * Stays -1 when no splash ad loaded; both reports test for that to decide whether to include
     * the ad load and ad show spans.
     */
    private static long SPLASH_AD_LOAD_TIME = -1;
    /**
     * Its first assignment is what triggers printReport.
     */
    private static long FEED_VIEW_SHOWN_TIME = -1;

    // splash展示结束
    public static final String SPLASH_END = "splash end";
    private static long SPLASH_END_TIME = -1;
    // 异步任务开始（包含data储存 和 splash 的所有逻辑）
    public static final String SPLASH_AND_DATA_START = "splash and data start";
    private static long SPLASH_AND_DATA_START_TIME = -1;
    // 异步任务结束
    public static final String SPLASH_AND_DATA_END = "splash and data end";
    private static long SPLASH_AND_DATA_END_TIME = -1;
    // mainActivity view 初始化开始
    public static final String MAIN_ACTIVITY_INFLATE_START = "main activity arch view inflate start";
    private static long MAIN_ACTIVITY_INFLATE_START_TIME = -1;
    // mainActivity view 初始化结束
    public static final String MAIN_ACTIVITY_INFLATE_END = "main activity arch view inflate end";
    private static long MAIN_ACTIVITY_INFLATE_END_TIME = -1;
    // main fragment view 初始化开始
    public static final String MAIN_FRAGMENT_INFLATE_START = "main fragment arch view inflate start";
    private static long MAIN_FRAGMENT_INFLATE_START_TIME = -1;
    // main fragment view 初始化结束
    public static final String MAIN_FRAGMENT_INFLATE_END = "main fragment arch view inflate end";
    private static long MAIN_FRAGMENT_INFLATE_END_TIME = -1;
    // inflate main 开始
    public static final String INFLATE_MAIN_START = "inflate main start";
    private static long INFLATE_MAIN_START_TIME = -1;
    // inflate main 结束
    public static final String INFLATE_MAIN_END = "inflate main end";
    private static long INFLATE_MAIN_END_TIME = -1;
    // setView -> main fragment start
    public static final String MAIN_FRAGMENT_START = "main fragment start";
    private static long MAIN_FRAGMENT_START_TIME = -1;
    /**
     * Tag used by logVerbose, which every recordEvent call and buildReport go through.
     */
    private static final String TAG_VERBOSE = "boost-verbose";
    // setView -> main fragment end
    public static final String MAIN_FRAGMENT_END = "main fragment end";
    /**
     * Tag for every line printReport produces.
     */
    private static final String TAG_FLUSH = "boost-flush";
    private static long MAIN_FRAGMENT_END_TIME = -1;
    // 是否使用activity布局预加载
    private static boolean INFLATE_MAIN_USE_PRELOAD = true;
    // feed fragment start
    public static final String FEED_FRAGMENT_START = "feed fragment start";
    private static long FEED_FRAGMENT_START_TIME = -1;
    // mainFragment life 是否使用预加载
    private static boolean MAIN_FRAGMENT_USE_PRELOAD = true;
    // application attachBaseContext start；feed fragment end
    public static final String APP_ATTACH_BASE_CONTEXT_START = "application attachBaseContext start";
    public static final String FEED_FRAGMENT_END = "feed fragment end";
    /**
     * Below API 24 this time doubles as the launch start, because the process start time is not
     * read there.
     */
    private static long APP_ATTACH_BASE_CONTEXT_START_TIME = -1;
    private static long FEED_FRAGMENT_END_TIME = -1;
    // application attachBaseContext end；recyclerView onLayoutCompleted
    public static final String APP_ATTACH_BASE_CONTEXT_END = "application attachBaseContext end";
    public static final String RECYCLER_LAYOUT_COMPLETED = "recycler layout completed";
    private static long APP_ATTACH_BASE_CONTEXT_END_TIME = -1;
    private static long RECYCLER_LAYOUT_COMPLETED_TIME = -1;
    // application onCreate 开始；recyclerAdapter 开始
    public static final String APP_ON_CREATE_START = "application onCreate start";
    public static final String RECYCLER_ADAPTER_START = "recycler adapter start";
    private static long APP_ON_CREATE_START_TIME = -1;
    private static long RECYCLER_ADAPTER_START_TIME = -1;
    // application onCreate end；music mix start
    public static final String APP_ON_CREATE_END = "application onCreate end";
    public static final String MUSIC_MIX_START = "music mix start";
    private static long APP_ON_CREATE_END_TIME = -1;
    private static long MUSIC_MIX_START_TIME = -1;
    // main 实例化；music mix end
    public static final String MAIN_INSTANTIATE = "main instantiate";
    public static final String MUSIC_MIX_END = "music mix end";
    /**
     * Unlike the other fields, overwritten on every MAIN_INSTANTIATE event, so it holds the latest
     * instantiation.
     */
    private static long MAIN_INSTANTIATE_TIME = -1;
    private static long MUSIC_MIX_END_TIME = -1;
    // main attach context；main create
    public static final String MAIN_ATTACH_CONTEXT = "main attach context";
    public static final String MAIN_CREATE = "main create";
    private static long MAIN_ATTACH_CONTEXT_TIME = -1;
    private static long MAIN_CREATE_TIME = -1;
    // main attach context end；system db start
    public static final String MAIN_ATTACH_CONTEXT_END = "main attach context end";
    public static final String SYSTEM_DB_START = "system db start";
    private static long MAIN_ATTACH_CONTEXT_END_TIME = -1;
    private static long SYSTEM_DB_START_TIME = -1;
    // mainActivity onCreate 开始；system db end
    public static final String MAIN_ON_CREATE_START = "main onCreate start";
    public static final String SYSTEM_DB_END = "system db end";
    private static long MAIN_ON_CREATE_START_TIME = -1;
    private static long SYSTEM_DB_END_TIME = -1;
    // mainActivity onCreate 结束；system net start
    public static final String MAIN_ON_CREATE_END = "main onCreate end";
    public static final String SYSTEM_NET_START = "system net start";
    private static long MAIN_ON_CREATE_END_TIME = -1;
    private static long SYSTEM_NET_START_TIME = -1;
    // data 开始；system net end
    public static final String DATA_START = "data start";
    public static final String SYSTEM_NET_END = "system net end";
    private static long DATA_START_TIME = -1;
    private static long SYSTEM_NET_END_TIME = -1;
    // data net end
    public static final String DATA_NET_END = "data net end";
    // 跳转到main
    public static final String BOOT_SWITCHED = "boot switched to main";
    /**
     * The reports test DATA_NET_END_TIME > 0 to choose between the network and database data
     * spans.
     */
    private static long DATA_NET_END_TIME = -1;
    private static long BOOT_SWITCHED_TIME = -1;

    /**
     * Logs every event string first, including repeats and strings that match no constant;
     * unmatched strings are then ignored. The String switch compares with equals, and a null event
     * throws NullPointerException there.
     */
    public static void recordEvent(String event) {
        logVerbose(event);
        switch (event) {
            case SET_CONTENT_VIEW_END:
                if (SET_CONTENT_VIEW_END_TIME == -1) {
                    SET_CONTENT_VIEW_END_TIME = SystemClock.elapsedRealtime();
                }
                break;
            // Case labels are the constants themselves, so two milestones sharing one string value
            // would not compile; each string must stay unique.
            case DATA_DB_END:
                if (DATA_DB_END_TIME == -1) {
                    DATA_DB_END_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case DATA_NET_END:
                if (DATA_NET_END_TIME == -1) {
                    DATA_NET_END_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case FEED_VIEW_READY:
                if (FEED_VIEW_READY_TIME == -1) {
                    FEED_VIEW_READY_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case FEED_VIEW_SHOWN:
                if (FEED_VIEW_SHOWN_TIME == -1) {
                    FEED_VIEW_SHOWN_TIME = SystemClock.elapsedRealtime();
                    // Printed only at the first FEED_VIEW_SHOWN. Milestones not reached by then
                    // are still -1 and give meaningless spans: an end of -1 with a start of 5000
                    // prints -5001.
                    printReport();
                }
                break;
            case SPLASH_START:
                if (SPLASH_START_TIME == -1) {
                    SPLASH_START_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case SPLASH_AD_LOAD_SUCCEED:
                if (SPLASH_AD_LOAD_TIME == -1) {
                    SPLASH_AD_LOAD_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case SPLASH_END:
                if (SPLASH_END_TIME == -1) {
                    SPLASH_END_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case SPLASH_AND_DATA_START:
                if (SPLASH_AND_DATA_START_TIME == -1) {
                    SPLASH_AND_DATA_START_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case SPLASH_AND_DATA_END:
                if (SPLASH_AND_DATA_END_TIME == -1) {
                    SPLASH_AND_DATA_END_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case MAIN_ACTIVITY_INFLATE_START:
                if (MAIN_ACTIVITY_INFLATE_START_TIME == -1) {
                    MAIN_ACTIVITY_INFLATE_START_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case MAIN_ACTIVITY_INFLATE_END:
                if (MAIN_ACTIVITY_INFLATE_END_TIME == -1) {
                    MAIN_ACTIVITY_INFLATE_END_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case MAIN_FRAGMENT_INFLATE_START:
                if (MAIN_FRAGMENT_INFLATE_START_TIME == -1) {
                    MAIN_FRAGMENT_INFLATE_START_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case MAIN_FRAGMENT_INFLATE_END:
                if (MAIN_FRAGMENT_INFLATE_END_TIME == -1) {
                    MAIN_FRAGMENT_INFLATE_END_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case INFLATE_MAIN_START:
                if (INFLATE_MAIN_START_TIME == -1) {
                    INFLATE_MAIN_START_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case INFLATE_MAIN_END:
                if (INFLATE_MAIN_END_TIME == -1) {
                    INFLATE_MAIN_END_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case MAIN_FRAGMENT_START:
                if (MAIN_FRAGMENT_START_TIME == -1) {
                    MAIN_FRAGMENT_START_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case MAIN_FRAGMENT_END:
                if (MAIN_FRAGMENT_END_TIME == -1) {
                    MAIN_FRAGMENT_END_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case FEED_FRAGMENT_START:
                if (FEED_FRAGMENT_START_TIME == -1) {
                    FEED_FRAGMENT_START_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case FEED_FRAGMENT_END:
                if (FEED_FRAGMENT_END_TIME == -1) {
                    FEED_FRAGMENT_END_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case APP_ATTACH_BASE_CONTEXT_START:
                if (APP_ATTACH_BASE_CONTEXT_START_TIME == -1) {
                    APP_ATTACH_BASE_CONTEXT_START_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case APP_ATTACH_BASE_CONTEXT_END:
                if (APP_ATTACH_BASE_CONTEXT_END_TIME == -1) {
                    APP_ATTACH_BASE_CONTEXT_END_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case RECYCLER_LAYOUT_COMPLETED:
                if (RECYCLER_LAYOUT_COMPLETED_TIME == -1) {
                    RECYCLER_LAYOUT_COMPLETED_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case APP_ON_CREATE_START:
                if (APP_ON_CREATE_START_TIME == -1) {
                    APP_ON_CREATE_START_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case RECYCLER_ADAPTER_START:
                if (RECYCLER_ADAPTER_START_TIME == -1) {
                    RECYCLER_ADAPTER_START_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case APP_ON_CREATE_END:
                if (APP_ON_CREATE_END_TIME == -1) {
                    APP_ON_CREATE_END_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case MUSIC_MIX_START:
                if (MUSIC_MIX_START_TIME == -1) {
                    MUSIC_MIX_START_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case MAIN_INSTANTIATE:
                // No -1 guard here: a second main instantiation moves this time and every span
                // measured from it.
                MAIN_INSTANTIATE_TIME = SystemClock.elapsedRealtime();
                break;
            case MUSIC_MIX_END:
                if (MUSIC_MIX_END_TIME == -1) {
                    MUSIC_MIX_END_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case MAIN_CREATE:
                if (MAIN_CREATE_TIME == -1) {
                    MAIN_CREATE_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case MAIN_ATTACH_CONTEXT:
                if (MAIN_ATTACH_CONTEXT_TIME == -1) {
                    MAIN_ATTACH_CONTEXT_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case MAIN_ATTACH_CONTEXT_END:
                if (MAIN_ATTACH_CONTEXT_END_TIME == -1) {
                    MAIN_ATTACH_CONTEXT_END_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case MAIN_ON_CREATE_START:
                if (MAIN_ON_CREATE_START_TIME == -1) {
                    MAIN_ON_CREATE_START_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case MAIN_ON_CREATE_END:
                if (MAIN_ON_CREATE_END_TIME == -1) {
                    MAIN_ON_CREATE_END_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case SYSTEM_DB_START:
                if (SYSTEM_DB_START_TIME == -1) {
                    SYSTEM_DB_START_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case SYSTEM_DB_END:
                if (SYSTEM_DB_END_TIME == -1) {
                    SYSTEM_DB_END_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case SYSTEM_NET_START:
                if (SYSTEM_NET_START_TIME == -1) {
                    SYSTEM_NET_START_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case SYSTEM_NET_END:
                if (SYSTEM_NET_END_TIME == -1) {
                    SYSTEM_NET_END_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case BOOT_SWITCHED:
                if (BOOT_SWITCHED_TIME == -1) {
                    BOOT_SWITCHED_TIME = SystemClock.elapsedRealtime();
                }
                break;
            case DATA_START:
                if (DATA_START_TIME == -1) {
                    DATA_START_TIME = SystemClock.elapsedRealtime();
                }
                break;
        }

    }

    /**
     * endTime is taken first, so the total covers launch start up to this call. On API 24 and
     * above the launch start is Process.getStartElapsedRealtime(), on the same clock as
     * elapsedRealtime; below that it is the application attach start.
     */
    public static void printReport() {
        long endTime = SystemClock.elapsedRealtime();
        long startMili;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            startMili = Process.getStartElapsedRealtime();
            log(TAG_FLUSH, "application:");
            // Process start to the start of application attachBaseContext; for example a start of
            // 1000 and an attach start of 1120 print 120.
            log(TAG_FLUSH, "  application prepare耗时: " + (APP_ATTACH_BASE_CONTEXT_START_TIME - startMili));
        } else {
            // Below API 24 only the heading is printed here, because without the process start
            // time there is no prepare span.
            log(TAG_FLUSH, "application:");
            startMili = APP_ATTACH_BASE_CONTEXT_START_TIME;
        }
        log(TAG_FLUSH, "  application attach耗时: " + (APP_ATTACH_BASE_CONTEXT_END_TIME - APP_ATTACH_BASE_CONTEXT_START_TIME));
        // Gap between the end of attach and the start of application onCreate, labeled as provider
        // time.
        log(TAG_FLUSH, "  application attach切换到onCreate耗时(providers): " + (APP_ON_CREATE_START_TIME - APP_ATTACH_BASE_CONTEXT_END_TIME));
        log(TAG_FLUSH, "  application onCreate耗时: " + (APP_ON_CREATE_END_TIME - APP_ON_CREATE_START_TIME));
        // From the end of application onCreate to the main instantiation.
        log(TAG_FLUSH, "  application切换到Launch实例化: " + (MAIN_INSTANTIATE_TIME - APP_ON_CREATE_END_TIME));
        // Application total from launch start to main instantiation; on API 24 and above it equals
        // the sum of the five lines before it.
        log(TAG_FLUSH, "  application---> " + (MAIN_INSTANTIATE_TIME - startMili));
        log(TAG_FLUSH, "main:");
        // These four lines split main instantiation to main onCreate end into consecutive gaps,
        // and their sum equals the main total line.
        log(TAG_FLUSH, "  main实例化切换到main attach: " + (MAIN_ATTACH_CONTEXT_TIME - MAIN_INSTANTIATE_TIME));
        log(TAG_FLUSH, "  main attach耗时: " + (MAIN_ATTACH_CONTEXT_END_TIME - MAIN_ATTACH_CONTEXT_TIME));
        log(TAG_FLUSH, "  main attach切换到main onCreate: " + (MAIN_ON_CREATE_START_TIME - MAIN_ATTACH_CONTEXT_END_TIME));
        log(TAG_FLUSH, "  main onCreate耗时: " + (MAIN_ON_CREATE_END_TIME - MAIN_ON_CREATE_START_TIME));
        log(TAG_FLUSH, "  main---> " + (MAIN_ON_CREATE_END_TIME - MAIN_INSTANTIATE_TIME));
        log(TAG_FLUSH, "异步任务:");
        // -1 means the network end was never recorded, so the database end is used instead; for
        // example a start of 2000 and a database end of 2300 print data(db): 300.
        boolean useNet = DATA_NET_END_TIME > 0;
        long dataCost = (useNet ? DATA_NET_END_TIME : DATA_DB_END_TIME) - DATA_START_TIME;
        log(TAG_FLUSH, "  data(" + (useNet ? "net" : "db") + "): " + dataCost);
        // The ad lines appear only when an ad load was recorded; the overall splash line is
        // printed either way.
        if (SPLASH_AD_LOAD_TIME != -1) {
            // From splash start to the ad load success event.
            log(TAG_FLUSH, "  splash 广告获取耗时: " + (SPLASH_AD_LOAD_TIME - SPLASH_START_TIME));
            log(TAG_FLUSH, "  splash 广告展示耗时: " + (SPLASH_END_TIME - SPLASH_AD_LOAD_TIME));
        }
        log(TAG_FLUSH, "  splash: " + (SPLASH_END_TIME - SPLASH_START_TIME));
        // Each of these two lines is the span between its matching inflate start and end events.
        log(TAG_FLUSH, "  mainActivity view: " + (MAIN_ACTIVITY_INFLATE_END_TIME - MAIN_ACTIVITY_INFLATE_START_TIME));
        log(TAG_FLUSH, "  mainFragment view: " + (MAIN_FRAGMENT_INFLATE_END_TIME - MAIN_FRAGMENT_INFLATE_START_TIME));
        // Measured from main onCreate start, not from SPLASH_AND_DATA_START_TIME.
        log(TAG_FLUSH, "  异步任务---> " + (SPLASH_AND_DATA_END_TIME - MAIN_ON_CREATE_START_TIME));
        log(TAG_FLUSH, "setView:");
        // The preload flags stay true unless disableInflatePreload or disableFragmentPreload was
        // called.
        log(TAG_FLUSH, "  inflateMain: " + (INFLATE_MAIN_END_TIME - INFLATE_MAIN_START_TIME) + " usePreload: " + INFLATE_MAIN_USE_PRELOAD);
        log(TAG_FLUSH, "  mainFragment life: " + (MAIN_FRAGMENT_END_TIME - MAIN_FRAGMENT_START_TIME) + " usePreload: " + MAIN_FRAGMENT_USE_PRELOAD);
        // From the feed fragment start event to its end event; the next line spans adapter start
        // to recycler layout completion.
        log(TAG_FLUSH, "  feedFragment life: " + (FEED_FRAGMENT_END_TIME - FEED_FRAGMENT_START_TIME));
        log(TAG_FLUSH, "  feedAdapter : " + (RECYCLER_LAYOUT_COMPLETED_TIME - RECYCLER_ADAPTER_START_TIME));
        log(TAG_FLUSH, "=============");
        // Whole launch, from launch start to the moment the report ran.
        log(TAG_FLUSH, "启动总时长: " + (endTime - startMili));
    }

    /**
     * Computes the same spans as printReport and joins them into one unlabeled comma-separated
     * line of 26 numbers, then logs it through logVerbose and returns it.
     */
    public static String buildReport() {
        long endTime = SystemClock.elapsedRealtime();
        String result = "";
        long startMili;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            startMili = Process.getStartElapsedRealtime();
        } else {
            // Below API 24 appPrepare therefore comes out as 0.
            startMili = APP_ATTACH_BASE_CONTEXT_START_TIME;
        }
        long appPrepare = APP_ATTACH_BASE_CONTEXT_START_TIME - startMili;
        long appAttach = APP_ATTACH_BASE_CONTEXT_END_TIME - APP_ATTACH_BASE_CONTEXT_START_TIME;
        long appP2o = APP_ON_CREATE_START_TIME - APP_ATTACH_BASE_CONTEXT_END_TIME;
        long appOnCreate = APP_ON_CREATE_END_TIME - APP_ON_CREATE_START_TIME;
        long appL2l = MAIN_INSTANTIATE_TIME - APP_ON_CREATE_END_TIME;
        // Telescopes: appPrepare + appAttach + appP2o + appOnCreate + appL2l equals this value.
        long app2main = MAIN_INSTANTIATE_TIME - startMili;
        long m2m = MAIN_ATTACH_CONTEXT_TIME - MAIN_INSTANTIATE_TIME;
        long mainAttach = MAIN_ATTACH_CONTEXT_END_TIME - MAIN_ATTACH_CONTEXT_TIME;
        long mainA2OnCreate = MAIN_ON_CREATE_START_TIME - MAIN_ATTACH_CONTEXT_END_TIME;
        long mainOnCreate = MAIN_ON_CREATE_END_TIME - MAIN_ON_CREATE_START_TIME;
        // Likewise m2m + mainAttach + mainA2OnCreate + mainOnCreate sums to this value.
        long m2oc = MAIN_ON_CREATE_END_TIME - MAIN_INSTANTIATE_TIME;


        boolean useNet = DATA_NET_END_TIME > 0;
        // Uses the network end when it was recorded (above 0) and the database end otherwise, as
        // printReport does.
        long dataCost = useNet ? DATA_NET_END_TIME - DATA_START_TIME : DATA_DB_END_TIME - DATA_START_TIME;
        boolean hasSplashAd = SPLASH_AD_LOAD_TIME != -1;
        // With no recorded ad both ad fields are 0, so the column count stays fixed where
        // printReport leaves those lines out.
        long splashLoadAd = hasSplashAd ? SPLASH_AD_LOAD_TIME - SPLASH_START_TIME : 0;
        long splashShowAd = hasSplashAd ? SPLASH_END_TIME - SPLASH_AD_LOAD_TIME : 0;
        long splash = SPLASH_END_TIME - SPLASH_START_TIME;
        long mainActivityInflate = MAIN_ACTIVITY_INFLATE_END_TIME - MAIN_ACTIVITY_INFLATE_START_TIME;
        long mainFragmentInflate = MAIN_FRAGMENT_INFLATE_END_TIME - MAIN_FRAGMENT_INFLATE_START_TIME;
        // Measured from main onCreate start, as in printReport.
        long allThread = SPLASH_AND_DATA_END_TIME - MAIN_ON_CREATE_START_TIME;
        boolean inflateMainUsePreload = INFLATE_MAIN_USE_PRELOAD;
        long inflateMainCost = INFLATE_MAIN_END_TIME - INFLATE_MAIN_START_TIME;
        boolean mainFragmentUsePreload = MAIN_FRAGMENT_USE_PRELOAD;
        long mainFragmentCost = MAIN_FRAGMENT_END_TIME - MAIN_FRAGMENT_START_TIME;
        long fragmentFeedCost = FEED_FRAGMENT_END_TIME - FEED_FRAGMENT_START_TIME;
        long recyclerCost = RECYCLER_LAYOUT_COMPLETED_TIME - RECYCLER_ADAPTER_START_TIME;
        // Launch start to the moment this report was built.
        long total = endTime - startMili;

        // Column order is application, main, data, splash, async, setView, then total last;
        // anything parsing this line depends on the position of each field.
        result += appPrepare + ",";
        result += appAttach + ",";
        result += appP2o + ",";
        result += appOnCreate + ",";
        result += appL2l + ",";
        result += app2main + ",";
        result += m2m + ",";
        result += mainAttach + ",";
        result += mainA2OnCreate + ",";
        result += mainOnCreate + ",";
        result += m2oc + ",";
        // Booleans are written as 1 or 0, so every field is numeric.
        result += (useNet ? 1 : 0) + ",";
        result += dataCost + ",";
        result += splashLoadAd + ",";
        result += splashShowAd + ",";
        result += splash + ",";
        result += mainActivityInflate + ",";
        result += mainFragmentInflate + ",";
        result += allThread + ",";
        result += (inflateMainUsePreload ? 1 : 0) + ",";
        result += inflateMainCost + ",";
        result += (mainFragmentUsePreload ? 1 : 0) + ",";
        result += mainFragmentCost + ",";
        result += fragmentFeedCost + ",";
        result += recyclerCost + ",";
        // The last field has no trailing comma, so the line holds 25 commas.
        result += total;
        logVerbose(result);
        return result;
    }

    /**
     * Only ever sets the flag to false; nothing here sets it back to true.
     */
    public static void disableInflatePreload() {
        INFLATE_MAIN_USE_PRELOAD = false;
    }

    /**
     * Same one-way switch, for the fragment preload flag.
     */
    public static void disableFragmentPreload() {
        MAIN_FRAGMENT_USE_PRELOAD = false;
    }

    /**
     * VERBOSE 日志
     */
    public static void logVerbose(String message) {
        // Forwards to log, whose body is empty, so nothing is written.
        log(TAG_VERBOSE, message);
    }

    // 日志输出已关闭
    private static void log(String tag, String message) {
    }

}
