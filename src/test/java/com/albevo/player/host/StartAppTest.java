package com.albevo.player.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.albevo.player.v2.ui.main.PortalActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.time.Duration;

/**
 * Starts the app as its host does and checks the main screen. Run alone with
 * {@code -Dstart.data=DIR} it keeps the app's storage in DIR, so that the next run starts from it;
 * each run writes target/start/main-screen.png and prints the visible view tree.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    @Test
    public void startsToTheMainScreenWithItsTabs() throws Exception {
        String data = System.getProperty("start.data");
        boolean restored = data != null && AppHost.restoreData(new File(data));
        if (data != null) {
            // The stand-in keeps its accounts beside the app's data, so the stored tourist token stays known.
            new File(data).mkdirs();
            host.backend().keepAccountsIn(new File(data, "standin-accounts.json"));
        }
        System.out.println(restored ? "start from the data of " + data : "first start");

        PortalActivity activity = AppHost.start(Duration.ofSeconds(60));
        AppHost.writePng(activity, new File("target/start/main-screen.png"));
        String tree = AppHost.viewTree(activity.getWindow().getDecorView());
        System.out.println(tree);
        if (data != null) {
            AppHost.saveData(new File(data));
        }
        assertTrue("the main screen shows its tabs", AppHost.tabsShowing(activity));
        if (restored) {
            assertEquals("the stored tourist token is still known: no new tourist", 0,
                    host.backend().requestCount("/Tourist/GetTouristInfo"));
        }
        // The first tab's feed shows the stand-in's first "reco" song: on the server path from the
        // back end, on a start from stored data from the songs the first start saved.
        assertTrue("the feed shows the stand-in's songs", tree.contains("\"Spring River Night\""));
    }
}
