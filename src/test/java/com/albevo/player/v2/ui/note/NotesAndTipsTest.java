package com.albevo.player.v2.ui.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.v2.business.lyrics.model.LyricsResult;
import com.albevo.player.v2.business.user.UserBusiness;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.repository.note.data.MusicianLevelInfo;
import com.albevo.player.v2.repository.note.data.UserNoteProfile;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.albevo.player.v2.ui.pet.manager.DesktopPetManager;
import com.albevo.player.v2.ui.reward.RewardDialogFragment;
import com.albevo.player.widget.RecyclerTabLayout;
import com.albevo.player.wxapi.pay.ui.PayFlowTest;
import com.lanrenex.domain.DomainFacade;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.time.Duration;
import java.util.List;

import ad.repository.AdApi;
import config.model.CreatorData;
import user.wallet.CoinWallet;

/**
 * What the app asks of the server for a song's creator and its listener, as its screens ask it:
 * tipping a creator from a row of the Following feed (the reward dialog's wallet and tip), the creator's notes and grade, the
 * creator centre, the desktop pet, and a song's lyrics.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class NotesAndTipsTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    private PortalActivity main;

    @Before
    public void setUp() {
        // The user has let the app display over other apps (the system's switch), as the desktop pet needs.
        ShadowSettings.setCanDrawOverlays(true);
        main = AppHost.start(Duration.ofSeconds(60));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTipMovesTheListenersCoinsToTheCreatorsNotes() throws Exception {
        PhoneLogin.logIn(main, host.backend(), "13400134008");
        DomainFacade domain = DomainFacade.getInstance();
        // The user follows Zhou Bo (as his profile's Follow does) and takes the day's sign-in coins.
        AppHost.off(() -> {
            UserBusiness.getInstance().follow("u1002");
            return null;
        });
        AppHost.off(() -> domain.getRepositories().getRemoteApiStore().clockSignIn(""));
        AdApi rewards = domain.getBusiness().getAdApi();
        CoinWallet wallet = AppHost.off(rewards::getAdPlacements);
        assertEquals("the sign-in's coins", "10", wallet.getCoinAvailable());
        assertEquals(3, wallet.getCoinList().size());

        // The Following channel lists the followed creator's songs, each row with its tip control.
        RecyclerView tabs = AppHost.findView(main.findViewById(R.id.containerMain), RecyclerTabLayout.class, strip -> true);
        tabs.scrollToPosition(tabs.getAdapter().getItemCount() - 1);
        AppHost.runUntil(() -> AppHost.shownText(tabs, "Following") != null, Duration.ofSeconds(2));
        AppHost.shownText(tabs, "Following").performClick();
        AppHost.runUntil(() -> tipControl() != null, Duration.ofSeconds(20));
        AppHost.runUntil(() -> false, Duration.ofSeconds(1));
        AppHost.writePng(main, new File("target/screens/following-feed.png"));
        assertNotNull("a row of the Following feed shows the tip control\n" + AppHost.viewTree(main.findViewById(R.id.containerMain)), tipControl());
        tipControl().performClick();
        Dialog tip = tipDialog("My coins: 10");
        AppHost.writePng(tip.getWindow().getDecorView(), new File("target/screens/tip-dialog.png"));
        // The dialog starts on 50 coins, more than the user has: refused.
        tip.findViewById(R.id.reward).performClick();
        String refused = main.getString(R.string.reward_fail);
        AppHost.runUntil(() -> AppHost.shownDialog(d -> AppHost.shownText(d.getWindow().getDecorView(), refused) != null) != null,
                Duration.ofSeconds(20));
        Dialog result = AppHost.shownDialog(d -> AppHost.shownText(d.getWindow().getDecorView(), refused) != null);
        assertNotNull("a tip above the balance is refused", result);
        // Closing the refusal shows the tip dialog again: 10 coins goes through.
        result.findViewById(R.id.close).performClick();
        tip = tipDialog("My coins: 10");
        assertTrue(PhoneLogin.tapText(tip.getWindow().getDecorView(), "10 coins"));
        tip.findViewById(R.id.reward).performClick();
        String sent = main.getString(R.string.reward_success);
        assertTrue("the tip is sent", AppHost.runUntil(
                () -> AppHost.shownDialog(d -> AppHost.shownText(d.getWindow().getDecorView(), sent) != null) != null, Duration.ofSeconds(20)));
        assertEquals("the coins are spent", "0", AppHost.off(rewards::getAdPlacements).getCoinAvailable());
        UserNoteProfile creator = AppHost.off(() -> domain.getRepositories().getNoteStore().getUserData("u1002"));
        assertEquals("the creator received the notes", 10, creator.getReceivedMusicalNoteNum());

        List<MusicianLevelInfo> grades = AppHost.off(() -> domain.getRepositories().getNoteStore().getLevelPages());
        assertEquals(9, grades.size());
        CreatorData centre = AppHost.off(() -> domain.getRepositories().profileRepository().getCreatorData());
        assertEquals("Works", centre.statistics.get(0).getName());

        assertTrue("the start-up config turns the desktop pet on", DesktopPetManager.INSTANCE.canShowPet());
        assertEquals("cat", AppHost.off(() -> domain.getRepositories().getUserRepository().getMyPet()).getPetCode());
        PayFlowTest.logOut();
    }

    /** The tip control of a row of the feed that shows. */
    private View tipControl() {
        return AppHost.findView(main.findViewById(R.id.containerMain), View.class, v -> v.getId() == R.id.reward && v.isShown());
    }

    /** The tip dialog, once it shows the user's coins as given. */
    private Dialog tipDialog(String coins) {
        AppHost.runUntil(() -> {
            Dialog d = AppHost.dialogOf(main, RewardDialogFragment.class);
            return d != null && AppHost.shownText(d.getWindow().getDecorView(), coins) != null;
        }, Duration.ofSeconds(20));
        Dialog d = AppHost.dialogOf(main, RewardDialogFragment.class);
        assertNotNull("the tip dialog shows " + coins, d == null ? null : AppHost.shownText(d.getWindow().getDecorView(), coins));
        return d;
    }

    private static int bottomInWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1] + view.getHeight();
    }

    /** Some part of the view lies in its window (measured against the decor view). */
    private static boolean inWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        return view.getWidth() > 0 && view.getHeight() > 0 && at[0] < root.getWidth()
                && at[0] + view.getWidth() > 0 && at[1] < root.getHeight() && at[1] + view.getHeight() > 0;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMeTabOpensTheNoteCentreAndFromItTheMusicianGrades() throws Exception {
        PhoneLogin.logIn(main, host.backend(), "13400134009");
        PhoneLogin.tapText(main.findViewById(R.id.tabIndicator), "Me");
        AppHost.runUntil(() -> main.findViewById(R.id.iv_note_entrance) != null && main.findViewById(R.id.iv_note_entrance).isShown(),
                Duration.ofSeconds(10));
        main.findViewById(R.id.iv_note_entrance).performClick();
        Activity centre = PhoneLogin.next(main);
        // The goods the notes buy, and the user, once the profile has loaded.
        AppHost.runUntil(() -> AppHost.shownText(centre.getWindow().getDecorView(), "Star frame") != null
                && !PhoneLogin.textOf(centre, R.id.tv_user_name).isEmpty(), Duration.ofSeconds(20));
        // The list lays its rows out after they arrive (on a loaded machine, after the text is there),
        // and the page's loading shimmer goes once the goods have come. The row is measured against
        // the decor view (under load the window's own visible-rect check failed on rows in plain view).
        View decor = centre.getWindow().getDecorView();
        AppHost.runUntil(() -> {
            View row = AppHost.shownText(decor, "Star frame");
            return row != null && row.getHeight() > 0 && !centre.findViewById(R.id.shimmerLayout).isShown()
                    && bottomInWindow(row) <= decor.getHeight();
        }, Duration.ofSeconds(10));
        AppHost.writePng(centre, new File("target/screens/note-centre.png")); // the first draw starts the pictures' fade-in
        AppHost.runUntil(() -> false, Duration.ofSeconds(1));
        AppHost.writePng(centre, new File("target/screens/note-centre.png"));
        assertNotNull("the centre lists the goods\n" + AppHost.viewTree(decor), AppHost.shownText(decor, "Star frame"));
        View goods = AppHost.shownText(decor, "Star frame");
        assertTrue("the goods' first row shows whole, above the window's edge: its foot at " + bottomInWindow(goods)
                        + " of " + decor.getHeight(),
                goods.getHeight() > 0 && bottomInWindow(goods) <= decor.getHeight());
        assertTrue("the user's level, in the window", inWindow(centre.findViewById(R.id.tv_user_level)));
        assertTrue("the notes' description, in the window", inWindow(centre.findViewById(R.id.tv_musical_note_value_des)));
        assertNotNull("the balance's label", AppHost.shownText(decor, centre.getString(R.string.current_has)));
        // The note details page (as the balance area opens it): its title bar above the total, its empty list's word.
        MusicalNoteValueDetailActivity.start(centre, 0);
        Activity details = PhoneLogin.next(centre);
        String none = details.getString(R.string.musical_note_value_detail_empty);
        AppHost.runUntil(() -> AppHost.shownText(details.getWindow().getDecorView(), none) != null, Duration.ofSeconds(20));
        assertNotNull("the empty records list says so", AppHost.shownText(details.getWindow().getDecorView(), none));
        View total = details.findViewById(R.id.tv_note_value);
        assertTrue("the title above the total", bottomInWindow(details.findViewById(R.id.nav_top_title)) <= bottomInWindow(total) - total.getHeight());

        centre.findViewById(R.id.tv_user_level).performClick();
        Activity grades = PhoneLogin.next(centre);
        RecyclerView banner = grades.findViewById(R.id.banner);
        // The first grade's row shows its level.
        String first = grades.getString(R.string.v_num, 1);
        // The grades come from the server on a worker thread: wall time, more of it on a loaded machine.
        AppHost.runUntil(() -> AppHost.shownText(banner, first) != null, Duration.ofSeconds(60));
        AppHost.runUntil(() -> false, Duration.ofSeconds(1));
        AppHost.writePng(grades, new File("target/screens/musician-grades.png"));
        View level = AppHost.shownText(banner, first);
        assertTrue("the first grade shows, in the window\n" + AppHost.viewTree(banner),
                level != null && inWindow(level));
        assertEquals("the seed's nine grades", 9, banner.getAdapter().getItemCount());
        AppHost.runUntil(() -> inWindow(grades.findViewById(R.id.privilegeLevel)), Duration.ofSeconds(60));
        assertTrue("the shown level, in the window", inWindow(grades.findViewById(R.id.privilegeLevel)));
        PayFlowTest.logOut();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDesktopPetShowsOverTheAppOnceItHasStarted() throws Exception {
        AppHost.runUntil(() -> DesktopPetManager.INSTANCE.getPetView() != null
                && DesktopPetManager.INSTANCE.getPetView().isAttachedToWindow(), Duration.ofSeconds(20));
        View pet = DesktopPetManager.INSTANCE.getPetView();
        assertTrue("the pet's window is added", pet != null && pet.isAttachedToWindow());
        AppHost.runUntil(() -> false, Duration.ofSeconds(1));
        AppHost.writePng(pet, new File("target/screens/desktop-pet.png"));
    }

    @Test
    public void aSongsLyricsLoadFromItsLyricFile() throws Exception {
        DomainFacade domain = DomainFacade.getInstance();
        FeedItemWrapper song = AppHost.off(() -> (FeedItemWrapper) domain.getBusinessManager().musicService()
                .musicDetail("m0001").getFeeds().get(0).getSource());
        String url = song.getFeedModel().getLrcUrl();
        assertFalse("the song names its lyric file", url == null || url.isEmpty());

        LyricsResult lyrics = AppHost.off(() -> domain.getBusinessFactory().getLyricsBusiness().loadLyrics(url, 0));
        assertNotNull(lyrics.getLines());
        assertEquals("la la la", lyrics.getLines().get(2).getText());
        LyricsResult missing = AppHost.off(() -> domain.getBusinessFactory().getLyricsBusiness().loadLyrics(url + ".missing", 0));
        assertNull("a missing file gives no lines", missing.getLines());
    }
}
