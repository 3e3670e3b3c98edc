/*
 * Lazily builds and caches one instance of each business, repository and service type that the
 * BusinessProvider interface exposes, so callers share objects without wiring them up themselves.
 * Each getter reads its own volatile SoftReference holder and returns the cached object if the
 * garbage collector has not cleared it. Otherwise it enters a block synchronized on the
 * interface's Class object, checks again, builds the concrete implementation with its no-argument
 * constructor and stores a fresh SoftReference. No getter reads another's field, and the getters
 * can be called in any order. Because the references are soft, an object can be reclaimed under
 * memory pressure, and a later call then returns a new instance.
 */
package com.lanrenex.domain;

import app.atlas.data.AtlasPicBusiness;
import app.atlas.data.CloudFileApi;
import app.chat.session.ChatSessionStore;
import app.chat.session.ChatSessionStoreImpl;
import app.payment.PayOrderRepository;
import payment.PayOrderService;
import recommend.RecommendMusicApi;
import app.recommend.RecommendMusicRepository;
import app.ad.repository.AdDataSource;
import app.ad.repository.AdDataSourceImpl;
import app.music.data.MusicLibraryService;
import app.music.data.MusicRepositoryImpl;
import app.search.SearchService;
import app.search.SearchServiceImpl;
import app.video.stream.VideoStreamDataSource;
import app.video.stream.VideoStreamModel;
import ad.repository.AdApi;
import ad.repository.AdApiImpl;
import settings.SettingsRepository;
import settings.SettingsSource;
import feature.FeatureBusiness;
import feature.FeatureBusinessImpl;
import com.albevo.player.ad.business.AdBusinessApi;
import com.albevo.player.ad.business.AdBusinessImpl;
import com.albevo.player.main.songsheet.business.SongSheetBusiness;
import com.albevo.player.main.songsheet.business.SongSheetBusinessImpl;
import com.albevo.player.main.sing.business.BgmService;
import com.albevo.player.main.sing.business.BgmServiceImpl;
import com.albevo.player.main.message.business.MessageBusiness;
import com.albevo.player.main.message.business.MessageBusinessImpl;
import com.albevo.player.manager.musicV2.HistoryBusinessImpl;
import com.albevo.player.manager.musicV2.HistoryRepository;
import com.albevo.player.mine.login.business.LoginService;
import com.albevo.player.mine.login.business.LoginServiceImpl;
import com.albevo.player.mine.profile.business.ProfileRepository;
import com.albevo.player.mine.profile.business.ProfileService;
import com.albevo.player.servers.http.api.business.HttpRequestBusiness;
import com.albevo.player.servers.http.api.business.HttpRequestBusinessImpl;
import com.albevo.player.servers.http.api.business.HttpServerBusiness;
import com.albevo.player.servers.http.api.business.HttpServerBusinessImpl;
import com.albevo.player.v2.business.audioeffect.DjEffectRuleLoader;
import com.albevo.player.v2.business.audioeffect.EffectRuleResolver;
import com.albevo.player.v2.business.auth.PhoneAuthApi;
import com.albevo.player.v2.business.auth.PhoneAuthManager;
import com.albevo.player.v2.business.comment2.CommentApi;
import com.albevo.player.v2.business.comment2.CommentApiImpl;
import com.albevo.player.v2.business.config.ConfigBusinessImpl;
import com.albevo.player.v2.business.config.ConfigRepository;
import com.albevo.player.v2.business.danmu.DanmuBusiness;
import com.albevo.player.v2.business.danmu.DanmuBusinessImpl;
import com.albevo.player.v2.business.discover.DiscoverBusiness;
import com.albevo.player.v2.business.discover.DiscoverBusinessImpl;
import com.albevo.player.v2.business.feedback.FeedbackBusiness;
import com.albevo.player.v2.business.feedback.FeedbackBusinessImpl;
import com.albevo.player.v2.business.followlisten.FollowListenService;
import com.albevo.player.v2.business.followlisten.FollowListenServiceImpl;
import com.albevo.player.v2.business.h5.H5Provider;
import com.albevo.player.v2.business.h5.H5WelfareTaskProvider;
import com.albevo.player.v2.business.live.LiveBusiness;
import com.albevo.player.v2.business.live.LiveIgnoreProvider;
import com.albevo.player.v2.business.lyrics.LyricsBusiness;
import com.albevo.player.v2.business.lyrics.LyricsBusinessImpl;
import com.albevo.player.v2.business.media.MediaFeedService;
import com.albevo.player.v2.business.media.MediaService;
import com.albevo.player.v2.business.note.NoteService;
import com.albevo.player.v2.business.note.NoteServiceImpl;
import com.albevo.player.v2.business.publish.PublishService;
import com.albevo.player.v2.business.publish.PublishServiceImpl;
import com.albevo.player.v2.business.redpacket.RedPacketApi;
import com.albevo.player.v2.business.redpacket.RedPacketRepository;
import com.albevo.player.v2.business.taoge.TaogeRepository;
import com.albevo.player.v2.business.taoge.TaogeRepositoryImpl;
import com.albevo.player.v2.business.ugc.UgcRepository;
import com.albevo.player.v2.business.ugc.UgcRepositoryImpl;

