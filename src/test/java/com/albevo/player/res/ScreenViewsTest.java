package com.albevo.player.res;

import android.app.Activity;

import com.albevo.player.host.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each screen of the manifest opens with the app started: its layout inflates and the views its
 * code looks up are there, of the classes the code takes them for.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ScreenViewsTest {
    private static final String NEEDS_EXTRAS = "opened only with the extras its caller passes";

    /** Screens that cannot open bare, with the reason; screens not in the build aren't listed. */
    private static final Map<String, String> SKIPPED = Map.ofEntries(
            Map.entry("com.albevo.player.main.sing.ui.activity.FollowSingRecordActivity", NEEDS_EXTRAS),
            Map.entry("com.albevo.player.mine.profile.ui.activity.UpdateProfileInfoActivity", NEEDS_EXTRAS),
            Map.entry("com.albevo.player.mine.profile.ui.activity.UpdateTextActivity", NEEDS_EXTRAS),
            Map.entry("com.albevo.player.mine.setting.ui.activity.SettingsChildActivity", NEEDS_EXTRAS),
            Map.entry("com.albevo.player.v2.ui.note.MnContributionRankActivity", NEEDS_EXTRAS),
            Map.entry("com.albevo.player.v2.ui.publishv2.PublishAtlasSingleWorkActivity", NEEDS_EXTRAS),
            Map.entry("com.albevo.player.v2.ui.publishv2.PublishEditActivity", NEEDS_EXTRAS),
            Map.entry("com.albevo.player.v2.ui.publishv2.PublishMulWorkActivity", NEEDS_EXTRAS),
            Map.entry("com.albevo.player.v2.ui.publishv2.PublishPreviewActivity", NEEDS_EXTRAS),
            Map.entry("com.albevo.player.v2.ui.publishv2.PublishSingleWorkActivity", NEEDS_EXTRAS),
            Map.entry("com.albevo.player.v2.ui.publishv2.v4.PublishCutMusicFinallyActivity", NEEDS_EXTRAS),
            Map.entry("com.albevo.player.v2.ui.publishv2.v4.PublishFinallyActivity", NEEDS_EXTRAS),
            Map.entry("com.albevo.player.v2.ui.publishv2.v4.PublishKebabFinallyActivity", NEEDS_EXTRAS),
            Map.entry("com.albevo.player.v2.ui.modules.newdetail.VideoNewDetailActivity",
                    "opened only on the player's play list; without one it finishes in onCreate, which the test's launch still resumes"),
            Map.entry("com.albevo.player.web.WebX5Activity",
                    "the X5 web SDK it starts reaches for its download server (no stand-in yet)"));

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() throws IOException {
        String manifest = Files.readString(Path.of("src/main/AndroidManifest.xml"));
        Matcher activity = Pattern.compile("<activity\\s+android:name=\"([^\"]+)\"").matcher(manifest);
        String leftOut = Files.readString(Path.of("left-out.txt"));
        List<Object[]> names = new ArrayList<>();
        while (activity.find()) {
            String path = activity.group(1).replace('.', '/');
            boolean written = Files.exists(Path.of("src/main/java", path + ".java"))
                    || Files.exists(Path.of("src/main/java", path + ".kt"))
                    || Files.exists(Path.of("stubs", path + ".java"));
            if (written && !leftOut.contains(path + ".") && !SKIPPED.containsKey(activity.group(1))) {
                names.add(new Object[] {activity.group(1)});
            }
        }
        return names;
    }

    private final String screen;
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    public ScreenViewsTest(String screen) {
        this.screen = screen;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void opens() throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(screen);
        // a screen that previews a track (the acapella list) plays it as a device's media player would
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20_000, 0));
        Robolectric.buildActivity(type).setup();
        AppHost.runUntil(() -> false, Duration.ofMillis(300));
    }
}
