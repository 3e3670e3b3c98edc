package com.albevo.player.v2.ui.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.albevo.player.host.AppHost;
import com.albevo.player.v2.business.lyrics.model.LyricsResult;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.repository.note.data.MusicianLevelInfo;
import com.albevo.player.v2.repository.note.data.UserNoteProfile;
import com.albevo.player.v2.ui.pet.manager.DesktopPetManager;
import com.lanrenex.domain.DomainFacade;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import ad.repository.AdApi;
import config.model.CreatorData;
import user.wallet.CoinWallet;

/**
 * What the app asks of the server for a song's creator and its listener, as its screens ask it:
 * tipping a creator (the reward dialog's wallet and tip), the creator's notes and grade, the
 * creator centre, the desktop pet, and a song's lyrics.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class NotesAndTipsTest {
    @Rule
    public final AppHost.Host host = new AppHost.Host();

    @Before
    public void setUp() {
        AppHost.start(Duration.ofSeconds(60));
    }

    /** Runs a call off the main thread as the app's workers do, while the main thread runs. */
    private static <T> T off(Callable<T> call) throws Exception {
        Future<T> result = Executors.newSingleThreadExecutor().submit(call);
        AppHost.runUntil(result::isDone, Duration.ofSeconds(20));
        return result.get();
    }

    @Test
    public void aTipMovesTheListenersCoinsToTheCreatorsNotes() throws Exception {
        DomainFacade domain = DomainFacade.getInstance();
        off(() -> domain.getRepositories().getAlbumStore().clockSignIn(""));
        AdApi rewards = domain.getBusiness().getAdApi();
        CoinWallet wallet = off(rewards::getAdPlacements);
        assertEquals("the sign-in's coins", "10", wallet.getCoinAvailable());
        assertEquals(3, wallet.getCoinList().size());

        assertTrue("the tip goes through", off(() -> rewards.requestSign("m0002", "coin", "tip10", "10", "music")).isStatus());
        assertEquals("the coins are spent", "0", off(rewards::getAdPlacements).getCoinAvailable());
        UserNoteProfile creator = off(() -> domain.getRepositories().getAvatarStore().getUserProfile("u1002"));
        assertEquals("the creator received the notes", 10, creator.getReceivedMusicalNoteNum());

        List<MusicianLevelInfo> grades = off(() -> domain.getRepositories().getAvatarStore().getRecords());
        assertEquals(3, grades.size());
        CreatorData centre = off(() -> domain.getRepositories().profileRepository().getUserStats());
        assertEquals("Works", centre.statistics.get(0).getName());

        assertTrue("the start-up config turns the desktop pet on", DesktopPetManager.INSTANCE.canShowPet());
        assertEquals("cat", off(() -> domain.getRepositories().getUserRepository().fetchSettings()).getPetCode());
    }

    @Test
    public void aSongsLyricsLoadFromItsLyricFile() throws Exception {
        DomainFacade domain = DomainFacade.getInstance();
        FeedItemWrapper song = off(() -> (FeedItemWrapper) domain.getBusinessManager().musicService()
                .musicDetail("m0001").getFeeds().get(0).getSource());
        String url = song.getFeedModel().getLrcUrl();
        assertFalse("the song names its lyric file", url == null || url.isEmpty());

        LyricsResult lyrics = off(() -> domain.getBusinessFactory().getLyricsBusiness().loadLyrics(url, 0));
        assertNotNull(lyrics.getLines());
        assertEquals("la la la", lyrics.getLines().get(2).getText());
        LyricsResult missing = off(() -> domain.getBusinessFactory().getLyricsBusiness().loadLyrics(url + ".missing", 0));
        assertNull("a missing file gives no lines", missing.getLines());
    }
}