import java.lang.ref.SoftReference;

/**
 * Implements BusinessProvider with one lazy, soft-cached slot per returned interface. The getters
 * are final, so subclasses cannot change how objects are built and cached. The cache belongs to
 * each factory instance, so two BusinessFactory objects hand out different instances. The locks
 * are Class objects, however, so both factories share them, as does any other code that
 * synchronizes on the same interface class.
 */
public class BusinessFactory implements BusinessProvider {
    /**
     * Each holder is null until its getter first runs; after that it is only replaced, never set
     * back to null. Volatile makes a holder written inside the lock visible to other threads'
     * unsynchronized fast-path reads, together with the fully constructed object it refers to.
     */
    private volatile SoftReference<SearchService> searchHolder;
    private volatile SoftReference<AdDataSource> adDataSourceHolder;
    private volatile SoftReference<FeatureBusiness> featureHolder;
    private volatile SoftReference<MusicLibraryService> musicLibraryHolder;
    private volatile SoftReference<AdApi> adApiHolder;
    private volatile SoftReference<AdBusinessApi> adHolder;
    private volatile SoftReference<PayOrderService> payOrderHolder;
    private volatile SoftReference<CloudFileApi> cloudFileHolder;
    private volatile SoftReference<VideoStreamDataSource> videoStreamHolder;
    private volatile SoftReference<RecommendMusicApi> recommendMusicHolder;
    private volatile SoftReference<SettingsSource> settingsHolder;
    private volatile SoftReference<ChatSessionStore> chatSessionHolder;
    private volatile SoftReference<MessageBusiness> messageHolder;
    private volatile SoftReference<ProfileService> profileHolder;
    private volatile SoftReference<SongSheetBusiness> songSheetHolder;
    private volatile SoftReference<LoginService> loginHolder;
    /**
     * Backs getBgmService. The field name does not match the BgmService type it holds, so find it
     * through that getter when changing it.
     */
    private volatile SoftReference<BgmService> singHolder;
    private volatile SoftReference<HistoryRepository> historyHolder;
    /**
     * Backs getRewardService, which returns the RedPacketApi type and fills this slot with a
     * RedPacketRepository.
     */
    private volatile SoftReference<RedPacketApi> redPacketHolder;
    private volatile SoftReference<H5Provider> h5Holder;
    /**
     * Backs getEffectRuleResolver and holds a DjEffectRuleLoader once built.
     */
    private volatile SoftReference<EffectRuleResolver> audioEffectHolder;
    private volatile SoftReference<HttpServerBusiness> httpServerHolder;
    private volatile SoftReference<HttpRequestBusiness> httpRequestHolder;
    private volatile SoftReference<DiscoverBusiness> discoverHolder;
    private volatile SoftReference<MediaService> mediaHolder;
    private volatile SoftReference<TaogeRepository> taogeHolder;
    /**
     * Backs getLiveIgnoreProvider and holds a LiveBusiness instance once built.
     */
    private volatile SoftReference<LiveIgnoreProvider> liveHolder;
    private volatile SoftReference<NoteService> noteHolder;
    private volatile SoftReference<FollowListenService> followListenHolder;
    private volatile SoftReference<LyricsBusiness> lyricsHolder;
    private volatile SoftReference<UgcRepository> ugcHolder;
    private volatile SoftReference<ConfigRepository> configHolder;
    private volatile SoftReference<DanmuBusiness> danmuHolder;
    private volatile SoftReference<PublishService> publishHolder;
    private volatile SoftReference<CommentApi> commentApiHolder;
    private volatile SoftReference<FeedbackBusiness> feedbackHolder;
    /**
     * Backs getPhoneAuthApi and holds a PhoneAuthManager once built.
     */
    private volatile SoftReference<PhoneAuthApi> authHolder;

