package com.albevo.player.v2.widget.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.v2.ui.modules.task.global.TaskPageTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import app.reward.GlobalTaskState;

/**
 * The main screen's red packet: while something plays it fills over the time the server gives it,
 * then opens and pays its coins, which the server counts and the task page's coin header shows; it
 * fills again, and a gold egg, when the server gives one, is knocked open for a lottery prize.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketEggTest extends TaskPageTestBase {

    @Test
    public void aFilledRedPacketPaysItsCoins() {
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
        openTasks();
        assertEquals("the server counted the red packet's coins", "10", coins());
        dialog().dismissAllowingStateLoss();

        // Its coins fall and it fills again; the second one is a gold egg, which a tap knocks
        // open for a lottery prize.
        boolean egg = AppHost.runUntil(() -> view.state == RedPacketCombineView.RedPacketState.EGG, Duration.ofSeconds(60));
        assertTrue("the second red packet is a gold egg, not " + view.state + " at level "
                + GlobalTaskState.getInstance().getLevel(), egg);
        view.findViewById(R.id.redPacket).performClick();
        AppHost.runUntil(() -> false, Duration.ofSeconds(3));
        openTasks();
        // 10 and 15 for the two red packets and a prize of 10, 20 or 50
        assertTrue("the server counted the gold egg's prize, not " + coins(), List.of("35", "45", "75").contains(coins()));
    }
}
