package com.albevo.player.v2.ui.modules.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.v2.ui.main.MainScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.Predicate;

/**
 * The countdown red packets of a channel's nav row (a "time_reward" entry with the server's
 * new_time_reward_info): the entry counts the server's countdown down, then a tap by a signed-in
 * user opens the red packets, and a tap on the ready one takes its coins (the server counts them).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class CountdownRewardTest extends MainScreenTest {
    @Test
    public void countdownRedPacketPaysOnceItsTimeIsUp() throws Exception {
        PhoneLogin.logIn(activity, backend, "13700137077");
        View main = activity.findViewById(R.id.containerMain);
        View folk = AppHost.shownText(main, "Folk");
        assertNotNull("the channel strip shows Folk", folk);
        folk.performClick();
        assertTrue("the entry offers the ready packet's coins", AppHost.runUntil(() -> {
            View title = AppHost.shownText(main, "Countdown reward");
            TextView coins = title == null ? null : ((View) title.getParent()).findViewById(R.id.tvIconGray);
            return coins != null && coins.isShown() && "10".contentEquals(coins.getText());
        }, Duration.ofSeconds(60)));

        assertTrue(PhoneLogin.tapText(main, "Countdown reward"));
        // (the red packets' pop-up, TimeRewardRedPacketPopWindow, is found by its list, not as the latest
        // pop-up: the main screen's top pop-up shows late, 7 s after its first draw once the server answers)
        Predicate<View> redPackets = window -> {
            RecyclerView list = window.findViewById(R.id.rvReward);
            return list != null && list.isShown() && list.getChildCount() == 2;
        };
        assertTrue("the red packets show", AppHost.runUntil(() -> AppHost.shownWindow(redPackets) != null, Duration.ofSeconds(15)));
        View popup = AppHost.shownWindow(redPackets);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, popup.getWidth()), Math.max(1, popup.getHeight()), Bitmap.Config.ARGB_8888);
        popup.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (OutputStream out = new FileOutputStream("target/screens/countdown-reward-popup.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        assertEquals("the ready packet's name", "10 coins", ((TextView) ((ViewGroup) ((RecyclerView)
                popup.findViewById(R.id.rvReward)).getChildAt(0)).getChildAt(1)).getText().toString());
        ((RecyclerView) popup.findViewById(R.id.rvReward)).getChildAt(0).performClick();
        assertTrue("the server counted the packet's coins", AppHost.runUntil(() -> {
            try {
                return StayRewardTest.serverCoins(backend) == 10;
            } catch (Exception e) {
                return false;
            }
        }, Duration.ofSeconds(20)));
        assertEquals(10, StayRewardTest.serverCoins(backend));
    }
}