    /**
     * Returns the shared ChatSessionStore, creating a ChatSessionStoreImpl on the first call or
     * after the previous one was reclaimed. This method spells out the double-checked pattern that
     * every later getter repeats with its own holder, lock and implementation.
     */
    @Override
    public final ChatSessionStore getChatSessionStore() {
        // Copies the volatile field once, so the null test and the get() call below work on the
        // same SoftReference even if another thread swaps the holder in between.
        SoftReference<ChatSessionStore> reference = chatSessionHolder;
        // Keeping the referent in a local strong variable stops it from being cleared between the
        // check and the return. Calling get() twice could return an object the first time and null
        // the second.
        ChatSessionStore result = null;
        if (reference != null) {
            result = reference.get();
        }
        // Fast path with no locking: a non-null result means the cached instance is still alive.
        // For example, a second call on any thread finds the holder set and the referent present,
        // and returns here.
        if (result != null) {
            return result;
        }

        // Slow path, taken when the holder is null (first call) or its referent was cleared. The
        // lock is the ChatSessionStore Class object, so concurrent first callers are serialized
        // and only one of them builds the store.
        synchronized (ChatSessionStore.class) {
            // Reads the field again under the lock. A thread that waited here while another built
            // the instance must pick up that instance rather than create a second one.
            reference = chatSessionHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            // Construction runs while the lock is held, so other callers of this getter block
            // until it finishes. If the constructor throws, the exception propagates, the holder
            // keeps its old value and the next call tries again.
            result = new ChatSessionStoreImpl();
            // The new reference replaces any holder whose referent was cleared; the old, empty
            // SoftReference is simply dropped.
            chatSessionHolder = new SoftReference<>(result);
            // Returns the local strong reference rather than holder.get(), so the caller receives
            // the object even if a collection clears the fresh SoftReference at once.
            return result;
        }

    }

