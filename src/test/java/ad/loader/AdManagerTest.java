package ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.ad.business.model.SplashManager;
import com.albevo.player.host.AppHost;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ad.event.AdEventListener;
import ad.executor.AbsBiddingExecutor;
import ad.executor.AbsExecutor;
import ad.executor.AbsFillExecutor;
import ad.executor.AbsWaterfallExecutor;
import ad.executor.FillListener;
import ad.model.AdConfig;
import ad.model.AdGroup;
import ad.model.AdStrategy;
import ad.event.AdSlotListener;
import ad.feed.loader.OceanEngineDirectLoader;
import ad.feed4.AbstractFeedAd;
import ad.interstitial.InterstitialWrapper;
import ad.listener.TypedAdListener;
import adstub.StandInAds;
import ads.popup.AdListener2;
import adview.BaseAdPresenter;
import ad.reward.RewardWrapper;
import ads.reward.GdtRewardLoader;
import app.adlistener.MusicListener;
import com.albevo.combine.view.MixRewardAdActivity;
import app.error3.ApiException;
import app.listener.ItemCallback;
import app.listener.ItemListener;
import elralin.AdEntry;
import stubs.server.StandInBackend;

/**
 * The ad framework's jobs through ad.loader.AdManager, against the ad-network stand-ins and the ad
 * strategies the back-end stand-in serves (standin-seed.json, ad groups 31xx), on the app started
 * as its host starts it. Each stage is checked through what the app's AdReporter records.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AdManagerTest {
    private static final String[] NETWORKS = {"gdt", "kuaishou"};

    // One back end for the class: the app keeps its server addresses for the process.
    private static StandInBackend backend;
    private PortalActivity activity;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHost.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() throws Exception {
        AppHost.allowLifecycleOffMainThread();
        AppHost.registerBoundServices();
        activity = AppHost.start(Duration.ofSeconds(60));
        // A start after the home page fetched the launch ad settings shows the splash ad: let it end.
        AppHost.runUntil(() -> !SplashManager.getInstance().isSplashing(), Duration.ofSeconds(20));
        // As the app's splash step does before its first ad.
        com.albevo.player.v2.third.ad.AdManager.getInstance().initCombineAds();
        // The load intervals count on SystemClock, which starts again with each test while the
        // AdManager singleton stays: start its interval record afresh too, as in a new process.
        AdManager.getInstance().adLoader.lastLoadTimes.clear();
    }

    @After
    public void tearDown() {
        for (String network : NETWORKS) {
            System.clearProperty("stub.ads." + network + ".nofill");
            System.clearProperty("stub.ads." + network + ".ecpm");
        }
    }

    @Test
    public void splashLoadsAndShowsThroughTheWaterfall() throws Exception {
        fill("gdt");
        BaseAdPresenter<?> splash = loadSplash(3101);
        assertEquals("gdt", splash.getData().getCreative().getAdSource());

        FrameLayout container = container();
        Shown shown = new Shown();
        splash.show(activity, container, null, shown);
        AppHost.runUntil(() -> shown.exposed != null, Duration.ofSeconds(10));
        assertNotNull("the splash is exposed", shown.exposed);
        click(container);
        assertNotNull("a tap reaches the app as a click", shown.clicked);
        AppHost.runUntil(() -> shown.closed != null, Duration.ofSeconds(10));
        assertNotNull("the splash closes when its time is up", shown.closed);

        // request, strategy, fill, show, exposure, click
        List<String> stages = stages(3101);
        for (int stage : new int[]{R.string.ad_agg_action, R.string.request_stage, R.string.stage_fill,
                R.string.ad_stage_show, R.string.stage_exposure, R.string.stage_click}) {
            assertTrue(string(stage) + " in " + stages, stages.contains(string(stage)));
        }
        // the close, as the app's reporter records it (reportAdOpened)
        assertTrue(reports(3101, "gdt").toString(), reports(3101, "gdt").stream()
                .anyMatch(r -> string(ResIds.StringRes2.adStageOpened).equals(r.optString("remarks"))));
    }

    @Test
    public void noFillHandsOverToTheNextFloor() throws Exception {
        fill("gdt");
        long start = SystemClock.elapsedRealtime();
        BaseAdPresenter<?> splash = loadSplash(3105);
        assertEquals("ks answers no fill, gdt on the next floor fills", "t3-wf-gdt",
                splash.getData().getCreative().getAdId());
        assertTrue("the no fill moves on at once, not at the floor's timeout (3 s)",
                SystemClock.elapsedRealtime() - start < 3000);
        // ks reports its no fill (the stand-in's code and message), gdt its fill
        assertTrue(reports(3105, "ks").toString(), reports(3105, "ks").stream()
                .anyMatch(r -> !r.optBoolean("is_success") && r.optString("error").endsWith("|no fill")));
        assertTrue(reports(3105, "gdt").toString(), reports(3105, "gdt").stream()
                .anyMatch(r -> r.optBoolean("is_success") && string(R.string.stage_fill).equals(r.optString("ad_stage"))));
    }

    @Test
    public void biddingPicksTheHigherPrice() throws Exception {
        fill("gdt");
        fill("kuaishou");
        System.setProperty("stub.ads.gdt.ecpm", "300");
        System.setProperty("stub.ads.kuaishou.ecpm", "500");
        BaseAdPresenter<?> splash = loadSplash(3106);
        assertEquals("ks", splash.getData().getCreative().getAdSource());
        assertEquals(500f, splash.getData().getPrice(), 0f);
    }

    @Test
    public void feedAdLoadsRendersAndIsClicked() throws Exception {
        fill("gdt");
        AtomicReference<AbstractFeedAd<?>> loaded = new AtomicReference<>();
        AtomicReference<ApiException> failed = new AtomicReference<>();
        AdManager.getInstance().loadBannerAd(activity, 3102, 300f, 0f, new JSONObject(), new AdSlotListener() {
            @Override
            public void onAdLoaded(AbstractFeedAd<?> controller) {
                loaded.set(controller);
            }

            @Override
            public void onError(ApiException e) {
                failed.set(e);
            }
        });
        AppHost.runUntil(() -> loaded.get() != null || failed.get() != null, Duration.ofSeconds(15));
        assertLoaded(3102, loaded.get(), failed.get());

        // as the app's feeds do: render, then put the ad's view in the list's slot
        FrameLayout container = container();
        List<String> seen = new ArrayList<>();
        AbstractFeedAd<?> feed = loaded.get();
        feed.render(activity, new JSONObject(), new AdEventListener() {
            @Override
            public void onRender(AdEntry<?> data) {
                seen.add("render");
                container.addView(feed.getAdView());
            }

            @Override
            public void onShow(AdEntry<?> data) {
                seen.add("show");
            }

            @Override
            public void onShowError(AdEntry<?> data, String code) {
                seen.add("error " + code);
            }

            @Override
            public void onClick(AdEntry<?> data) {
                seen.add("click");
            }

            @Override
            public void onClose(AdEntry<?> data) {
                seen.add("close");
            }
        });
        AppHost.runUntil(() -> seen.contains("show"), Duration.ofSeconds(10));
        click(container);
        assertEquals("[render, show, click]", seen.toString());
        List<String> stages = stages(3102);
        for (int stage : new int[]{R.string.ad_agg_action, R.string.ad_stage_load, R.string.ad_stage_exposure,
                R.string.ad_stage_click}) {
            assertTrue(string(stage) + " in " + stages, stages.contains(string(stage)));
        }
    }

    @Test
    public void rewardVideoPlaysToTheEndAndRewards() throws Exception {
        fill("gdt");
        int callbacks = backend.adEventCount("callback:3103:3109");
        List<String> seen = new ArrayList<>();
        ActivityController<MixRewardAdActivity> controller = showReward(3103, seen);
        MixRewardAdActivity screen = controller.get();
        Dialog video = adDialog();
        // the user watches to the end (in the app's time, whatever the machine's load), then closes the video
        long end = SystemClock.uptimeMillis() + StandInAds.VIDEO_MS + 500;
        AppHost.runUntil(() -> SystemClock.uptimeMillis() >= end, Duration.ofSeconds(30));
        video.dismiss();
        AppHost.runUntil(screen::isFinishing, Duration.ofSeconds(5));
        assertTrue(seen.toString(), seen.contains("load gdt"));
        assertTrue(seen.toString(), seen.contains("closed rewarded=true"));
        assertTrue("the reward screen closes", screen.isFinishing());
        controller.pause().stop().destroy();
        List<String> stages = stages(3103);
        for (int stage : new int[]{R.string.ad_agg_action, R.string.stage_exposure}) {
            assertTrue(string(stage) + " in " + stages, stages.contains(string(stage)));
        }
        // the reward's callback names the group and the ad item (3109) that played
        assertTrue(AppHost.runUntil(() -> backend.adEventCount("callback:3103:3109") == callbacks + 1, Duration.ofSeconds(20)));
    }

    @Test
    public void rewardVideoClosedEarlyGivesNoReward() throws Exception {
        fill("gdt");
        int callbacks = backend.adEventCount("callback:3103:3109");
        List<String> seen = new ArrayList<>();
        ActivityController<MixRewardAdActivity> controller = showReward(3103, seen);
        MixRewardAdActivity screen = controller.get();
        Dialog video = adDialog();
        // the user closes the video after a second and a half of the app's time
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        video.dismiss();
        AppHost.runUntil(screen::isFinishing, Duration.ofSeconds(5));
        assertTrue(seen.toString(), seen.contains("closed rewarded=false"));
        controller.pause().stop().destroy();
        assertTrue(seen.toString(), !seen.contains("reward"));
        AppHost.runUntil(() -> false, Duration.ofSeconds(1));
        assertEquals("no reward callback", callbacks, backend.adEventCount("callback:3103:3109"));
    }

    /**
     * Each network that the app's splash and reward waterfalls map fills through its SDK's
     * stand-in: one floor of all of them, with only that network filling.
     */
    @Test
    public void everyNetworkFillsThroughItsStandIn() throws Exception {
        // the app's ad source of each network, then the stand-in's network name; Beizi, jad and
        // Mintegral take their app ids from the app's combine config (initCombineAds), and
        // Mintegral's ad id is its placement and unit ids joined by '-'
        String[][] splash = {{"ocean_engine", "csj"}, {"gdt", "gdt"}, {"ks", "kuaishou"}, {"baidu", "baidu"},
                {"qm", "qumeng"}, {"oppo", "oppo"}, {"vivo", "vivo"}, {"huawei", "huawei"}, {"Beizi", "beizi"},
                {"jad", "jd"}, {"Mintegral", "mintegral"}};
        String[][] reward = {{"ks", "kuaishou"}, {"gdt", "gdt"}, {"vivo", "vivo"}, {"ocean_engine", "csj"},
                {"sigmob", "sigmob"}, {"xiaomi", "mimo"}, {"oppo", "oppo"}, {"baidu", "baidu"},
                {"qm", "qumeng"}, {"yky", "klevin"}};
        List<String> wrong = new ArrayList<>();
        for (String[] network : splash) {
            fill(network[1]);
            AtomicReference<Object> result = new AtomicReference<>();
            AdManager.getInstance().showExpressAd(activity, 3108, 1080, 1920, "", new JSONObject(), new ItemCallback() {
                @Override
                public void onAdLoaded(BaseAdPresenter<?> controller) {
                    result.set(controller.getData().getCreative().getAdSource());
                }

                @Override
                public void onError(ApiException e) {
                    result.set(e.getCode() + " " + e.getMessage());
                }
            });
            AppHost.runUntil(() -> result.get() != null, Duration.ofSeconds(15));
            if (!network[0].equals(result.get())) {
                wrong.add("splash " + network[0] + ": " + result.get());
            }
            System.clearProperty("stub.ads." + network[1] + ".nofill");
        }
        for (String[] network : reward) {
            fill(network[1]);
            AtomicReference<Object> result = new AtomicReference<>();
            AdManager.getInstance().showNativeAd(activity, 3107, new JSONObject(), new MusicListener() {
                @Override
                public void onAdLoaded(RewardWrapper<?> controller) {
                    result.set(controller.getData().getCreative().getAdSource());
                }

                @Override
                public void onError(ApiException e) {
                    result.set(e.getCode() + " " + e.getMessage());
                }
            });
            AppHost.runUntil(() -> result.get() != null, Duration.ofSeconds(15));
            if (!network[0].equals(result.get())) {
                wrong.add("reward " + network[0] + ": " + result.get());
            }
            System.clearProperty("stub.ads." + network[1] + ".nofill");
        }
        assertEquals("[]", wrong.toString());
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        fill("gdt");
        AtomicReference<InterstitialWrapper<?>> loaded = new AtomicReference<>();
        AtomicReference<ApiException> failed = new AtomicReference<>();
        AdManager.getInstance().showFullScreenAd(activity, 3104, new JSONObject(), new TypedAdListener() {
            @Override
            public void onAdLoaded(InterstitialWrapper<?> controller) {
                loaded.set(controller);
            }

            @Override
            public void onError(ApiException e) {
                failed.set(e);
            }
        });
        AppHost.runUntil(() -> loaded.get() != null || failed.get() != null, Duration.ofSeconds(15));
        assertLoaded(3104, loaded.get(), failed.get());

        List<String> seen = new ArrayList<>();
        // The interstitial listener's onAdLoaded is its exposure (the loaders call it there).
        loaded.get().show(activity, new JSONObject(), new ad.listener.AdEventListener() {
            @Override
            public void onAdLoaded(AdEntry<?> ad) {
                seen.add("exposed");
            }

            @Override
            public void onAdError(AdEntry<?> ad, String msg) {
                seen.add("error " + msg);
            }

            @Override
            public void onAdClicked(AdEntry<?> ad) {
                seen.add("click");
            }

            @Override
            public void onAdClosed(AdEntry<?> ad) {
                seen.add("close");
            }

            @Override
            public void onAdExposed(AdEntry<?> ad) {
            }

            @Override
            public void onVideoComplete() {
            }
        });
        AppHost.runUntil(() -> seen.contains("exposed"), Duration.ofSeconds(10));
        Dialog ad = adDialog();
        assertNotNull(seen.toString(), ad);
        click(ad.getWindow().getDecorView());
        ad.dismiss();
        AppHost.runUntil(() -> seen.contains("close"), Duration.ofSeconds(5));
        assertEquals("[exposed, click, close]", seen.toString());
        List<String> stages = stages(3104);
        for (int stage : new int[]{R.string.ad_agg_action, R.string.ad_stage_fill, R.string.ad_stage_exposure,
                R.string.ad_stage_click}) {
            assertTrue(string(stage) + " in " + stages, stages.contains(string(stage)));
        }
    }

    /**
     * A reusable preload (first type "hb") outputs the held bid first and a dearer waterfall ad
     * second; a waterfall ad that arrives after both is dropped, and the bid that went out (and
     * may be on screen) stays alive.
     */
    @Test
    public void aLateResultAfterBothOutputsLeavesTheShownAdAlive() {
        AdConfig config = new AdConfig();
        config.setFirstType("hb");
        config.setPreloadingReusable(true);
        AdStrategy strategy = new AdStrategy();
        strategy.setConfig(config);
        List<String> loaded = new ArrayList<>();
        List<String> destroyed = new ArrayList<>();
        AbsExecutor executor = new AbsExecutor(strategy, "") {
            @Override
            public AbsWaterfallExecutor createWaterfallExecutor(FillListener listener, List<AdGroup> groups, AdConfig c) {
                return null;
            }

            @Override
            public AbsBiddingExecutor createBiddingExecutor(FillListener listener, List<AdGroup> groups, AdConfig c) {
                return null;
            }

            @Override
            public AbsFillExecutor createFillExecutor(FillListener listener, List<AdGroup> groups, AdConfig c) {
                return null;
            }

            @Override
            public void onLoaded(@NonNull AdEntry<?> ad) {
                loaded.add(ad.getAdId());
            }

            @Override
            public void onError(ApiException e) {
                loaded.add("error " + e.getMessage());
            }
        };
        executor.preload = true;
        executor.onSuccess("bidding", result("bid 5", 5f, destroyed));
        executor.onSuccess("waterfall", result("wf 3", 3f, destroyed));
        executor.onSuccess("waterfall", result("wf 6", 6f, destroyed));
        executor.onSuccess("waterfall", result("wf 4", 4f, destroyed));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[bid 5, wf 6]", loaded.toString());
        assertEquals("[wf 3, wf 4]", destroyed.toString());
    }

    /**
     * A gdt reward video that a group's media filter drops can still load for another group: its
     * ad id does not stay marked as loading.
     */
    @Test
    public void aFilterDroppedRewardVideoLoadsAgain() {
        fill("gdt");
        List<Boolean> results = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == 3) {
                    results.add(((ad.AdItem<?>) msg.obj).loaded);
                }
            }
        };
        ad.model.AdItem item = new ad.model.AdItem();
        item.setAdSource("gdt");
        item.setAdId("3199001");
        AdConfig imagesOnly = new AdConfig();
        imagesOnly.setFilterType(2);
        new GdtRewardLoader(activity, "", new JSONObject(), handler).request(item, false, false, imagesOnly);
        AppHost.runUntil(() -> results.size() == 1, Duration.ofSeconds(10));
        new GdtRewardLoader(activity, "", new JSONObject(), handler).request(item, false, false, new AdConfig());
        AppHost.runUntil(() -> results.size() == 2, Duration.ofSeconds(10));
        assertEquals("dropped by the filter, then loaded", "[false, true]", results.toString());
    }

    /** The direct feed loader, the first ocean_engine loader of a process, starts the SDK. */
    @Test
    public void theDirectFeedLoaderStartsTheSdk() {
        // as in a process where no ocean_engine loader ran yet
        AdSdkInitializer.toutiaoInitialized.set(false);
        new OceanEngineDirectLoader(activity, "", new JSONObject());
        assertTrue(AdSdkInitializer.getInstance().isToutiaoInitialized());
    }

    private static AbsExecutor.Result result(String id, float ecpm, List<String> destroyed) {
        ad.model.AdItem slot = new ad.model.AdItem();
        slot.setAdSource("gdt");
        ad.AdItem<Object> item = new ad.AdItem<Object>(slot, "gdt", id, false, null, SystemClock.elapsedRealtime(), false) {
            @Override
            public void onDestroy() {
                destroyed.add(adId);
            }
        };
        item.ecpm = ecpm;
        item.loaded = true;
        return new AbsExecutor.Result("waterfall", true, null, item);
    }

    /** Shows the reward video of the group as the app does (its reward screen), until the video shows. */
    private ActivityController<MixRewardAdActivity> showReward(int group, List<String> seen) throws Exception {
        AdManager.getInstance().showMixRewardAd(activity, group, null, new AdListener2() {
            @Override
            public void onAdLoad(AdEntry<?> adEntry) {
                seen.add("load " + adEntry.getCreative().getAdSource());
            }

            @Override
            public void onAdExpose() {
                seen.add("expose");
            }

            @Override
            public void onAdClick() {
                seen.add("click");
            }

            @Override
            public void onAdTagShow(String content) {
            }

            @Override
            public void onVideoStateChanged(boolean completed) {
                seen.add("closed rewarded=" + completed);
            }

            @Override
            public void onAdClose() {
                seen.add("close");
            }

            @Override
            public void onAdReward(boolean isVideoReward) {
                seen.add("reward");
            }

            @Override
            public void onError(String error) {
                seen.add("error " + error);
            }
        });
        // the system starts the reward screen the app asked for
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull("the reward screen is started", started);
        ActivityController<MixRewardAdActivity> screen = Robolectric.buildActivity(MixRewardAdActivity.class, started).setup();
        AppHost.runUntil(() -> adDialog() != null, Duration.ofSeconds(15));
        assertNotNull(seen + " " + stages(group), adDialog());
        return screen;
    }

    /** The shown dialog of the network's placeholder ad (the app's own pop-ups may show over it meanwhile). */
    private static Dialog adDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View content = shown.get(i).findViewById(android.R.id.content);
            if (shown.get(i).isShowing() && content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0
                    && ((ViewGroup) content).getChildAt(0) instanceof TextView
                    && ((TextView) ((ViewGroup) content).getChildAt(0)).getText().toString().contains(" ad\n")) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static void assertLoaded(int group, Object loaded, ApiException failed) throws Exception {
        assertNull("load error " + stages(group), failed == null ? null : failed.getCode() + " " + failed.getMessage());
        assertNotNull("an ad loads", loaded);
    }

    private BaseAdPresenter<?> loadSplash(int group) throws Exception {
        AtomicReference<BaseAdPresenter<?>> loaded = new AtomicReference<>();
        AtomicReference<ApiException> failed = new AtomicReference<>();
        AdManager.getInstance().showExpressAd(activity, group, 1080, 1920, "", new JSONObject(), new ItemCallback() {
            @Override
            public void onAdLoaded(BaseAdPresenter<?> controller) {
                loaded.set(controller);
            }

            @Override
            public void onError(ApiException e) {
                failed.set(e);
            }
        });
        AppHost.runUntil(() -> loaded.get() != null || failed.get() != null, Duration.ofSeconds(15));
        assertLoaded(group, loaded.get(), failed.get());
        return loaded.get();
    }

    private static void fill(String network) {
        System.setProperty("stub.ads." + network + ".nofill", "false");
    }

    private FrameLayout container() {
        FrameLayout container = new FrameLayout(activity);
        activity.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return container;
    }

    /** A user's tap on the first clickable view of the ad. */
    private static void click(View view) {
        AppHost.runUntil(() -> tapped(view), Duration.ofSeconds(2));
    }

    private static boolean tapped(View view) {
        if (view.hasOnClickListeners()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (tapped(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private String string(int id) {
        return activity.getString(id);
    }

    /** The ad_stage of each "ad_agg" event the app recorded for the ad group, in order. */
    private static List<String> stages(int group) throws Exception {
        List<String> stages = new ArrayList<>();
        for (JSONObject event : events()) {
            JSONObject p = event.getJSONObject("properties");
            if ("ad_agg".equals(event.getString("event")) && p.optInt("ad_group_id") == group) {
                stages.add(p.optString("ad_stage"));
            }
        }
        return stages;
    }

    /** The properties of each "ad_agg" event the app recorded for one network's ad of the group. */
    private static List<JSONObject> reports(int group, String source) throws Exception {
        List<JSONObject> reports = new ArrayList<>();
        for (JSONObject event : events()) {
            JSONObject p = event.getJSONObject("properties");
            if ("ad_agg".equals(event.getString("event")) && p.optInt("ad_group_id") == group
                    && source.equals(p.optString("ad_source"))) {
                reports.add(p);
            }
        }
        return reports;
    }

    @SuppressWarnings("unchecked")
    private static List<JSONObject> events() throws Exception {
        Field field = SensorsDataAPI.class.getDeclaredField("events");
        field.setAccessible(true);
        SensorsDataAPI api = SensorsDataAPI.sharedInstance();
        synchronized (api) {
            return new ArrayList<>((List<JSONObject>) field.get(api));
        }
    }

    /** The app's listener of a shown splash: exposure, click and close. */
    private static class Shown implements ItemListener {
        AdEntry<?> exposed;
        AdEntry<?> clicked;
        AdEntry<?> closed;

        // Both onAdDismissed and onAdClosed count as the close.
        @Override
        public void onAdDismissed(AdEntry<?> item) {
            closed = item;
        }

        @Override
        public void onAdExposed(AdEntry<?> item) {
            exposed = item;
        }

        @Override
        public void onAdShowFailed(AdEntry<?> item, String action) {
        }

        @Override
        public void onAdClicked(AdEntry<?> item) {
            clicked = item;
        }

        @Override
        public void onAdClosed(AdEntry<?> item) {
            closed = item;
        }

        @Override
        public void onAdSkipped(AdEntry<?> item) {
        }
    }
}
