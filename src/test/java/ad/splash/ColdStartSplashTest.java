package ad.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import ad.loader.AdManager;

import com.albevo.fm.R;
import com.albevo.player.ad.business.model.SplashManager;
import com.albevo.player.host.AppHost;
import com.albevo.player.v2.ui.main.PortalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/**
 * The launch (splash) ad of the app's start: the home page fetches the launch ad settings from the
 * back end (/ad/impress_for_screen: cold-start ad group 1001 of the stand-in's seed), and the next
 * launch of the app's first screen shows the splash ad of that group from a network that fills,
 * then the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColdStartSplashTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    @Before
    public void setUp() throws Exception {
        // Group 1001: ocean_engine (no fill) and gdt on its first floor.
        System.setProperty("stub.ads.gdt.nofill", "false");
        // The launch interval counts from the last load's SystemClock time, which the host sets
        // back for each test while the app's objects stay: a new process starts with none.
        AdManager.getInstance().adLoader.lastLoadTimes.clear();
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.ads.gdt.nofill");
        System.clearProperty("stub.ads.kuaishou.nofill");
    }

    @Test
    public void launchShowsTheSplashAdThenTheMainScreen() {
        PortalActivity first = AppHost.start(Duration.ofSeconds(60));
        assertTrue("the first start shows the main screen", AppHost.tabsShowing(first));
        assertTrue("the home page fetched the launch ad settings",
                AppHost.runUntil(() -> SplashManager.getInstance().isSplashEnabled(), Duration.ofSeconds(30)));
        first.finish();

        // The user taps the app's icon again: the first screen starts with its splash step.
        PortalActivity activity = Robolectric.buildActivity(PortalActivity.class, launcher()).setup().get();
        assertTrue("the splash ad shows", AppHost.runUntil(() -> splashAd(activity) != null, Duration.ofSeconds(15)));
        assertEquals("the splash comes from the filling network (gdt) of the cold-start group", "gdt",
                SplashManager.getInstance().getPreloadAd().getData().getCreative().getAdSource());
        assertTrue("the splash ends when its time is up",
                AppHost.runUntil(() -> splashAd(activity) == null, Duration.ofSeconds(30)));
        assertTrue("then the main screen shows", AppHost.runUntil(() -> AppHost.tabsShowing(activity), Duration.ofSeconds(10)));
    }

    /**
     * The cold-start group's second floor holds an interstitial (ks): when the first floor answers
     * no fill, the splash step shows that interstitial over the main screen instead of a splash,
     * and its close leaves the main screen.
     */
    @Test
    public void launchShowsTheSplashGroupsInterstitialOverTheMainScreen() throws Exception {
        System.clearProperty("stub.ads.gdt.nofill");
        System.setProperty("stub.ads.kuaishou.nofill", "false");
        PortalActivity first = AppHost.start(Duration.ofSeconds(60));
        assertTrue("the home page fetched the launch ad settings",
                AppHost.runUntil(() -> SplashManager.getInstance().isSplashEnabled(), Duration.ofSeconds(30)));
        first.finish();

        PortalActivity activity = Robolectric.buildActivity(PortalActivity.class, launcher()).setup().get();
        assertTrue("the interstitial shows", AppHost.runUntil(() -> interstitial(activity) != null, Duration.ofSeconds(15)));
        assertTrue("the main screen is under it", AppHost.runUntil(() -> AppHost.tabsShowing(activity), Duration.ofSeconds(10)));
        Dialog interstitial = interstitial(activity);
        AppHost.writePng(interstitial.getWindow().getDecorView(), new File("target/splash/splash-interstitial.png"));
        interstitial.dismiss();
        assertTrue("its close leaves the main screen", AppHost.runUntil(
                () -> interstitial(activity) == null && !SplashManager.getInstance().isInsertSplash()
                        && AppHost.tabsShowing(activity), Duration.ofSeconds(10)));
    }

    /** The ks stand-in's interstitial of the cold-start group, shown over the given screen. */
    private static Dialog interstitial(PortalActivity activity) {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && ((ContextWrapper) shown.getContext()).getBaseContext() == activity
                    && AppHost.viewTree(shown.getWindow().getDecorView()).contains("kuaishou ad\n1001003")) {
                return shown;
            }
        }
        return null;
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), PortalActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** The ad's view in the splash step's container, when the container shows one. */
    private static View splashAd(PortalActivity activity) {
        ViewGroup container = activity.getWindow().getDecorView().findViewById(R.id.splash_container);
        return container != null && container.isShown() && container.getChildCount() > 0
                ? container.getChildAt(0) : null;
    }
}