    /**
     * Returns the cached UgcRepository, building a UgcRepositoryImpl under a lock on
     * UgcRepository.class when none is alive.
     */
    @Override
    public final UgcRepository getUgcRepository() {
        SoftReference<UgcRepository> reference = ugcHolder;
        UgcRepository result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        // Example: two threads call this at once while ugcHolder is null. Both miss on the fast
        // path and one enters first, finds the field still null and builds the repository. The
        // other then enters, re-reads ugcHolder and returns that same instance.
        synchronized (UgcRepository.class) {
            reference = ugcHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            result = new UgcRepositoryImpl();
            ugcHolder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Supplies the LyricsBusiness as a LyricsBusinessImpl. A caller that keeps the returned object
     * in a field holds a strong reference, which keeps the soft cache from being cleared for as
     * long as it is held.
     */
    @Override
    public final LyricsBusiness getLyricsBusiness() {
        SoftReference<LyricsBusiness> reference = lyricsHolder;
        LyricsBusiness result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        synchronized (LyricsBusiness.class) {
            reference = lyricsHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            // Reached only when lyricsHolder is null or its referent was reclaimed. In the second
            // case, callers that stored the older instance keep using it while new callers get
            // this one, so state kept inside an instance is not shared between them.
            result = new LyricsBusinessImpl();
            lyricsHolder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Same pattern, building a CommentApiImpl and caching it in commentApiHolder.
     */
    @Override
    public final CommentApi getCommentApi() {
        SoftReference<CommentApi> reference = commentApiHolder;
        CommentApi result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        // Synchronizes on CommentApi.class. Each getter uses a distinct Class object, so a thread
        // already holding another getter's lock can still enter here.
        synchronized (CommentApi.class) {
            reference = commentApiHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            result = new CommentApiImpl();
            commentApiHolder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Returns the SettingsSource, backed by a SettingsRepository. The concrete class is chosen
     * only inside this lock, so replacing the implementation means changing that construction
     * line.
     */
    @Override
    public final SettingsSource getSettingsSource() {
        SoftReference<SettingsSource> reference = settingsHolder;
        SettingsSource result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        synchronized (SettingsSource.class) {
            reference = settingsHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            result = new SettingsRepository();
            settingsHolder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Provides the FeatureBusiness as a FeatureBusinessImpl, created lazily and softly cached in
     * featureHolder.
     */
    @Override
    public final FeatureBusiness getFeatureBusiness() {
        SoftReference<FeatureBusiness> reference = featureHolder;
        FeatureBusiness result = null;
        if (reference != null) {
            result = reference.get();
        }
        // A cleared referent leaves featureHolder non-null but makes get() return null. That case
        // falls through to the lock just as a never-set holder does.
        if (result != null) {
            return result;
        }

        // Each getter locks a different Class object, so building a FeatureBusinessImpl never
        // blocks a concurrent first call to another getter such as getDanmuBusiness.
        synchronized (FeatureBusiness.class) {
            reference = featureHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            result = new FeatureBusinessImpl();
            featureHolder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Returns the shared DanmuBusiness, building a DanmuBusinessImpl under the DanmuBusiness.class
     * lock when the cache is empty.
     */
    @Override
    public final DanmuBusiness getDanmuBusiness() {
        SoftReference<DanmuBusiness> reference = danmuHolder;
        DanmuBusiness result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        synchronized (DanmuBusiness.class) {
            reference = danmuHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            // The garbage collector may clear the soft reference between two calls, and the call
            // after that builds a second DanmuBusinessImpl. So two calls are not certain to return
            // the same object.
            result = new DanmuBusinessImpl();
            danmuHolder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Returns the ProfileService, implemented here by ProfileRepository.
     */
    @Override
    public final ProfileService getProfileService() {
        SoftReference<ProfileService> reference = profileHolder;
        ProfileService result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        synchronized (ProfileService.class) {
            reference = profileHolder;
            // Both null checks are needed: the holder is null before the first construction, and
            // its referent is null after a collection.
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            result = new ProfileRepository();
            profileHolder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Hands out the SongSheetBusiness, a SongSheetBusinessImpl softly cached in songSheetHolder.
     */
    @Override
    public final SongSheetBusiness getSongSheetBusiness() {
        SoftReference<SongSheetBusiness> reference = songSheetHolder;
        SongSheetBusiness result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        // Trace after a collection: songSheetHolder is non-null but get() returned null on the
        // fast path. Here the re-read finds the same cleared reference, so a new
        // SongSheetBusinessImpl is built and wrapped in a fresh SoftReference.
        synchronized (SongSheetBusiness.class) {
            reference = songSheetHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            result = new SongSheetBusinessImpl();
            songSheetHolder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Returns the VideoStreamDataSource, backed by a VideoStreamModel.
     */
    @Override
    public final VideoStreamDataSource getVideoStreamDataSource() {
        SoftReference<VideoStreamDataSource> reference = videoStreamHolder;
        VideoStreamDataSource result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        // Only threads that miss the cache reach this lock. Once an instance is stored, calls
        // return from the fast path without any synchronization.
        synchronized (VideoStreamDataSource.class) {
            reference = videoStreamHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            result = new VideoStreamModel();
            videoStreamHolder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Returns the PayOrderService, implemented by PayOrderRepository.
     */
    @Override
    public final PayOrderService getPayOrderService() {
        SoftReference<PayOrderService> reference = payOrderHolder;
        PayOrderService result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        synchronized (PayOrderService.class) {
            reference = payOrderHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            // The holder is assigned only after the constructor returns, so no other thread can
            // see a partly built PayOrderRepository through payOrderHolder.
            result = new PayOrderRepository();
            payOrderHolder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Returns the H5Provider as an H5WelfareTaskProvider, created lazily and softly cached in
     * h5Holder.
     */
    @Override
    public final H5Provider getH5Provider() {
        SoftReference<H5Provider> reference = h5Holder;
        H5Provider result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        synchronized (H5Provider.class) {
            reference = h5Holder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            result = new H5WelfareTaskProvider();
            h5Holder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Returns the CloudFileApi, whose implementation here is AtlasPicBusiness.
     */
    @Override
    public final CloudFileApi getCloudFileApi() {
        SoftReference<CloudFileApi> reference = cloudFileHolder;
        CloudFileApi result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        // Locks CloudFileApi.class, a monitor shared across the class loader rather than owned by
        // this factory. A second BusinessFactory building its own instance waits on the same
        // monitor.
        synchronized (CloudFileApi.class) {
            reference = cloudFileHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            result = new AtlasPicBusiness();
            cloudFileHolder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Returns the RedPacketApi type even though the getter is named for rewards; the object is
     * built as a RedPacketRepository and cached in redPacketHolder.
     */
    @Override
    public final RedPacketApi getRewardService() {
        SoftReference<RedPacketApi> reference = redPacketHolder;
        RedPacketApi result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        synchronized (RedPacketApi.class) {
            reference = redPacketHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            result = new RedPacketRepository();
            redPacketHolder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Returns the TaogeRepository, building a TaogeRepositoryImpl when the cache is empty.
     */
    @Override
    public final TaogeRepository getTaogeRepository() {
        SoftReference<TaogeRepository> reference = taogeHolder;
        TaogeRepository result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        synchronized (TaogeRepository.class) {
            reference = taogeHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            result = new TaogeRepositoryImpl();
            taogeHolder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Returns the PhoneAuthApi, built as a PhoneAuthManager and cached in authHolder.
     */
    @Override
    public final PhoneAuthApi getPhoneAuthApi() {
        SoftReference<PhoneAuthApi> reference = authHolder;
        PhoneAuthApi result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        synchronized (PhoneAuthApi.class) {
            reference = authHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            // If PhoneAuthManager's constructor fails, authHolder is left untouched, so every call
            // fails the same way until construction succeeds.
            result = new PhoneAuthManager();
            authHolder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Returns the NoteService type, though the getter is named for a business; the object is a
     * NoteServiceImpl cached in noteHolder and locked on NoteService.class.
     */
    @Override
    public final NoteService getNoteBusiness() {
        SoftReference<NoteService> reference = noteHolder;
        NoteService result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        synchronized (NoteService.class) {
            reference = noteHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            result = new NoteServiceImpl();
            noteHolder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Returns the AdBusinessApi, implemented by AdBusinessImpl. It is separate from the AdApi and
     * AdDataSource slots further down, each of which has its own holder and lock.
     */
    @Override
    public final AdBusinessApi getAdBusinessApi() {
        SoftReference<AdBusinessApi> reference = adHolder;
        AdBusinessApi result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        synchronized (AdBusinessApi.class) {
            reference = adHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            result = new AdBusinessImpl();
            adHolder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Returns the ConfigRepository, implemented by ConfigBusinessImpl.
     */
    @Override
    public final ConfigRepository getConfigRepository() {
        SoftReference<ConfigRepository> reference = configHolder;
        ConfigRepository result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        // A call that returns from the fast path while another thread is inside this block gets
        // the instance already cached. The lock holds back only concurrent builders, not readers.
        synchronized (ConfigRepository.class) {
            reference = configHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            result = new ConfigBusinessImpl();
            configHolder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Returns the LoginService as a LoginServiceImpl, softly cached in loginHolder.
     */
    @Override
    public final LoginService getLoginService() {
        SoftReference<LoginService> reference = loginHolder;
        LoginService result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        synchronized (LoginService.class) {
            reference = loginHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            result = new LoginServiceImpl();
            loginHolder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Same pattern, building a HistoryBusinessImpl as the HistoryRepository and caching it in
     * historyHolder.
     */
    @Override
    public final HistoryRepository getHistoryRepository() {
        SoftReference<HistoryRepository> reference = historyHolder;
        HistoryRepository result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        synchronized (HistoryRepository.class) {
            reference = historyHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            // The stored object has the concrete type HistoryBusinessImpl, but callers see it only
            // through the HistoryRepository interface.
            result = new HistoryBusinessImpl();
            historyHolder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Returns the HttpServerBusiness, built as HttpServerBusinessImpl.
     */
    @Override
    public final HttpServerBusiness getHttpServerBusiness() {
        SoftReference<HttpServerBusiness> reference = httpServerHolder;
        HttpServerBusiness result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        synchronized (HttpServerBusiness.class) {
            reference = httpServerHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            result = new HttpServerBusinessImpl();
            httpServerHolder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Returns the LiveIgnoreProvider, whose implementation is LiveBusiness.
     */
    @Override
    public final LiveIgnoreProvider getLiveIgnoreProvider() {
        SoftReference<LiveIgnoreProvider> reference = liveHolder;
        LiveIgnoreProvider result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        synchronized (LiveIgnoreProvider.class) {
            reference = liveHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            result = new LiveBusiness();
            liveHolder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Returns the MessageBusiness as a MessageBusinessImpl.
     */
    @Override
    public final MessageBusiness getMessageBusiness() {
        SoftReference<MessageBusiness> reference = messageHolder;
        MessageBusiness result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        synchronized (MessageBusiness.class) {
            reference = messageHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            result = new MessageBusinessImpl();
            messageHolder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Returns the PublishService as a PublishServiceImpl.
     */
    @Override
    public final PublishService getPublishService() {
        SoftReference<PublishService> reference = publishHolder;
        PublishService result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        synchronized (PublishService.class) {
            reference = publishHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            result = new PublishServiceImpl();
            publishHolder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Returns the SearchService, building a SearchServiceImpl on a cache miss.
     */
    @Override
    public final SearchService getSearchService() {
        SoftReference<SearchService> reference = searchHolder;
        SearchService result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        // Without the second check under this lock, every thread that missed the fast path at the
        // same moment would build its own SearchServiceImpl. The last write to searchHolder would
        // win, and earlier callers would keep instances the cache no longer refers to.
        synchronized (SearchService.class) {
            reference = searchHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            result = new SearchServiceImpl();
            searchHolder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Returns the DiscoverBusiness, backed by DiscoverBusinessImpl.
     */
    @Override
    public final DiscoverBusiness getDiscoverBusiness() {
        SoftReference<DiscoverBusiness> reference = discoverHolder;
        DiscoverBusiness result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        synchronized (DiscoverBusiness.class) {
            reference = discoverHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            result = new DiscoverBusinessImpl();
            discoverHolder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Returns the FeedbackBusiness, backed by FeedbackBusinessImpl.
     */
    @Override
    public final FeedbackBusiness getFeedbackBusiness() {
        SoftReference<FeedbackBusiness> reference = feedbackHolder;
        FeedbackBusiness result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        synchronized (FeedbackBusiness.class) {
            reference = feedbackHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            result = new FeedbackBusinessImpl();
            feedbackHolder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Returns the AdApi, implemented by AdApiImpl and cached in adApiHolder.
     */
    @Override
    public final AdApi getAdApi() {
        SoftReference<AdApi> reference = adApiHolder;
        AdApi result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        synchronized (AdApi.class) {
            reference = adApiHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            result = new AdApiImpl();
            adApiHolder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Returns the HttpRequestBusiness, implemented by HttpRequestBusinessImpl.
     */
    @Override
    public final HttpRequestBusiness getHttpRequestBusiness() {
        SoftReference<HttpRequestBusiness> reference = httpRequestHolder;
        HttpRequestBusiness result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        synchronized (HttpRequestBusiness.class) {
            reference = httpRequestHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            result = new HttpRequestBusinessImpl();
            httpRequestHolder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Returns the MusicLibraryService, whose implementation here is MusicRepositoryImpl.
     */
    @Override
    public final MusicLibraryService getMusicLibraryService() {
        SoftReference<MusicLibraryService> reference = musicLibraryHolder;
        MusicLibraryService result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        synchronized (MusicLibraryService.class) {
            reference = musicLibraryHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            result = new MusicRepositoryImpl();
            musicLibraryHolder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Returns the MediaService as a MediaFeedService.
     */
    @Override
    public final MediaService getMediaService() {
        SoftReference<MediaService> reference = mediaHolder;
        MediaService result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        synchronized (MediaService.class) {
            reference = mediaHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            result = new MediaFeedService();
            mediaHolder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Returns the FollowListenService as a FollowListenServiceImpl.
     */
    @Override
    public final FollowListenService getFollowListenService() {
        SoftReference<FollowListenService> reference = followListenHolder;
        FollowListenService result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        synchronized (FollowListenService.class) {
            reference = followListenHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            result = new FollowListenServiceImpl();
            followListenHolder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Returns the BgmService, implemented by BgmServiceImpl and cached in the singHolder field.
     */
    @Override
    public final BgmService getBgmService() {
        SoftReference<BgmService> reference = singHolder;
        BgmService result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        synchronized (BgmService.class) {
            reference = singHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            result = new BgmServiceImpl();
            singHolder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Returns the AdDataSource as an AdDataSourceImpl.
     */
    @Override
    public final AdDataSource getAdDataSource() {
        SoftReference<AdDataSource> reference = adDataSourceHolder;
        AdDataSource result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        synchronized (AdDataSource.class) {
            reference = adDataSourceHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            result = new AdDataSourceImpl();
            adDataSourceHolder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Returns the EffectRuleResolver, implemented by DjEffectRuleLoader and cached in
     * audioEffectHolder.
     */
    @Override
    public final EffectRuleResolver getEffectRuleResolver() {
        SoftReference<EffectRuleResolver> reference = audioEffectHolder;
        EffectRuleResolver result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        synchronized (EffectRuleResolver.class) {
            reference = audioEffectHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            result = new DjEffectRuleLoader();
            audioEffectHolder = new SoftReference<>(result);
            return result;
        }

    }

    /**
     * Returns the RecommendMusicApi, backed by a RecommendMusicRepository.
     */
    @Override
    public final RecommendMusicApi getRecommendMusicApi() {
        SoftReference<RecommendMusicApi> reference = recommendMusicHolder;
        RecommendMusicApi result = null;
        if (reference != null) {
            result = reference.get();
        }
        if (result != null) {
            return result;
        }

        synchronized (RecommendMusicApi.class) {
            reference = recommendMusicHolder;
            if (reference != null) {
                result = reference.get();
                if (result != null) {
                    return result;
                }
            }
            // Like every slot in this factory, the repository is built with no arguments. Giving
            // its constructor a dependency means supplying that dependency here, inside the lock.
            result = new RecommendMusicRepository();
            recommendMusicHolder = new SoftReference<>(result);
            return result;
        }

    }
}
