package com.albevo.player.v2.ui.followlisten;

import static com.albevo.player.v2.ui.followlisten.FollowRooms.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.mine.login.PhoneLogin;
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

/** Listen together: a logged-in user creates a room, which opens and which the room list then shows. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FollowListenRoomTest {
    private StandInBackend backend;
    private PortalActivity main;

    @Before
    public void setUp() throws Exception {
        backend = FollowRooms.startBackend();
        main = FollowRooms.startLoggedIn(backend, "13700137007");
    }

    @After
    public void tearDown() {
        FollowRooms.stop(backend);
    }

    @Test
    public void aCreatedRoomOpensAndIsListed() {
        Activity room = FollowRooms.createRoom(main, "Evening Songs");
        assertEquals("the created room opens", FollowRoomDetailActivity.class, room.getClass());
        assertEquals("Evening Songs", PhoneLogin.textOf(room, R.id.nav_top_title));

        Activity list = Robolectric.buildActivity(FollowListenRoomListActivity.class).setup().get();
        AppHost.runUntil(() -> shows(list, "\"Evening Songs\""), Duration.ofSeconds(20));
        assertTrue("the room list shows the room", shows(list, "\"Evening Songs\""));

        // A tap on the room joins it on the server and opens it with its listeners.
        PhoneLogin.tapText(list.getWindow().getDecorView(), "Evening Songs");
        Activity joined = PhoneLogin.next(list);
        String listeners = joined.getString(R.string.follow_room_online_num, "1");
        AppHost.runUntil(() -> shows(joined, listeners), Duration.ofSeconds(20));
        assertTrue("the joined room shows its listeners", shows(joined, listeners));
        assertEquals("Evening Songs", PhoneLogin.textOf(joined, R.id.nav_top_title));
    }
}
