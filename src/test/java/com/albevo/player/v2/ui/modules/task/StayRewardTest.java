package com.albevo.player.v2.ui.modules.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.view.View;
import android.widget.TextView;

import com.albevo.fm.R;
import com.albevo.player.accountmodel.AccountInfoImpl;
import com.albevo.player.host.AppHost;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.v2.business.config.model.HomeChannelNavModel;
import com.albevo.player.v2.business.config.model.TimeRewardModel;
import com.albevo.player.v2.ui.main.MainScreenTest;
import com.albevo.player.v2.ui.modules.task.global.VideoRewardTest;
import com.albevo.player.v2.ui.modules.music.feedv2.RecommendNavHolder;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.model.SourceSlot;
import stubs.server.StandInBackend;

/**
 * The music feed's stay reward (the nav entry "time_reward"): it counts down the time the server
 * gives, and once that is up a tap by a signed-in user takes its coins (the server counts them)
 * and shows the congratulations pop-up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class StayRewardTest extends MainScreenTest {
    @Test
    public void stayRewardPaysOnceItsTimeIsUp() throws Exception {
        PhoneLogin.logIn(activity, backend, "13700137066");
        View root = activity.getWindow().getDecorView();
        // The server says the time is up (no seconds left) and the entry shows its coins.
        assertTrue("the stay reward can be taken", AppHost.runUntil(() -> {
            TimeRewardModel reward = stayReward();
            TextView coins = findShown(root, R.id.tvIconYellow);
            return reward != null && reward.getStatus() == 1 && reward.getTtlMillis() == 0
                    && coins != null && "20".contentEquals(coins.getText());
        }, Duration.ofSeconds(90)));

        assertTrue(PhoneLogin.tapText(root, "Stay reward"));
        // (the congratulations, a RewardOverPopWindow, is found by its layout, not as the latest pop-up: the
        // main screen's top pop-up shows late, 7 s after its first draw once the server answers)
        assertTrue("the congratulations pop-up shows", AppHost.runUntil(
                () -> AppHost.shownWindow(VideoRewardTest::rewardOverPopup) != null, Duration.ofSeconds(15)));
        AppHost.writePng(activity, new File("target/screens/stay-reward.png"));
        View popup = AppHost.shownWindow(VideoRewardTest::rewardOverPopup);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, popup.getWidth()), Math.max(1, popup.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        popup.draw(new android.graphics.Canvas(bitmap));
        try (OutputStream out = new java.io.FileOutputStream("target/screens/stay-reward-popup.png")) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals("the window offers more coins", "Earn more coins",
                ((TextView) popup.findViewById(R.id.tv_n_power)).getText().toString());
        assertEquals("the server counted the coins", 20, serverCoins(backend));
    }

    private static TimeRewardModel stayReward() {
        HomeChannelNavModel nav = RecommendNavHolder.INSTANCE.getNavListModel();
        if (nav == null || nav.getNavs() == null) {
            return null;
        }
        for (SourceSlot slot : nav.getNavs()) {
            HomeChannelNavModel.NavigationItemModel item = (HomeChannelNavModel.NavigationItemModel) slot.getSource();
            if ("time_reward".equals(item.getName())) {
                return item.getTimeReward();
            }
        }
        return null;
    }

    private static TextView findShown(View view, int id) {
        return (TextView) AppHost.findView(view, View.class, shown -> shown.getId() == id && shown.isShown());
    }

    /** The user's coins as the server's wallet tells them. */
    static int serverCoins(StandInBackend backend) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + "/api/me/wallet").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("access-token", AccountInfoImpl.getInstance().getAccessToken());
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new byte[0]);
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonObject("profile").get("coin_amount").getAsInt();
        }
    }
}
