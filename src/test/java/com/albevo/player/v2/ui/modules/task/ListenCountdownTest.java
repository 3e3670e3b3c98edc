package com.albevo.player.v2.ui.modules.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.app.Activity;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.albevo.fm.R;
import com.albevo.player.dialog.congratulations.MusicRewardDialog;
import com.albevo.player.host.AppHost;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.v2.ui.main.MainScreenTest;
import com.albevo.player.v2.ui.modules.task.global.VideoRewardTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/**
 * The listen reward: while a signed-in user listens, the server's countdown runs down; then the
 * listen countdown page's window shows its coins in the reward pop-up and the server counts them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class ListenCountdownTest extends MainScreenTest {
    @Test
    public void listenCountdownPaysOnceItIsUp() throws Exception {
        Activity codeScreen = PhoneLogin.logIn(activity, backend, "13700137067");
        // The finished code screen leaves and the main screen comes back to the front.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(codeScreen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        PlayerFacade player = PlayerFacade.getInstance();
        feedRow("Road Home").performClick();
        assertTrue("the song plays", AppHost.runUntil(player::isPlaying, Duration.ofSeconds(10)));
        // The server's listen countdown (20 s) passes while the song plays; its page's window then
        // shows its coins in the listen reward's pop-up.
        MusicRewardDialog popup = VideoRewardTest.shownMusicRewardDialog(activity, Duration.ofSeconds(60));
        AppHost.writePng(popup.getDialog().getWindow().getDecorView(), new File("target/screens/listen-reward-popup.png"));
        assertEquals("30", ((TextView) popup.getView().findViewById(R.id.tv_value)).getText().toString());
        assertEquals("the server counted the coins", 30, StayRewardTest.serverCoins(backend));
        // The user closes the pop-up and pauses the song.
        popup.dismiss();
        feedRow("Road Home").performClick();
        assertTrue("the song pauses", AppHost.runUntil(() -> !player.isPlaying(), Duration.ofSeconds(5)));
    }

}
