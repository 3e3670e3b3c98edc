package com.albevo.player.v2.ui.followlisten;

import static com.albevo.player.v2.ui.followlisten.FollowRooms.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.host.AppHost;
import com.albevo.player.v2.ui.followlisten.frag.FollowRoomSendMsgFragment;
import com.albevo.player.v2.ui.main.PortalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.time.Duration;

import stubs.server.StandInBackend;

/**
 * A room's chat: what the user writes goes over the long connection (the KIM router hands out
 * the broker) to the room's group, and the room reads the group's messages back from the
 * kimServer (/message/find).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FollowRoomChatTest {
    private StandInBackend backend;
    private PortalActivity main;

    @Before
    public void setUp() throws Exception {
        backend = FollowRooms.startBackend();
        main = FollowRooms.startLoggedIn(backend, "13700137008");
    }

    @After
    public void tearDown() {
        FollowRooms.stop(backend);
    }

    @Test
    public void aMessageSentInTheRoomIsReadBack() {
        Activity room = FollowRooms.createRoom(main, "Late Night");
        AppHost.runUntil(() -> backend.longConnections() > 0, Duration.ofSeconds(20));

        room.findViewById(R.id.send).performClick();
        // the room's own message box (the main screen behind may show its pop-ups meanwhile)
        AppHost.runUntil(() -> AppHost.dialogOf((FragmentActivity) room, FollowRoomSendMsgFragment.class) != null, Duration.ofSeconds(5));
        Dialog input = AppHost.dialogOf((FragmentActivity) room, FollowRoomSendMsgFragment.class);
        assertEquals("the message box says what to write", "Enter a message", String.valueOf(((EditText) input.findViewById(R.id.edit_text)).getHint()));
        // spaces alone, sent with the keyboard's send key, are refused as the send button refuses them
        ((EditText) input.findViewById(R.id.edit_text)).setText("   ");
        ((EditText) input.findViewById(R.id.edit_text)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue("a blank message is not sent", input.isShowing());
        ((EditText) input.findViewById(R.id.edit_text)).setText("hello room");
        input.findViewById(R.id.send).performClick();
        String group = room.getIntent().getStringExtra("roomCode");
        AppHost.runUntil(() -> backend.groupMessageCount(group) > 0, Duration.ofSeconds(20));

        Activity again = Robolectric.buildActivity(FollowRoomDetailActivity.class, room.getIntent()).setup().get();
        AppHost.runUntil(() -> shows(again, "hello room"), Duration.ofSeconds(20));
        assertTrue("the room's chat shows the message", shows(again, "hello room"));
        String sender = "User" + AccountManager.getInstance().getUid().substring(1);
        assertTrue("and its sender's name", shows(again, sender));
    }
}
