package com.albevo.player.v2.widget.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.albevo.fm.R;
import com.albevo.player.dialog.congratulations.MusicRewardDialog;
import com.albevo.player.host.AppHost;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.v2.ui.modules.task.global.TaskPageTestBase;
import com.albevo.player.v2.ui.modules.task.global.VideoRewardTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;

import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

import app.reward.GlobalTaskState;

/**
 * The main screen's red packet: while something plays it fills over the time the server gives it,
 * then opens and pays its coins, which the server counts and the task page's coin header shows
 * (with the coins it saved in the page's piggy bank, which the page takes out and then upgrades);
 * it fills again, and a gold egg, when the server gives one, is knocked open for a lottery prize,
 * which its congratulations pop-up tells.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RedPacketEggTest extends TaskPageTestBase {

    @Test
    public void aFilledRedPacketPaysItsCoins() throws IOException {
        // The gold egg is for a logged-in user.
        PhoneLogin.logIn(activity, backend, "13700137001");
        RedPacketController controller = RedPacketScheduler.INSTANCE.getMainController();
        assertNotNull("the main screen has its red packet", controller);
        // The main screen's window shows, as the system makes a resumed activity's window visible
        // (the host leaves it hidden; the red packet's animations run only in a visible window).
        RedPacketCombineView view = RedPacketController.getRedPacketCombineOf(controller);
        if (view.getWindowVisibility() != android.view.View.VISIBLE) {
            view.getViewRootImpl().dispatchAppVisibility(true);
        }
        // A video starts playing, as the short-video page tells the red packet.
        controller.setPlayerPlaying(true);
        // The server's first level fills in 30 s of playing.
        assertTrue("the full red packet opens and moves to the next level", AppHost.runUntil(
                () -> GlobalTaskState.getInstance().getLevel() == 2, Duration.ofSeconds(60)));
        TextView piggyCoins = view.findViewById(R.id.tv_coin);
        assertTrue("the red packet shows the 5 coins it saved in the piggy bank", AppHost.runUntil(
                () -> "5".contentEquals(piggyCoins.getText()), Duration.ofSeconds(5)));
        openTasks();
        // The red packet also saved 5 coins in the task page's piggy bank, which the page takes
        // out at once: the server's 10 and those 5.
        assertTrue("the piggy bank's coins join the red packet's, not " + coins(),
                AppHost.runUntil(() -> coinCount() == 15, Duration.ofSeconds(10)));
        View page = dialog().getView();
        assertEquals("0", ((TextView) page.findViewById(R.id.tv_piggy_coin)).getText().toString());
        assertTrue("the red packet's piggy bank is empty", AppHost.runUntil(
                () -> "0".contentEquals(piggyCoins.getText()), Duration.ofSeconds(5)));
        // 15 coins reach the next level: its row upgrades the bank.
        assertTrue("the bank offers its upgrade", AppHost.runUntil(
                () -> page.findViewById(R.id.tv_upgrade).getVisibility() == View.VISIBLE
                        && ((TextView) page.findViewById(R.id.tv_current_level_info)).getText().toString().startsWith("15/15"),
                Duration.ofSeconds(10)));
        page.findViewById(R.id.cl_pig_level).performClick();
        assertTrue("the bank is at its top level", AppHost.runUntil(
                () -> "Lv2".contentEquals(((TextView) page.findViewById(R.id.tv_current_level_info)).getText()),
                Duration.ofSeconds(10)));
        // (the piggy bank's take pops its congratulations 1.8 s after it and a server call: on a slow
        // machine over this one, so the pop-up is looked for by its title, not as the latest)
        Predicate<View> upgradePopup = window -> AppHost.shownText(window, activity.getString(R.string.piggy_upgraded)) != null;
        assertTrue("the upgrade pop-up tells the upgrade", AppHost.runUntil(
                () -> AppHost.shownWindow(upgradePopup) != null, Duration.ofSeconds(5)));
        assertEquals("its button only closes it", activity.getString(R.string.alert_ok_button),
                ((TextView) AppHost.shownWindow(upgradePopup).findViewById(R.id.tvWatchVideo)).getText().toString());
        // The page drawn whole, its piggy bank above the task list.
        page.measure(View.MeasureSpec.makeMeasureSpec(page.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        page.layout(0, 0, page.getMeasuredWidth(), page.getMeasuredHeight());
        AppHost.writePng(page, new File("target/screens/piggy-bank.png"));
        dialog().dismissAllowingStateLoss();

        // Its coins fall and it fills again; the second one is a gold egg, which a tap knocks
        // open for a lottery prize.
        boolean egg = AppHost.runUntil(() -> view.state == RedPacketCombineView.RedPacketState.EGG, Duration.ofSeconds(60));
        assertTrue("the second red packet is a gold egg, not " + view.state + " at level "
                + GlobalTaskState.getInstance().getLevel(), egg);
        View eggImage = view.findViewById(R.id.redPacket);
        Bitmap drawn = Bitmap.createBitmap(eggImage.getWidth(), eggImage.getHeight(), Bitmap.Config.ARGB_8888);
        eggImage.draw(new Canvas(drawn));
        assertNotEquals("the gold egg shows", 0, Color.alpha(drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2)));
        TextView tip = view.findViewById(R.id.tvTips);
        Rect shown = new Rect();
        assertTrue("its tip reads whole: " + tip.getText(), AppHost.runUntil(
                () -> tip.getGlobalVisibleRect(shown) && shown.width() == tip.getWidth(), Duration.ofSeconds(2)));
        int draws = backend.requestCount("/GardaVia/DrawLottery");
        view.findViewById(R.id.redPacket).performClick();
        AppHost.runUntil(() -> false, Duration.ofSeconds(3));
        // the knock opens the egg and draws its prize on the server (on a worker); the task page reads the coins once
        AppHost.runUntil(() -> backend.requestCount("/GardaVia/DrawLottery") > draws, Duration.ofSeconds(20));
        // and its prize's congratulations pop-up shows (the reward window of the red packet's business)
        MusicRewardDialog prize = VideoRewardTest.shownMusicRewardDialog(activity, Duration.ofSeconds(20));
        String title = ((TextView) prize.getView().findViewById(R.id.tvRewardTitle)).getText().toString();
        assertTrue("it tells the prize: " + title, title.matches("Congratulations! \\+(10|20|50)"));
        openTasks();
        // 10 and 15 for the two red packets, 5 and 5 from the piggy bank and a prize of 10, 20 or 50
        assertTrue("the server counted the gold egg's prize, not " + coins(), AppHost.runUntil(
                () -> List.of(45d, 55d, 85d).contains(coinCount()), Duration.ofSeconds(10)));
    }

    /** The header's coins as a number (after a piggy bank take it counts up to them as "15.00"). */
    private double coinCount() {
        try {
            return Double.parseDouble(coins());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
