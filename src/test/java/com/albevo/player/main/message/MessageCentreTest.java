package com.albevo.player.main.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.v2.ui.main.SignedInTestBase;
import com.lanrenex.base.compass.RouteBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.time.Duration;

/** The message centre of a signed-in user: its dialogs and the interaction pages. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageCentreTest extends SignedInTestBase {
    @Test
    public void theCentreListsTheAssistantsWelcomeTheLikesPageLoadsAndTheAssistantShowsItsMessages() throws Exception {
        new RouteBuilder(activity, "/msg/centre").open();
        Activity centre = PhoneLogin.next(activity);
        String welcome = "Welcome! Publish a song and your listeners will find it here.";
        AppHost.runUntil(() -> shows(centre, welcome), Duration.ofSeconds(30));
        AppHost.writePng(centre, new File("target/screens/message-centre.png"));
        assertTrue("the assistant's dialog is listed", shows(centre, "Assistant"));
        assertTrue("with its last message", shows(centre, welcome));
        assertTrue("the likes badge has room beside its word", centre.findViewById(R.id.ivLike).getHeight() > 0);
        assertFalse("the notification banner stays hidden while its switch is off", centre.findViewById(R.id.tvOpen).isShown());

        centre.findViewById(R.id.vLike).performClick();
        Activity likes = PhoneLogin.next(centre);
        // the page's list comes from the server (on a worker): wait for its empty state
        AppHost.runUntil(() -> AppHost.shownText(likes.getWindow().getDecorView(), likes.getString(R.string.message_list_empty)) != null,
                Duration.ofSeconds(20));
        assertFalse("the likes page loaded", AppHost.viewTree(likes.getWindow().getDecorView()).contains("Retry"));
        // A new user has no likes: the empty state says whose list it is, and that it is empty.
        AppHost.writePng(likes, new File("target/screens/message-likes.png"));
        TextView empty = likes.findViewById(R.id.tvEmpty1);
        assertTrue("the empty likes list has its word\n" + AppHost.viewTree(likes.getWindow().getDecorView()),
                empty != null && empty.isShown() && likes.getString(R.string.message_like_activity).contentEquals(empty.getText()));
        assertTrue("and that it is empty", AppHost.shownText(likes.getWindow().getDecorView(), likes.getString(R.string.message_list_empty)) != null);

        AppHost.listRow(AppHost.shownText(centre.getWindow().getDecorView(), "Assistant")).performClick();
        Activity assistant = PhoneLogin.next(centre);
        AppHost.runUntil(() -> shows(assistant, welcome), Duration.ofSeconds(30));
        assertTrue("the assistant page shows its messages: " + AppHost.viewTree(assistant.getWindow().getDecorView()),
                shows(assistant, welcome));
        // the assistant takes messages: its input bar shows and a sent line goes (no error mark)
        assertTrue("its input bar shows", assistant.findViewById(R.id.etContent).isShown());
        assertEquals("with its hint", assistant.getString(R.string.follow_room_not_null),
                String.valueOf(((EditText) assistant.findViewById(R.id.etContent)).getHint()));
        ((EditText) assistant.findViewById(R.id.etContent)).setText("Hello there");
        assistant.findViewById(R.id.btnSend).performClick();
        AppHost.runUntil(() -> false, Duration.ofSeconds(2));
        View sent = AppHost.listRow(AppHost.shownText(assistant.getWindow().getDecorView(), "Hello there"));
        assertFalse("the message was sent", sent.findViewById(R.id.iv_state).isShown());
        AppHost.writePng(assistant, new File("target/screens/assistant.png"));

        assistant.finish();
        AppHost.listRow(AppHost.shownText(centre.getWindow().getDecorView(), "Update reminders")).performClick();
        Activity remind = PhoneLogin.next(centre);
        AppHost.runUntil(() -> false, Duration.ofSeconds(2));
        TextView publish = remind.findViewById(R.id.tvSend);
        assertTrue("the update reminders page's button reads Publish", publish.isShown() && "Publish".contentEquals(publish.getText()));
    }

    private static boolean shows(Activity activity, String text) {
        return AppHost.viewTree(activity.getWindow().getDecorView()).contains(text);
    }
}
