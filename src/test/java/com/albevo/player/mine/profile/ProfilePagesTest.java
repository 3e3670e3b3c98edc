package com.albevo.player.mine.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.foundation.permission.PermissionActivity;
import com.albevo.player.host.AppHost;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.mine.login.business.model.ProfileModel;
import com.albevo.player.mine.profile.ui.activity.MedalCenterActivity;
import com.albevo.player.mine.profile.ui.activity.ProfileDetailActivity;
import com.albevo.player.mine.profile.ui.activity.ProfileFansFollowActivity;
import com.albevo.player.v2.ui.main.SignedInTestBase;
import com.albevo.player.v2.ui.note.musician.MusicianGradeActivity;
import com.albevo.player.v2.ui.publishv2.entrance.PublishEntranceActivity;
import com.albevo.player.wxapi.pay.ui.PayFlowTest;
import com.google.android.material.tabs.TabLayout;
import com.lanrenex.base.compass.RouteBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/** The signed-in user's own profile (the Me tab), another user's profile, and the follows and fans lists. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfilePagesTest extends SignedInTestBase {
    @Test
    public void theProfilesShowTabsAndStatsAndAUserCanBeFollowedAndReported() throws Exception {
        PhoneLogin.tapText(activity.findViewById(R.id.tabIndicator), "Me");
        AppHost.runUntil(() -> shows(activity, "Likes(0)"), Duration.ofSeconds(10));
        assertAvatar(activity);
        // the shortcuts' icons come from the stand-in (Glide, on its workers) after the tab shows
        AppHost.runUntil(() -> shortcutIconsShow(activity), Duration.ofSeconds(10));
        ImageView grade = activity.findViewById(R.id.tvUserTag);
        AppHost.runUntil(() -> grade.isShown() && grade.getDrawable() != null, Duration.ofSeconds(10));
        drawWithImages(activity, "me-tab");
        assertTrue("the musician grade's tag shows", grade.isShown() && grade.getGlobalVisibleRect(new Rect()));
        assertTrue("the Me tab's works tab, in the window\n" + AppHost.viewTree(activity.getWindow().getDecorView()), onScreen(activity, "Works(0)"));
        assertTrue("the Me tab's likes tab, in the window", onScreen(activity, "Likes(0)"));
        assertTrue("the Me tab's stats, in the window", onScreen(activity, activity.getString(R.string.fans_title)));
        assertNumbers(activity);
        assertTrue("the earn button beside the invite code has its word", onScreen(activity, "Earn"));
        assertTrue("the invite code is the user's own (their uid)", onScreen(activity, AccountManager.getInstance().getUid()));
        // Earn opens the server's link for it: the Tasks tab.
        assertTrue(PhoneLogin.tapText(activity.getWindow().getDecorView(), "Earn"));
        Intent earn = shadowOf(activity).getNextStartedActivity();
        assertNotNull("Earn opens a page", earn);
        ReflectionHelpers.callInstanceMethod(activity, "onNewIntent", ClassParameter.from(Intent.class, earn));
        assertTrue("Earn shows the Tasks tab", AppHost.runUntil(() -> "task".equals(activity.getTabKey()), Duration.ofSeconds(5)));
        PhoneLogin.tapText(activity.findViewById(R.id.tabIndicator), "Me");
        AppHost.runUntil(() -> shows(activity, "Likes(0)"), Duration.ofSeconds(10));
        // The playlists tab lists the user's sheets: none yet, so its row to make one.
        assertTrue("the Me tab's playlists tab", PhoneLogin.tapText(activity.findViewById(R.id.magicIndicator), "Playlists(0)"));
        assertTrue("its new-playlist row", AppHost.runUntil(() -> shows(activity, activity.getString(R.string.create_song_sheet_title)), Duration.ofSeconds(10)));
        // A sheet made from that row counts in the tab; renamed on its page it still counts, deleted it no longer does.
        assertTrue(PhoneLogin.tapText(activity.getWindow().getDecorView(), activity.getString(R.string.create_song_sheet_title)));
        Activity create = PhoneLogin.next(activity);
        ((EditText) create.findViewById(R.id.et_content)).setText("Road trip");
        shadowOf(create).clickMenuItem(R.id.item_complete);
        Activity sheet = PhoneLogin.next(create);
        assertTrue("the made sheet counts", AppHost.runUntil(() -> shows(activity, "Playlists(1)"), Duration.ofSeconds(10)));
        PhoneLogin.songSheetActions(sheet).getView().findViewById(R.id.update).performClick();
        Activity rename = PhoneLogin.next(sheet);
        ((EditText) rename.findViewById(R.id.et_content)).setText("Road songs");
        shadowOf(rename).clickMenuItem(R.id.item_complete);
        AppHost.runUntil(rename::isFinishing, Duration.ofSeconds(20));
        shadowOf(sheet).receiveResult(rename.getIntent(), shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        AppHost.runUntil(() -> shows(sheet, "Road songs"), Duration.ofSeconds(20));
        assertTrue("the renamed sheet still counts\n" + AppHost.viewTree(activity.findViewById(R.id.magicIndicator)), shows(activity, "Playlists(1)"));
        PhoneLogin.songSheetActions(sheet).getView().findViewById(R.id.delete).performClick();
        AppHost.runUntil(sheet::isFinishing, Duration.ofSeconds(20));
        assertTrue("the deleted sheet no longer counts", AppHost.runUntil(() -> shows(activity, "Playlists(0)"), Duration.ofSeconds(10)));
        // The medal row opens the medal centre with the user's wall and the server's rules.
        assertTrue("the medal row", PhoneLogin.tapText(activity.getWindow().getDecorView(), activity.getString(R.string.medal_center)));
        Activity medals = PhoneLogin.next(activity);
        String me = "User" + AccountManager.getInstance().getUid().substring(1);
        AppHost.runUntil(() -> shows(medals, me), Duration.ofSeconds(10));
        AppHost.writePng(medals, new File("target/screens/medal-center.png"));
        assertTrue("the medal centre shows the user\n" + AppHost.viewTree(medals.getWindow().getDecorView()), onScreen(medals, me));
        // The count's span shrinks all after its number: the text must start with it.
        assertTrue("the bronze count starts with its number", PhoneLogin.textOf(medals, R.id.tvMedalBronzeCount).startsWith("0"));
        assertEquals("the line above the wall names the next medal", "Next: First song: Publish a song", PhoneLogin.textOf(medals, R.id.tvTop));

        // The musician grade's tag opens the grades: a new user, at level 1 with no points, is 50 from level 2.
        grade.performClick();
        Activity grades = PhoneLogin.next(activity);
        assertEquals(MusicianGradeActivity.class, grades.getClass());
        String toNext = grades.getString(R.string.musician_grade_upgrade_tips2, 50);
        AppHost.runUntil(() -> shows(grades, toNext), Duration.ofSeconds(20));
        drawWithImages(grades, "musician-grades-level1");
        assertTrue("the points to level 2\n" + AppHost.viewTree(grades.getWindow().getDecorView()), onScreen(grades, toNext)
                && onScreen(grades, grades.getString(R.string.musician_grade_upgrade_progress, 0, 50)));
        // The creator centre's shortcut shows the user's work statistics once they arrive.
        assertTrue("the creator centre's shortcut", PhoneLogin.tapText(activity.findViewById(R.id.rvDistrict), "Creator centre"));
        Activity creator = PhoneLogin.next(activity);
        AppHost.runUntil(() -> shows(creator, "Musician grade"), Duration.ofSeconds(10));
        AppHost.writePng(creator, new File("target/screens/creator-center.png"));
        assertTrue("the creator centre's statistics\n" + AppHost.viewTree(creator.getWindow().getDecorView()), onScreen(creator, "Musician grade"));
        // The task row's progress bar lies beside its button, off the button's word.
        View progress = creator.findViewById(R.id.pv_piggy_percent);
        View row = progress;
        while (row.findViewById(R.id.tv_publish) == null) {
            row = (View) row.getParent();
        }
        Rect button = new Rect();
        Rect bar = new Rect();
        assertTrue("the task's button, in the window", row.findViewById(R.id.tv_publish).getGlobalVisibleRect(button));
        assertTrue("the task's progress bar, in the window", progress.getGlobalVisibleRect(bar));
        assertFalse("the progress bar " + bar + " off the button " + button, Rect.intersects(bar, button));
        row.findViewById(R.id.tv_publish).performClick();
        assertEquals("the task's Publish opens publishing", PublishEntranceActivity.class.getName(),
                shadowOf(creator).getNextStartedActivity().getComponent().getClassName());
        // Its level tab lists the goods the user's notes buy.
        ((TabLayout) creator.findViewById(R.id.tabLayout)).getTabAt(1).select();
        assertTrue("the level tab's goods", AppHost.runUntil(() -> shows(creator, "Star frame"), Duration.ofSeconds(10)));

        // The "/profileList" route lists the user's own works: none yet, so its row saying so.
        new RouteBuilder(activity, "/profileList").navigate();
        Activity works = PhoneLogin.next(activity);
        String noWorks = works.getString(R.string.empty_post_work_title);
        AppHost.runUntil(() -> shows(works, noWorks), Duration.ofSeconds(10));
        assertTrue("the works list loaded\n" + AppHost.viewTree(works.getWindow().getDecorView()), shows(works, noWorks));

        Activity profile = Robolectric.buildActivity(ProfileDetailActivity.class,
                new Intent(activity, ProfileDetailActivity.class).putExtra("uid", "u1002")).setup().get();
        // The works tab lists the user's songs: "Road Home" is one of them.
        AppHost.runUntil(() -> shows(profile, "Road Home"), Duration.ofSeconds(10));
        assertAvatar(profile);
        drawWithImages(profile, "other-profile");
        assertTrue("the other user's works, in the window\n" + AppHost.viewTree(profile.getWindow().getDecorView()), onScreen(profile, "Road Home"));
        assertTrue("the other user's stats, in the window", onScreen(profile, profile.getString(R.string.follow_title)));
        assertNumbers(profile);
        assertEquals("the subtitle names the user's gender", "Male-31-Chengdu", PhoneLogin.textOf(profile, R.id.tvAgeGenderLocation));
        assertTrue("the button says Follow", shows(profile, "Follow"));
        profile.findViewById(R.id.tvFollow).performClick();
        String followed = profile.getString(R.string.btn_followed);
        AppHost.runUntil(() -> shows(profile, followed), Duration.ofSeconds(20));
        assertTrue("the button says followed", shows(profile, followed));
        Intent next = shadowOf(profile).peekNextStartedActivity();
        assertFalse("no permission request", next != null && PermissionActivity.class.getName().equals(next.getComponent().getClassName()));
        // The report button offers the server's reasons for reporting a user and sends the chosen one.
        report(profile);
        // The user's medal wall: the won medal's card tells when it was earned.
        Activity wall = Robolectric.buildActivity(MedalCenterActivity.class,
                new Intent(activity, MedalCenterActivity.class).putExtra(MedalCenterActivity.KEY_UID, "u1002")).setup().get();
        RecyclerView medalWall = wall.findViewById(R.id.rvMedalDetail);
        assertTrue("the user's won medal is on the wall", AppHost.runUntil(() -> medalWall.getChildCount() > 0, Duration.ofSeconds(20)));
        medalWall.getChildAt(0).performClick();
        Dialog card = AppHost.shownDialog(d -> d.findViewById(R.id.tvTips) != null && d.findViewById(R.id.ivDismiss) != null);
        assertNotNull("the medal's card opens", card);
        assertEquals(wall.getString(R.string.get_medal_time, LocalDate.now().toString()), ((TextView) card.findViewById(R.id.tvTips)).getText().toString());

        // My follows list's title counts them, as the profile's stats hand them over: unfollowing
        // the one followed user leaves none, following back makes it one again.
        ProfileModel counted = new ProfileModel();
        counted.setUid(AccountManager.getInstance().getUid());
        counted.setFollows("1");
        counted.setFans("0");
        ProfileFansFollowActivity.startSimple(activity, 1, counted);
        Activity mine = PhoneLogin.next(activity);
        AppHost.runUntil(() -> shows(mine, "Zhou Bo"), Duration.ofSeconds(10));
        String one = mine.getString(R.string.follow_title_str_num, "1");
        assertEquals(one, mine.getTitle().toString());
        mine.findViewById(R.id.rl_follow).performClick();
        assertTrue(PhoneLogin.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), mine.getString(R.string.dialog_ok)));
        assertEquals("no follows in the title", mine.getString(R.string.follow_title), mine.getTitle().toString());
        mine.findViewById(R.id.rl_follow).performClick();
        assertEquals("one follow in the title", one, mine.getTitle().toString());

        Activity follows = list(1, AccountManager.getInstance().getUid());
        AppHost.runUntil(() -> shows(follows, "Zhou Bo"), Duration.ofSeconds(10));
        assertTrue("my follows list shows the user", shows(follows, "Zhou Bo"));
        ImageView followAvatar = follows.findViewById(R.id.iv_avatar);
        assertTrue("with the user's avatar", AppHost.runUntil(() -> followAvatar.getDrawable() != null, Duration.ofSeconds(10)));
        assertTrue("the tabs above the list", follows.findViewById(R.id.magic_indicator).getBottom() <= follows.findViewById(R.id.view_pager).getTop());
        AppHost.writePng(follows, new File("target/screens/follows.png"));

        Activity fans = list(0, "u1002");
        AppHost.runUntil(() -> shows(fans, me), Duration.ofSeconds(10));
        assertTrue("the user's fans list shows me", shows(fans, me));
        // Unfollowing from the follows list asks first: its OK unfollows.
        follows.findViewById(R.id.rl_follow).performClick();
        assertTrue(PhoneLogin.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), follows.getString(R.string.dialog_ok)));
        assertEquals("the row's button says Follow again", follows.getString(R.string.btn_follow), PhoneLogin.textOf(follows, R.id.tv_follow));
        PayFlowTest.logOut();
    }

    /** Reports the shown user with the third reason the server offers; the server keeps the report. */
    private void report(Activity profile) throws Exception {
        assertTrue("the report button says so", PhoneLogin.tapText(profile.getWindow().getDecorView(), "Report"));
        Activity report = PhoneLogin.next(profile);
        AppHost.runUntil(() -> shows(report, "Spam or advertising"), Duration.ofSeconds(10));
        AppHost.writePng(report, new File("target/screens/report.png"));
        assertTrue("the reasons show\n" + AppHost.viewTree(report.getWindow().getDecorView()), onScreen(report, "Pretends to be someone else"));
        ListView reasons = (ListView) AppHost.shownText(report.getWindow().getDecorView(), "Spam or advertising").getParent();
        reasons.performItemClick(reasons.getChildAt(2), 2, reasons.getItemIdAtPosition(2));
        assertTrue(PhoneLogin.tapText(report.getWindow().getDecorView(), report.getString(R.string.confirm)));
        AppHost.runUntil(report::isFinishing, Duration.ofSeconds(10));
        assertTrue("the report screen closes", report.isFinishing());
        List<Map<String, String>> sent = backend.reports();
        assertEquals(1, sent.size());
        assertEquals("u1002", sent.get(0).get("uid"));
        assertEquals("3", sent.get(0).get("type"));
        assertEquals("Pretends to be someone else", sent.get(0).get("content"));
    }

    /** The follows (type 1) or fans (type 0) list of a user, as a profile's stats open it. */
    private Activity list(int type, String uid) {
        ProfileModel model = new ProfileModel();
        model.setUid(uid);
        ProfileFansFollowActivity.startSimple(activity, type, model);
        return PhoneLogin.next(activity);
    }

    /** The profile's avatar holds the picture the server named (Glide leaves it empty on a failed load). */
    private static void assertAvatar(Activity activity) {
        ImageView avatar = activity.findViewById(R.id.ivAvatar);
        AppHost.runUntil(() -> avatar.getDrawable() != null, Duration.ofSeconds(10));
        assertNotNull("the avatar shows a picture", avatar.getDrawable());
    }

    /**
     * Writes the window's PNG once the images it loaded show: Glide fades a loaded picture in
     * from the first draw on (300 ms), so the window is drawn once, the app's clock run past the
     * fade and the window drawn again.
     */
    private static void drawWithImages(Activity activity, String name) throws IOException {
        File png = new File("target/screens/" + name + ".png");
        AppHost.writePng(activity, png);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        AppHost.writePng(activity, png);
    }

    /** The Me tab's shortcuts (ProfileMenuAdapter's cells, their icon first) show, each with its icon. */
    private static boolean shortcutIconsShow(Activity activity) {
        RecyclerView shortcuts = AppHost.findView(activity.getWindow().getDecorView(), RecyclerView.class,
                list -> list.getId() == R.id.rvDistrict && list.isShown());
        if (shortcuts == null || shortcuts.getChildCount() == 0) {
            return false;
        }
        for (int i = 0; i < shortcuts.getChildCount(); i++) {
            if (((ImageView) ((ViewGroup) shortcuts.getChildAt(i)).getChildAt(0)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    /** Each of the profile's stats shows its number under its name. */
    private static void assertNumbers(Activity activity) {
        for (int name : new int[]{R.string.follow_title, R.string.fans_title, R.string.praise_count, R.string.gain_melody_title}) {
            View stat = (View) AppHost.shownText(activity.getWindow().getDecorView(), activity.getString(name)).getParent();
            CharSequence value = ((TextView) stat.findViewById(R.id.tvStatValue)).getText();
            assertTrue(activity.getString(name) + " shows a number: " + value, value.toString().matches("\\d+"));
        }
    }

    /** The text shows and lies, at least in part, inside the window. */
    private static boolean onScreen(Activity activity, String text) {
        View view = AppHost.shownText(activity.getWindow().getDecorView(), text);
        return view != null && view.getGlobalVisibleRect(new Rect());
    }

    private static boolean shows(Activity activity, String text) {
        return AppHost.shownText(activity.getWindow().getDecorView(), text) != null;
    }
}
