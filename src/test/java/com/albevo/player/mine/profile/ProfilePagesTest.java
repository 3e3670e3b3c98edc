package com.albevo.player.mine.profile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.foundation.permission.PermissionActivity;
import com.albevo.player.host.AppHost;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.mine.login.business.model.ProfileModel;
import com.albevo.player.mine.profile.ui.activity.ProfileDetailActivity;
import com.albevo.player.mine.profile.ui.activity.ProfileFansFollowActivity;
import com.albevo.player.v2.ui.main.PortalActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.time.Duration;

/** The signed-in user's own profile (the Me tab), another user's profile, and the follows and fans lists. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfilePagesTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    private PortalActivity main;

    @Before
    public void setUp() throws Exception {
        main = AppHost.start(Duration.ofSeconds(60));
        PhoneLogin.logIn(main, host.backend(), "13400134001");
    }

    @Test
    public void theProfilesShowTheirTabsAndAFollowedUserListsMeAsAFan() throws Exception {
        PhoneLogin.tapText(main.findViewById(R.id.tabIndicator), "Me");
        AppHost.runUntil(() -> shows(main, "Likes(0)"), Duration.ofSeconds(10));
        AppHost.writePng(main, new File("target/screens/me-tab.png"));
        assertTrue("the Me tab's works tab\n" + AppHost.viewTree(main.getWindow().getDecorView()), shows(main, "Works(0)"));
        assertTrue("the Me tab's likes tab", shows(main, "Likes(0)"));

        Activity profile = Robolectric.buildActivity(ProfileDetailActivity.class,
                new Intent(main, ProfileDetailActivity.class).putExtra("uid", "u1002")).setup().get();
        // The works tab lists the user's songs: "Road Home" is one of them.
        AppHost.runUntil(() -> shows(profile, "Road Home"), Duration.ofSeconds(10));
        AppHost.writePng(profile, new File("target/screens/other-profile.png"));
        assertTrue("the other user's works\n" + AppHost.viewTree(profile.getWindow().getDecorView()), shows(profile, "Road Home"));
        profile.findViewById(R.id.tvFollow).performClick();
        String followed = profile.getString(R.string.btn_followed);
        AppHost.runUntil(() -> shows(profile, followed), Duration.ofSeconds(5));
        assertTrue("the button says followed", shows(profile, followed));
        Intent next = shadowOf(profile).peekNextStartedActivity();
        assertFalse("no permission request", next != null && PermissionActivity.class.getName().equals(next.getComponent().getClassName()));

        Activity follows = list(1, AccountManager.getInstance().getUid());
        AppHost.runUntil(() -> shows(follows, "Zhou Bo"), Duration.ofSeconds(10));
        assertTrue("my follows list shows the user", shows(follows, "Zhou Bo"));
        AppHost.writePng(follows, new File("target/screens/follows.png"));

        String me = "User " + AccountManager.getInstance().getUid().substring(1);
        Activity fans = list(0, "u1002");
        AppHost.runUntil(() -> shows(fans, me), Duration.ofSeconds(10));
        assertTrue("the user's fans list shows me", shows(fans, me));
    }

    /** The follows (type 1) or fans (type 0) list of a user, as a profile's stats open it. */
    private Activity list(int type, String uid) {
        ProfileModel model = new ProfileModel();
        model.setUid(uid);
        ProfileFansFollowActivity.startSimple(main, type, model);
        return PhoneLogin.next(main);
    }

    private static boolean shows(Activity activity, String text) {
        return AppHost.shownText(activity.getWindow().getDecorView(), text) != null;
    }
}
