package com.albevo.player.servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.albevo.player.accountmodel.AccountInfoImpl;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.host.AppHost;
import com.lanrenex.domain.BusinessProvider;
import com.lanrenex.domain.DomainFacade;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import ad.model.AdItem;
import ad.model.AdStrategy;
import ad.feed3.FeedAdLoader;
import adsummary.AdSummary;
import app.ad.model.AdResourceExtraAlt;
import app.media2.KeyValuePair;
import app.media2.MediaInfo;
import app.player.exceptions.ApiException;
import app.player.exceptions.MessageException;
import model2.UserPage;
import stubs.server.StandInBackend;

/**
 * Each server slot that ServerManager.initServers() registers, reached through the business class a
 * job calls, with the app started as KYApplication starts it and the host setting on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class BackendSlotsTest {
    private static StandInBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHost.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() throws Exception {
        AppHost.allowLifecycleOffMainThread();
        RuntimeEnvironment.getApplication();
        // The app's singletons (account, database, clients) outlive a test under Robolectric: each
        // test starts with no account, stored or in memory.
        onWorker(() -> {
            AccountInfoImpl.getInstance().clearSession();
            AccountManager.getInstance2().resetUserFields();
            return null;
        });
    }

    /** The app calls its businesses off the main thread (Room refuses the main thread). */
    static <T> T onWorker(Callable<T> call) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(call).get(30, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        } finally {
            worker.shutdownNow();
        }
    }

    private static BusinessProvider business() {
        return DomainFacade.getInstance().business();
    }

    private static void guest() throws Exception {
        onWorker(() -> {
            AccountManager.getInstance2().ensureTouristAccount();
            return null;
        });
    }

    /** A WeChat login (the stand-in makes the account on the first one); returns the uid. */
    private static String login(String openId) throws Exception {
        return onWorker(() -> business().getLoginService().loginWithSite("wechat", openId, null)).getName();
    }

    /** The share the feed reports after a song was shared (FeedShareAction). */
    private static void share() throws Exception {
        onWorker(() -> {
            business().getMusicBusiness().reportMusicShare("m0001");
            return null;
        });
    }

    @Test
    public void apiServerMakesAGuestAccountThatTheNextStartReadsFromRoom() throws Exception {
        guest();
        AccountInfoImpl account = AccountInfoImpl.getInstance();
        assertEquals(2, account.getLoginType());
        String uid = account.getThirdPartyId();
        String token = account.getThirdPartyToken();
        assertTrue(uid.startsWith("u"));
        assertFalse(token.isEmpty());

        // What the next start's loadThirdPartySession reads back from Room.
        KeyValuePair stored = onWorker(() -> DomainFacade.getInstance().getDomains().getAccountDomain().getLastSession());
        assertEquals(uid, stored.getKey());
        assertEquals(token, stored.getValue());
    }

    @Test
    public void h5CountsATaskRewardOnceTheUserSharedASong() throws Exception {
        login("open-id-sharer");
        try {
            onWorker(() -> business().taskBusiness().getTaskReward("share_music"));
            fail("a task not done yet has no reward");
        } catch (ApiException e) {
            assertEquals(StandInBackend.BAD_REQUEST, e.getCode());
        }
        share();
        assertEquals(20, (int) onWorker(() -> business().taskBusiness().getTaskReward("share_music").getRewardAmount()));
        try {
            onWorker(() -> business().taskBusiness().getTaskReward("share_music"));
            fail("a reward is counted once a day");
        } catch (ApiException e) {
            assertEquals(StandInBackend.BAD_REQUEST, e.getCode());
        }
    }

    @Test
    public void aRequestWithoutAGuestTokenGetsANewGuestOnlyForAGuest() throws Exception {
        try {
            share();
            fail("no session at all is refused");
        } catch (ApiException e) {
            assertEquals(StandInBackend.NEW_TOURIST, e.getCode());
        }
        // A guest whose token the server no longer knows: the parser makes a new guest and sends
        // the request again.
        onWorker(() -> {
            AccountInfoImpl.getInstance().setThirdPartyAccount("u0", "stale-token");
            return null;
        });
        share();
        assertNotEquals("stale-token", AccountInfoImpl.getInstance().getThirdPartyToken());
        assertNotEquals("u0", AccountInfoImpl.getInstance().getThirdPartyId());
    }

    @Test
    public void anExpiredLoginIsRenewedForTheSameUserAndAnUnknownOneEnds() throws Exception {
        String uid = login("open-id-renewed");
        AccountInfoImpl account = AccountInfoImpl.getInstance();
        assertEquals(1, account.getLoginType());
        // The session keeps the access token (sent as access-token) in its title and the refresh
        // token in its path (LoginServiceImpl).
        String accessToken = account.getAccessToken();

        backend.expireAccessTokens();
        share();
        assertEquals(uid, account.getUserId());
        assertNotEquals(accessToken, account.getAccessToken());
        MediaInfo stored = onWorker(() -> DomainFacade.getInstance().getDomains().getAccountDomain().loadConfig());
        assertEquals(uid, stored.getName());
        assertEquals("the renewed tokens are kept for the next start", account.getAccessToken(), stored.getTitle());
        assertEquals(account.getRefreshToken(), stored.getPath());

        onWorker(() -> {
            account.updateAccount(uid, "unknown-token", "unknown-refresh");
            return null;
        });
        try {
            share();
            fail("a login token the server does not know ends the login");
        } catch (MessageException e) {
            assertEquals("login expired", e.getMessage());
        }
    }

    @Test
    public void combineApiServerHandsTheAdGroupItsWaterfall() throws Exception {
        AdStrategy strategy = onWorker(() -> business().getAdDataSource().requestAdConfig("app", 1002, false));
        assertEquals(1002, strategy.getConfig().getGroupId());
        AdItem first = strategy.getWaterfall().get(0).getAdList().get(0);
        assertEquals("gdt", first.getPlatform());
        assertEquals("rv-gdt-1", first.getAdId());
        try {
            onWorker(() -> business().getAdDataSource().requestAdConfig("app", 9999, false));
            fail("an ad group the server does not know");
        } catch (ApiException e) {
            assertEquals(StandInBackend.NOT_FOUND, e.getCode());
        }
    }

    @Test
    public void msgServerShowsAUserTheirNewFollowerUntilRead() throws Exception {
        String star = login("open-id-star");
        onWorker(() -> {
            AccountInfoImpl.getInstance().clearSession();
            AccountManager.getInstance2().ensureTouristAccount();
            business().getUserBusiness().follow(star);
            return null;
        });
        login("open-id-star");
        assertEquals("1", onWorker(() -> business().getMessageBusiness().fetchMessageSummary()).getFans());
        onWorker(() -> {
            business().getMessageBusiness().clearUnreadByType("fans");
            return null;
        });
        assertEquals("0", onWorker(() -> business().getMessageBusiness().fetchMessageSummary()).getFans());
    }

    @Test
    public void esFindsUsersByNicknameWithTheSearchersFollow() throws Exception {
        guest();
        onWorker(() -> {
            business().getUserBusiness().follow("u1001");
            return null;
        });
        UserPage page = onWorker(() -> business().getSearchService().searchUsers("lin", 1, 10));
        assertEquals(1, page.getUserList().size());
        UserPage.UserInfo user = page.getUserList().get(0);
        assertEquals("u1001", user.getUid());
        assertEquals("Lin Yue", user.getNikeName());
        assertEquals("followed", 2, user.getUserRelation());
        assertEquals("1", user.getFansNumber());
        assertEquals("3", user.getMusicNumber());
        assertFalse(page.isHasMore());
        assertNull(onWorker(() -> business().getSearchService().searchUsers("nobody", 1, 10)).getUserList());
    }

    @Test
    public void apiAdServerNamesTheDrawAdNetworksInTheirOrder() throws Exception {
        AdSummary draw = onWorker(() -> business().getAdBusinessApi().getAdSummary());
        assertEquals("gdt,gdt", draw.getAdSource());
        assertEquals("draw-gdt-1,draw-gdt-2", draw.getAdId());
        assertEquals("0,0", draw.getAdTemplate());
    }

    @Test
    public void combineAdApiServerHandsTheFeedItsOwnAdsForAPosition() throws Exception {
        List<AdResourceExtraAlt> ads = onWorker(() -> FeedAdLoader.fetchFeedAds("fd-own-1", 640, 360));
        assertEquals(1, ads.size());
        AdResourceExtraAlt ad = ads.get(0);
        assertEquals("own-c1", ad.getAdId());
        assertEquals("Spring concert tickets", ad.getResourceTitle());
        assertEquals(100, ad.getPrice());
        assertEquals(backend.baseUrl() + "/landing/own-c1.html", ad.getLandingPageUrl());
        assertTrue(onWorker(() -> FeedAdLoader.fetchFeedAds("no-own-ads", 640, 360)).isEmpty());
    }
}
