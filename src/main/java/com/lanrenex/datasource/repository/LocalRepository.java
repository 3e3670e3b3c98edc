/*
 * Lazily builds and hands out one shared instance of each of many repository types, one getter per
 * type, each keeping its instance behind a SoftReference field so the garbage collector may
 * reclaim it under memory pressure. Every getter follows the same double-checked pattern. An
 * unlocked read of its volatile field returns a live referent at once; otherwise the getter locks
 * on the repository's Class object, checks again, and only then constructs a new instance and
 * stores a fresh SoftReference. The fields belong to each object while the locks belong to each
 * class, so separate LocalRepository objects build separate repositories but serialize their
 * construction. No getter here calls another, so calls may come in any order.
 */
package com.lanrenex.datasource.repository;

import com.lanrenex.domain.RepositoryProvider;
import java.lang.ref.SoftReference;

/**
 * Every getter is final, so a subclass can add members but cannot change how any of these
 * instances are cached or rebuilt.
 */
public class LocalRepository implements RepositoryProvider {

    /**
     * Each field starts null and is written only inside its getter's synchronized block, always
     * with a non-null SoftReference. It is never set back to null, so once set it stays set, and
     * only its referent can disappear when the collector clears it. volatile lets the unlocked
     * read in the getter see a reference that another thread wrote before releasing the lock.
     */
    private volatile SoftReference<RemoteApiRepository> remoteApiStore;
    private volatile SoftReference<PublishLocalRepository> publishLocalStore;
    private volatile SoftReference<PublishRemoteRepository> publishRemoteStore;
    private volatile SoftReference<RoomRepository> roomStore;
    private volatile SoftReference<CommentRepository> commentStore;
    private volatile SoftReference<AccountRepository> accountStore;
    /**
     * music4Store, music3Store, music2Store and musicStore are separate slots with separate
     * getters and locks, so each of these types is cached, cleared and rebuilt independently of
     * the others.
     */
    private volatile SoftReference<MusicRepository4> music4Store;
    private volatile SoftReference<HomeRepository> homeStore;
    private volatile SoftReference<MusicRepository3> music3Store;
    private volatile SoftReference<PaymentRepository> paymentStore;
    private volatile SoftReference<TokenRepository> tokenStore;
    private volatile SoftReference<AdvertRepository> advertStore;
    private volatile SoftReference<TaoGePlayIndexRepository> taoGePlayIndexStore;
    private volatile SoftReference<ConfigLocalRepository> configLocalStore;
    private volatile SoftReference<MediaRepository> mediaStore;
    private volatile SoftReference<LoginRecordRepository> loginRecordStore;
    private volatile SoftReference<MusicRemoteRepository> musicRemoteStore;
    private volatile SoftReference<AdRepository> adStore;
    private volatile SoftReference<TrackRemoteRepository> trackRemoteStore;
    private volatile SoftReference<MusicCacheRepository> musicCacheStore;
    private volatile SoftReference<MonitorRepository> monitorStore;
    /**
     * user2Store and userStore are independent slots; clearing the referent of one leaves the
     * other's instance untouched.
     */
    private volatile SoftReference<UserRepository2> user2Store;
    private volatile SoftReference<RecommendRepository> recommendStore;
    private volatile SoftReference<NetCacheRepository> netCacheStore;
    private volatile SoftReference<SettingsRepository> settingsStore;
    private volatile SoftReference<SmsRepository> smsStore;
    private volatile SoftReference<AdSdkRepository> adSdkStore;
    private volatile SoftReference<AppConfigRepository> appConfigStore;
    private volatile SoftReference<AtlasRemoteRepository> atlasRemoteStore;
    private volatile SoftReference<UgcRepository> ugcStore;
    private volatile SoftReference<AdInfoRepository> adInfoStore;
    private volatile SoftReference<PlaylistRepository> playlistStore;
    private volatile SoftReference<RecentViewRepository> recentViewStore;
    private volatile SoftReference<FeedbackRepository> feedbackStore;
    private volatile SoftReference<DiscoveryRepository> discoveryStore;
    private volatile SoftReference<RedPacketRepository> redPacketStore;
    private volatile SoftReference<ConfigRepository> configStore;
    private volatile SoftReference<UserRepository> userStore;
    private volatile SoftReference<MessageRepository> messageStore;
    private volatile SoftReference<LyricRepository> lyricStore;
    private volatile SoftReference<MusicRepository> musicStore;
    private volatile SoftReference<NoteRepository> noteStore;
    private volatile SoftReference<EntityRepository> entityStore;
    private volatile SoftReference<UserActionRepository> userActionStore;
    private volatile SoftReference<MusicRepository2> music2Store;
    private volatile SoftReference<SongSheetRepository> songSheetStore;
    private volatile SoftReference<LocalRecordRepository> localRecordStore;
    private volatile SoftReference<SearchRepository> searchStore;
    private volatile SoftReference<MediaRepository2> media2Store;
    private volatile SoftReference<ExposureRepository> exposureStore;
    private volatile SoftReference<ReportRepository> reportStore;
    private volatile SoftReference<PublishRepository> publishStore;
    /**
     * Each field above is read and written only by its matching getter below, and no other member
     * of this class touches it.
     */
    private volatile SoftReference<SearchHistoryRepository> searchHistoryStore;


    /**
     * Returns the RemoteApiRepository cached in remoteApiStore, building one if none exists yet or
     * if the collector has cleared the old one. The steps below are the template that every other
     * getter in this class repeats with its own field and lock.
     */
    @Override
    public final RemoteApiRepository getRemoteApiStore() {
        // This is the unlocked fast path. The field is null before the first build, and get()
        // returns null once the referent is cleared, so store is null in both cases. Reading the
        // volatile field twice here is fine, because this class only ever moves the field from
        // null to non-null.
        RemoteApiRepository store = remoteApiStore == null ? null : remoteApiStore.get();
        // A live referent is returned without taking the lock, so after the first build most calls
        // cost two volatile reads and no synchronization.
        if (null != store)
            return store;
        // Locking on the Class object rather than on this means all LocalRepository objects share
        // one lock, as would any other code that synchronizes on RemoteApiRepository.class. The
        // instance built here still lands in this object's own field.
        synchronized (RemoteApiRepository.class) {
            // This second check runs under the lock, because a thread that saw null above may have
            // waited here while another thread built the instance. Example: threads A and B both
            // find remoteApiStore null; A enters, builds and leaves; B then enters, finds A's
            // reference, and returns A's object, so only one instance is built.
            if (null != remoteApiStore) {
                // get() must be called again rather than trusting the earlier result, since the
                // reference may have been set or cleared while this thread waited for the lock.
                store = remoteApiStore.get();
                if (null != store) return store;
            }
            // The constructor runs while the lock is held, so other callers of this getter block
            // until it finishes. If it throws, the field keeps its old value, the synchronized
            // block releases the lock, and the next call tries again.
            store = new RemoteApiRepository();
            // The volatile write happens only after the object is fully constructed, so a thread
            // on the unlocked path sees either the old reference or the complete new one. The
            // replaced SoftReference, if any, is simply dropped.
            remoteApiStore = new SoftReference<RemoteApiRepository>(store);
        }
        // Returning the local rather than calling remoteApiStore.get() again matters. The local is
        // a strong reference, so the new object cannot be cleared before the caller receives it,
        // whereas a second get() could return null after a collection.
        return store;
    }

    /**
     * Returns the PublishLocalRepository cached in publishLocalStore, building it on demand in the
     * same double-checked way as getRemoteApiStore.
     */
    @Override
    public final PublishLocalRepository getPublishLocalStore() {
        // When publishLocalStore is set but its referent was cleared, store is null here even
        // though the field is non-null; that case takes the same locked path as a first call.
        PublishLocalRepository store = publishLocalStore == null ? null : publishLocalStore.get();
        if (null != store)
            return store;
        // Getters for different publish types lock on different Class objects, so they do not
        // contend with one another on these locks.
        synchronized (PublishLocalRepository.class) {
            if (null != publishLocalStore) {
                store = publishLocalStore.get();
                if (null != store) return store;
            }
            // Trace after a collection: the field is non-null, get() returns null on the fast path
            // and null again under the lock, so a new instance is built here, and any state the
            // old one held is gone.
            store = new PublishLocalRepository();
            publishLocalStore = new SoftReference<PublishLocalRepository>(store);
        }
        return store;
    }

    /**
     * Returns the PublishRemoteRepository cached in publishRemoteStore, creating it lazily under
     * its own class lock.
     */
    @Override
    public final PublishRemoteRepository getPublishRemoteStore() {
        PublishRemoteRepository store = publishRemoteStore == null ? null : publishRemoteStore.get();
        // A caller that keeps the returned object keeps it strongly reachable, so the soft
        // reference cannot be cleared while any caller holds it; a new instance appears only after
        // every holder has let go.
        if (null != store)
            return store;
        synchronized (PublishRemoteRepository.class) {
            if (null != publishRemoteStore) {
                store = publishRemoteStore.get();
                if (null != store) return store;
            }
            // The repository is built with its no-argument constructor; the getter passes nothing
            // in, so any setup it needs happens inside that constructor.
            store = new PublishRemoteRepository();
            publishRemoteStore = new SoftReference<PublishRemoteRepository>(store);
        }
        return store;
    }

    /**
     * Returns the RoomRepository cached in roomStore, built on first use and rebuilt once the
     * collector has cleared it.
     */
    @Override
    public final RoomRepository getRoomStore() {
        RoomRepository store = roomStore == null ? null : roomStore.get();
        if (null != store)
            return store;
        // Only threads that found no live instance reach this block, so contention on
        // RoomRepository.class arises mainly at first use or after a clearing.
        synchronized (RoomRepository.class) {
            if (null != roomStore) {
                store = roomStore.get();
                if (null != store) return store;
            }
            store = new RoomRepository();
            // The new object gets a fresh SoftReference instead of reusing the old one, because a
            // SoftReference has no way to be given a new referent.
            roomStore = new SoftReference<RoomRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared CommentRepository held by commentStore; locks on CommentRepository.class.
     */
    @Override
    public final CommentRepository getCommentStore() {
        // A null field means the repository was never built; a set field with a null referent
        // means it was built and then cleared. Both cases fall through to the lock.
        CommentRepository store = commentStore == null ? null : commentStore.get();
        if (null != store)
            return store;
        synchronized (CommentRepository.class) {
            if (null != commentStore) {
                store = commentStore.get();
                if (null != store) return store;
            }
            // Both checks under the lock failed, so this thread is the only one inside this block
            // and creates the CommentRepository for this object.
            store = new CommentRepository();
            commentStore = new SoftReference<CommentRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared AccountRepository held by accountStore; a cleared reference leads to a fresh
     * instance.
     */
    @Override
    public final AccountRepository getAccountStore() {
        AccountRepository store = accountStore == null ? null : accountStore.get();
        if (null != store)
            return store;
        // Because the lock is class-level, two LocalRepository objects requesting accounts at the
        // same time build them one after the other, not in parallel.
        synchronized (AccountRepository.class) {
            if (null != accountStore) {
                store = accountStore.get();
                if (null != store) return store;
            }
            // The account instance built here is independent of the one held by any other
            // LocalRepository object, since each object has its own accountStore field.
            store = new AccountRepository();
            accountStore = new SoftReference<AccountRepository>(store);
        }
        return store;
    }

    /**
     * Returns the MusicRepository4 cached in music4Store, using the same unlocked read, class lock
     * and re-check as every other getter.
     */
    @Override
    public final MusicRepository4 getMusic4Store() {
        MusicRepository4 store = music4Store == null ? null : music4Store.get();
        if (null != store)
            return store;
        // Waiting here means another thread is building a MusicRepository4 for some
        // LocalRepository object; when that thread leaves, the re-check decides whether this
        // thread still needs to build one.
        synchronized (MusicRepository4.class) {
            if (null != music4Store) {
                store = music4Store.get();
                if (null != store) return store;
            }
            store = new MusicRepository4();
            music4Store = new SoftReference<MusicRepository4>(store);
        }
        return store;
    }

    /**
     * Returns the shared HomeRepository held by homeStore; built lazily under
     * HomeRepository.class.
     */
    @Override
    public final HomeRepository getHomeStore() {
        // The field is dereferenced only after the null test, so a first call, with homeStore
        // still null, goes straight to the locked path without a NullPointerException.
        HomeRepository store = homeStore == null ? null : homeStore.get();
        if (null != store)
            return store;
        synchronized (HomeRepository.class) {
            if (null != homeStore) {
                store = homeStore.get();
                if (null != store) return store;
            }
            // A new HomeRepository starts with whatever its constructor sets up; nothing held by a
            // cleared predecessor carries over.
            store = new HomeRepository();
            homeStore = new SoftReference<HomeRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared MusicRepository3 held by music3Store; its lock is separate from those of
     * MusicRepository and MusicRepository4.
     */
    @Override
    public final MusicRepository3 getMusic3Store() {
        MusicRepository3 store = music3Store == null ? null : music3Store.get();
        if (null != store)
            return store;
        // MusicRepository3.class serves only this getter in this class; the other music types each
        // lock on their own Class object.
        synchronized (MusicRepository3.class) {
            if (null != music3Store) {
                store = music3Store.get();
                if (null != store) return store;
            }
            store = new MusicRepository3();
            music3Store = new SoftReference<MusicRepository3>(store);
        }
        return store;
    }

    /**
     * Returns the shared PaymentRepository held by paymentStore; rebuilt after collection.
     */
    @Override
    public final PaymentRepository getPaymentStore() {
        PaymentRepository store = paymentStore == null ? null : paymentStore.get();
        if (null != store)
            return store;
        synchronized (PaymentRepository.class) {
            if (null != paymentStore) {
                store = paymentStore.get();
                if (null != store) return store;
            }
            // A constructor failure propagates to the caller unchanged: nothing here wraps it or
            // retries, and paymentStore keeps its previous value.
            store = new PaymentRepository();
            paymentStore = new SoftReference<PaymentRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared TokenRepository held by tokenStore; locks on TokenRepository.class.
     */
    @Override
    public final TokenRepository getTokenStore() {
        TokenRepository store = tokenStore == null ? null : tokenStore.get();
        if (null != store)
            return store;
        synchronized (TokenRepository.class) {
            if (null != tokenStore) {
                store = tokenStore.get();
                // Returning from inside the synchronized block releases the lock as the method
                // exits, so this early return needs no extra cleanup.
                if (null != store) return store;
            }
            store = new TokenRepository();
            tokenStore = new SoftReference<TokenRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared AdvertRepository held by advertStore; built on first call.
     */
    @Override
    public final AdvertRepository getAdvertStore() {
        AdvertRepository store = advertStore == null ? null : advertStore.get();
        if (null != store)
            return store;
        synchronized (AdvertRepository.class) {
            if (null != advertStore) {
                store = advertStore.get();
                if (null != store) return store;
            }
            store = new AdvertRepository();
            // The write to the volatile field happens before the lock is released, so the next
            // thread to enter sees it on its re-check as well as on the fast path.
            advertStore = new SoftReference<AdvertRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared TaoGePlayIndexRepository held by taoGePlayIndexStore; a cleared reference yields a
     * new object.
     */
    @Override
    public final TaoGePlayIndexRepository getTaoGePlayIndexStore() {
        TaoGePlayIndexRepository store = taoGePlayIndexStore == null ? null : taoGePlayIndexStore.get();
        // On a fast-path hit nothing is locked or allocated.
        if (null != store)
            return store;
        // A thread blocked here resumes only after the current builder has left the block.
        synchronized (TaoGePlayIndexRepository.class) {
            if (null != taoGePlayIndexStore) {
                store = taoGePlayIndexStore.get();
                if (null != store) return store;
            }
            store = new TaoGePlayIndexRepository();
            taoGePlayIndexStore = new SoftReference<TaoGePlayIndexRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared ConfigLocalRepository held by configLocalStore; locks on
     * ConfigLocalRepository.class.
     */
    @Override
    public final ConfigLocalRepository getConfigLocalStore() {
        ConfigLocalRepository store = configLocalStore == null ? null : configLocalStore.get();
        if (null != store)
            return store;
        synchronized (ConfigLocalRepository.class) {
            if (null != configLocalStore) {
                store = configLocalStore.get();
                if (null != store) return store;
            }
            // While the instance is softly held, each LocalRepository object has at most one
            // ConfigLocalRepository, but different objects each build their own.
            store = new ConfigLocalRepository();
            configLocalStore = new SoftReference<ConfigLocalRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared MediaRepository held by mediaStore; rebuilt after collection.
     */
    @Override
    public final MediaRepository getMediaStore() {
        MediaRepository store = mediaStore == null ? null : mediaStore.get();
        if (null != store)
            return store;
        synchronized (MediaRepository.class) {
            if (null != mediaStore) {
                store = mediaStore.get();
                // If another thread stored an instance while this one waited, that instance is
                // returned and no duplicate is made.
                if (null != store) return store;
            }
            store = new MediaRepository();
            mediaStore = new SoftReference<MediaRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared LoginRecordRepository held by loginRecordStore; locks on its own class.
     */
    @Override
    public final LoginRecordRepository getLoginRecordStore() {
        LoginRecordRepository store = loginRecordStore == null ? null : loginRecordStore.get();
        if (null != store)
            return store;
        synchronized (LoginRecordRepository.class) {
            if (null != loginRecordStore) {
                store = loginRecordStore.get();
                if (null != store) return store;
            }
            // This line runs once per LocalRepository object at first use, and once more after
            // each time the collector clears the cached instance.
            store = new LoginRecordRepository();
            loginRecordStore = new SoftReference<LoginRecordRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared MusicRemoteRepository held by musicRemoteStore; built lazily.
     */
    @Override
    public final MusicRemoteRepository getMusicRemoteStore() {
        MusicRemoteRepository store = musicRemoteStore == null ? null : musicRemoteStore.get();
        if (null != store)
            return store;
        // The lock object is a Class that any code can reach, so unrelated synchronization on
        // MusicRemoteRepository.class would also delay this getter.
        synchronized (MusicRemoteRepository.class) {
            if (null != musicRemoteStore) {
                store = musicRemoteStore.get();
                if (null != store) return store;
            }
            store = new MusicRemoteRepository();
            musicRemoteStore = new SoftReference<MusicRemoteRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared AdRepository held by adStore; its lock is separate from those of
     * AdInfoRepository and AdvertRepository.
     */
    @Override
    public final AdRepository getAdStore() {
        AdRepository store = adStore == null ? null : adStore.get();
        if (null != store)
            return store;
        synchronized (AdRepository.class) {
            if (null != adStore) {
                store = adStore.get();
                if (null != store) return store;
            }
            store = new AdRepository();
            // Storing the reference before returning lets the next call find this instance on the
            // fast path without locking.
            adStore = new SoftReference<AdRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared TrackRemoteRepository held by trackRemoteStore; rebuilt after collection.
     */
    @Override
    public final TrackRemoteRepository getTrackRemoteStore() {
        TrackRemoteRepository store = trackRemoteStore == null ? null : trackRemoteStore.get();
        if (null != store)
            return store;
        synchronized (TrackRemoteRepository.class) {
            // After the first build this null test always passes, because the field never reverts
            // to null; only get() can come back empty.
            if (null != trackRemoteStore) {
                store = trackRemoteStore.get();
                if (null != store) return store;
            }
            store = new TrackRemoteRepository();
            trackRemoteStore = new SoftReference<TrackRemoteRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared MusicCacheRepository held by musicCacheStore; locks on
     * MusicCacheRepository.class.
     */
    @Override
    public final MusicCacheRepository getMusicCacheStore() {
        MusicCacheRepository store = musicCacheStore == null ? null : musicCacheStore.get();
        if (null != store)
            return store;
        // Entering this block is the slow path: a caller may block here on its first request and
        // after each clearing, but not otherwise.
        synchronized (MusicCacheRepository.class) {
            if (null != musicCacheStore) {
                store = musicCacheStore.get();
                if (null != store) return store;
            }
            store = new MusicCacheRepository();
            musicCacheStore = new SoftReference<MusicCacheRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared MonitorRepository held by monitorStore; built on first call.
     */
    @Override
    public final MonitorRepository getMonitorStore() {
        MonitorRepository store = monitorStore == null ? null : monitorStore.get();
        if (null != store)
            return store;
        synchronized (MonitorRepository.class) {
            if (null != monitorStore) {
                store = monitorStore.get();
                if (null != store) return store;
            }
            // The no-argument constructor means a MonitorRepository built after a clearing is set
            // up the same way the first one was.
            store = new MonitorRepository();
            monitorStore = new SoftReference<MonitorRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared UserRepository2 held by user2Store; its lock is separate from the one
     * getUserStore uses.
     */
    @Override
    public final UserRepository2 getUser2Store() {
        UserRepository2 store = user2Store == null ? null : user2Store.get();
        if (null != store)
            return store;
        synchronized (UserRepository2.class) {
            if (null != user2Store) {
                store = user2Store.get();
                if (null != store) return store;
            }
            store = new UserRepository2();
            // Replacing the wrapper rather than its referent leaves the earlier SoftReference
            // unreachable from this class.
            user2Store = new SoftReference<UserRepository2>(store);
        }
        return store;
    }

    /**
     * Returns the shared RecommendRepository held by recommendStore; a cleared reference yields a
     * new object.
     */
    @Override
    public final RecommendRepository getRecommendStore() {
        RecommendRepository store = recommendStore == null ? null : recommendStore.get();
        if (null != store)
            return store;
        // The collector can clear the referent between any two reads of user2Store.get() or
        // recommendStore.get(), so the code acts only on the value held in the local store.
        synchronized (RecommendRepository.class) {
            if (null != recommendStore) {
                store = recommendStore.get();
                if (null != store) return store;
            }
            store = new RecommendRepository();
            recommendStore = new SoftReference<RecommendRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared NetCacheRepository held by netCacheStore; locks on its own class.
     */
    @Override
    public final NetCacheRepository getNetCacheStore() {
        NetCacheRepository store = netCacheStore == null ? null : netCacheStore.get();
        if (null != store)
            return store;
        synchronized (NetCacheRepository.class) {
            if (null != netCacheStore) {
                store = netCacheStore.get();
                if (null != store) return store;
            }
            // Until this assignment completes, other threads calling getNetCacheStore on any
            // LocalRepository object wait at the lock.
            store = new NetCacheRepository();
            netCacheStore = new SoftReference<NetCacheRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared SettingsRepository held by settingsStore; rebuilt after collection.
     */
    @Override
    public final SettingsRepository getSettingsStore() {
        SettingsRepository store = settingsStore == null ? null : settingsStore.get();
        // Later callers get the same object on every call for as long as a strong reference or the
        // soft reference keeps it alive.
        if (null != store)
            return store;
        synchronized (SettingsRepository.class) {
            if (null != settingsStore) {
                store = settingsStore.get();
                if (null != store) return store;
            }
            store = new SettingsRepository();
            settingsStore = new SoftReference<SettingsRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared SmsRepository held by smsStore; locks on SmsRepository.class.
     */
    @Override
    public final SmsRepository getSmsStore() {
        SmsRepository store = smsStore == null ? null : smsStore.get();
        if (null != store)
            return store;
        synchronized (SmsRepository.class) {
            if (null != smsStore) {
                store = smsStore.get();
                if (null != store) return store;
            }
            // This line is reached only when the field was unset or its referent was gone at both
            // checks.
            store = new SmsRepository();
            smsStore = new SoftReference<SmsRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared AdSdkRepository held by adSdkStore; built lazily.
     */
    @Override
    public final AdSdkRepository getAdSdkStore() {
        AdSdkRepository store = adSdkStore == null ? null : adSdkStore.get();
        if (null != store)
            return store;
        // AdSdkRepository.class is used as a lock only by this getter in this class, so building
        // one never waits on getAdStore or getAdInfoStore.
        synchronized (AdSdkRepository.class) {
            if (null != adSdkStore) {
                store = adSdkStore.get();
                if (null != store) return store;
            }
            store = new AdSdkRepository();
            adSdkStore = new SoftReference<AdSdkRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared AppConfigRepository held by appConfigStore; a cleared reference yields a new
     * object.
     */
    @Override
    public final AppConfigRepository getAppConfigStore() {
        AppConfigRepository store = appConfigStore == null ? null : appConfigStore.get();
        if (null != store)
            return store;
        synchronized (AppConfigRepository.class) {
            if (null != appConfigStore) {
                store = appConfigStore.get();
                if (null != store) return store;
            }
            // An AppConfigRepository rebuilt after a clearing is a different object, so callers
            // comparing identities across calls may see two different instances.
            store = new AppConfigRepository();
            appConfigStore = new SoftReference<AppConfigRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared AtlasRemoteRepository held by atlasRemoteStore; locks on its own class.
     */
    @Override
    public final AtlasRemoteRepository getAtlasRemoteStore() {
        AtlasRemoteRepository store = atlasRemoteStore == null ? null : atlasRemoteStore.get();
        if (null != store)
            return store;
        // Callers from many threads funnel through this one monitor only while no live instance
        // exists; after the build, they stop at the fast path.
        synchronized (AtlasRemoteRepository.class) {
            if (null != atlasRemoteStore) {
                store = atlasRemoteStore.get();
                if (null != store) return store;
            }
            store = new AtlasRemoteRepository();
            atlasRemoteStore = new SoftReference<AtlasRemoteRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared UgcRepository held by ugcStore; rebuilt after collection.
     */
    @Override
    public final UgcRepository getUgcStore() {
        UgcRepository store = ugcStore == null ? null : ugcStore.get();
        if (null != store)
            return store;
        synchronized (UgcRepository.class) {
            if (null != ugcStore) {
                store = ugcStore.get();
                // An instance stored by another thread is returned as is; this thread then skips
                // construction entirely.
                if (null != store) return store;
            }
            store = new UgcRepository();
            ugcStore = new SoftReference<UgcRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared AdInfoRepository held by adInfoStore; locks on AdInfoRepository.class.
     */
    @Override
    public final AdInfoRepository getAdInfoStore() {
        AdInfoRepository store = adInfoStore == null ? null : adInfoStore.get();
        if (null != store)
            return store;
        synchronized (AdInfoRepository.class) {
            if (null != adInfoStore) {
                store = adInfoStore.get();
                if (null != store) return store;
            }
            // Exactly one AdInfoRepository is constructed per entry into this line, and entry
            // requires that both checks found nothing.
            store = new AdInfoRepository();
            adInfoStore = new SoftReference<AdInfoRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared PlaylistRepository held by playlistStore; built on first call.
     */
    @Override
    public final PlaylistRepository getPlaylistStore() {
        PlaylistRepository store = playlistStore == null ? null : playlistStore.get();
        if (null != store)
            return store;
        synchronized (PlaylistRepository.class) {
            // This test guards against calling get() on a null field, which is the case only
            // before the first build.
            if (null != playlistStore) {
                store = playlistStore.get();
                if (null != store) return store;
            }
            store = new PlaylistRepository();
            playlistStore = new SoftReference<PlaylistRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared RecentViewRepository held by recentViewStore; a cleared reference yields a
     * new object.
     */
    @Override
    public final RecentViewRepository getRecentViewStore() {
        RecentViewRepository store = recentViewStore == null ? null : recentViewStore.get();
        if (null != store)
            return store;
        // Holding the lock across the re-check and the build makes the check-then-create sequence
        // atomic for every getRecentViewStore caller.
        synchronized (RecentViewRepository.class) {
            if (null != recentViewStore) {
                store = recentViewStore.get();
                if (null != store) return store;
            }
            store = new RecentViewRepository();
            recentViewStore = new SoftReference<RecentViewRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared FeedbackRepository held by feedbackStore; locks on its own class.
     */
    @Override
    public final FeedbackRepository getFeedbackStore() {
        FeedbackRepository store = feedbackStore == null ? null : feedbackStore.get();
        if (null != store)
            return store;
        synchronized (FeedbackRepository.class) {
            if (null != feedbackStore) {
                store = feedbackStore.get();
                if (null != store) return store;
            }
            store = new FeedbackRepository();
            // The new wrapper is published only after the constructor returns, so no thread can
            // obtain a partially built FeedbackRepository from this field.
            feedbackStore = new SoftReference<FeedbackRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared DiscoveryRepository held by discoveryStore; rebuilt after collection.
     */
    @Override
    public final DiscoveryRepository getDiscoveryStore() {
        DiscoveryRepository store = discoveryStore == null ? null : discoveryStore.get();
        if (null != store)
            return store;
        // If the DiscoveryRepository constructor blocks, every other caller of this getter on any
        // LocalRepository object waits here with it.
        synchronized (DiscoveryRepository.class) {
            if (null != discoveryStore) {
                store = discoveryStore.get();
                if (null != store) return store;
            }
            store = new DiscoveryRepository();
            discoveryStore = new SoftReference<DiscoveryRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared RedPacketRepository held by redPacketStore; locks on RedPacketRepository.class.
     */
    @Override
    public final RedPacketRepository getRedPacketStore() {
        RedPacketRepository store = redPacketStore == null ? null : redPacketStore.get();
        if (null != store)
            return store;
        synchronized (RedPacketRepository.class) {
            if (null != redPacketStore) {
                store = redPacketStore.get();
                // The value returned here may be an instance created moments earlier by another
                // thread, rather than one this thread created.
                if (null != store) return store;
            }
            store = new RedPacketRepository();
            redPacketStore = new SoftReference<RedPacketRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared ConfigRepository held by configStore; its lock is separate from
     * AccountRepository's.
     */
    @Override
    public final ConfigRepository getConfigStore() {
        ConfigRepository store = configStore == null ? null : configStore.get();
        if (null != store)
            return store;
        // This lock guards only configStore and the ConfigRepository construction below it;
        // configLocalStore has its own lock.
        synchronized (ConfigRepository.class) {
            if (null != configStore) {
                store = configStore.get();
                if (null != store) return store;
            }
            store = new ConfigRepository();
            configStore = new SoftReference<ConfigRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared UserRepository held by userStore; locks on UserRepository.class, not on
     * UserRepository2 or UserActionRepository.
     */
    @Override
    public final UserRepository getUserStore() {
        UserRepository store = userStore == null ? null : userStore.get();
        if (null != store)
            return store;
        synchronized (UserRepository.class) {
            if (null != userStore) {
                store = userStore.get();
                if (null != store) return store;
            }
            // If the constructor throws, userStore is left as it was, so a later call either finds
            // the old instance or tries the construction again.
            store = new UserRepository();
            userStore = new SoftReference<UserRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared MessageRepository held by messageStore; built lazily.
     */
    @Override
    public final MessageRepository getMessageStore() {
        MessageRepository store = messageStore == null ? null : messageStore.get();
        if (null != store)
            return store;
        synchronized (MessageRepository.class) {
            // The field is read again under the lock, because the value read before locking may be
            // out of date by the time this thread gets in.
            if (null != messageStore) {
                store = messageStore.get();
                if (null != store) return store;
            }
            store = new MessageRepository();
            messageStore = new SoftReference<MessageRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared LyricRepository held by lyricStore; a cleared reference yields a new
     * object.
     */
    @Override
    public final LyricRepository getLyricStore() {
        LyricRepository store = lyricStore == null ? null : lyricStore.get();
        if (null != store)
            return store;
        synchronized (LyricRepository.class) {
            if (null != lyricStore) {
                store = lyricStore.get();
                if (null != store) return store;
            }
            store = new LyricRepository();
            // Once this assignment is made, a LyricRepository that stays reachable is returned by
            // every later call without locking.
            lyricStore = new SoftReference<LyricRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared MusicRepository held by musicStore; locks on MusicRepository.class.
     */
    @Override
    public final MusicRepository getMusicStore() {
        MusicRepository store = musicStore == null ? null : musicStore.get();
        if (null != store)
            return store;
        // Each LocalRepository object caches its own MusicRepository, but all of them build under
        // this one class-level lock.
        synchronized (MusicRepository.class) {
            if (null != musicStore) {
                store = musicStore.get();
                if (null != store) return store;
            }
            store = new MusicRepository();
            musicStore = new SoftReference<MusicRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared NoteRepository held by noteStore; rebuilt after collection.
     */
    @Override
    public final NoteRepository getNoteStore() {
        NoteRepository store = noteStore == null ? null : noteStore.get();
        if (null != store)
            return store;
        synchronized (NoteRepository.class) {
            if (null != noteStore) {
                store = noteStore.get();
                if (null != store) return store;
            }
            // A NoteRepository built here replaces a cleared one; no state from the earlier
            // instance carries over.
            store = new NoteRepository();
            noteStore = new SoftReference<NoteRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared EntityRepository held by entityStore; its lock is separate from the one
     * getSearchHistoryStore uses.
     */
    @Override
    public final EntityRepository getEntityStore() {
        EntityRepository store = entityStore == null ? null : entityStore.get();
        if (null != store)
            return store;
        synchronized (EntityRepository.class) {
            if (null != entityStore) {
                store = entityStore.get();
                // Returning here means another thread finished the build first, so this thread
                // neither allocates nor replaces the wrapper.
                if (null != store) return store;
            }
            store = new EntityRepository();
            entityStore = new SoftReference<EntityRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared UserActionRepository held by userActionStore; locks on its own class.
     */
    @Override
    public final UserActionRepository getUserActionStore() {
        UserActionRepository store = userActionStore == null ? null : userActionStore.get();
        if (null != store)
            return store;
        // Lock contention is limited to callers that found no live instance; readers on the fast
        // path never touch this monitor.
        synchronized (UserActionRepository.class) {
            if (null != userActionStore) {
                store = userActionStore.get();
                if (null != store) return store;
            }
            store = new UserActionRepository();
            userActionStore = new SoftReference<UserActionRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared MusicRepository2 held by music2Store; its lock is separate from
     * SearchRepository's.
     */
    @Override
    public final MusicRepository2 getMusic2Store() {
        MusicRepository2 store = music2Store == null ? null : music2Store.get();
        if (null != store)
            return store;
        synchronized (MusicRepository2.class) {
            if (null != music2Store) {
                store = music2Store.get();
                if (null != store) return store;
            }
            store = new MusicRepository2();
            // The reference written here stays reachable through music2Store until the collector
            // decides to clear its referent.
            music2Store = new SoftReference<MusicRepository2>(store);
        }
        return store;
    }

    /**
     * Returns the shared SongSheetRepository held by songSheetStore; built on first call.
     */
    @Override
    public final SongSheetRepository getSongSheetStore() {
        SongSheetRepository store = songSheetStore == null ? null : songSheetStore.get();
        if (null != store)
            return store;
        synchronized (SongSheetRepository.class) {
            // The outer test skips get() only on the very first build; after that the field is
            // always set.
            if (null != songSheetStore) {
                store = songSheetStore.get();
                if (null != store) return store;
            }
            store = new SongSheetRepository();
            songSheetStore = new SoftReference<SongSheetRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared LocalRecordRepository held by localRecordStore; a cleared reference
     * yields a new object.
     */
    @Override
    public final LocalRecordRepository getLocalRecordStore() {
        LocalRecordRepository store = localRecordStore == null ? null : localRecordStore.get();
        if (null != store)
            return store;
        synchronized (LocalRecordRepository.class) {
            if (null != localRecordStore) {
                store = localRecordStore.get();
                if (null != store) return store;
            }
            // This point is reached on a first call or after the cached instance was cleared; the
            // getter treats both cases the same way.
            store = new LocalRecordRepository();
            localRecordStore = new SoftReference<LocalRecordRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared SearchRepository held by searchStore; locks on
     * SearchRepository.class.
     */
    @Override
    public final SearchRepository getSearchStore() {
        SearchRepository store = searchStore == null ? null : searchStore.get();
        if (null != store)
            return store;
        synchronized (SearchRepository.class) {
            if (null != searchStore) {
                // Returning a concurrently built instance here keeps the number of
                // SearchRepository objects per LocalRepository object at one while it stays softly
                // held.
                store = searchStore.get();
                if (null != store) return store;
            }
            store = new SearchRepository();
            searchStore = new SoftReference<SearchRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared MediaRepository2 held by media2Store; rebuilt after collection.
     */
    @Override
    public final MediaRepository2 getMedia2Store() {
        MediaRepository2 store = media2Store == null ? null : media2Store.get();
        if (null != store)
            return store;
        synchronized (MediaRepository2.class) {
            if (null != media2Store) {
                store = media2Store.get();
                if (null != store) return store;
            }
            // The constructor runs under the lock, so a slow MediaRepository2 build delays every
            // concurrent caller of this getter.
            store = new MediaRepository2();
            media2Store = new SoftReference<MediaRepository2>(store);
        }
        return store;
    }

    /**
     * Returns the shared ExposureRepository held by exposureStore; locks on its own class.
     */
    @Override
    public final ExposureRepository getExposureStore() {
        ExposureRepository store = exposureStore == null ? null : exposureStore.get();
        if (null != store)
            return store;
        synchronized (ExposureRepository.class) {
            if (null != exposureStore) {
                store = exposureStore.get();
                // Finding a live referent after waiting means the wait was only for another
                // thread's construction; no new object is needed.
                if (null != store) return store;
            }
            store = new ExposureRepository();
            exposureStore = new SoftReference<ExposureRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared ReportRepository held by reportStore; built lazily.
     */
    @Override
    public final ReportRepository getReportStore() {
        ReportRepository store = reportStore == null ? null : reportStore.get();
        if (null != store)
            return store;
        synchronized (ReportRepository.class) {
            if (null != reportStore) {
                store = reportStore.get();
                if (null != store) return store;
            }
            // If construction throws, nothing is stored and the lock is released, so reportStore
            // still holds its previous reference or null.
            store = new ReportRepository();
            reportStore = new SoftReference<ReportRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared PublishRepository held by publishStore; its lock is separate from
     * those of the two other Publish repositories.
     */
    @Override
    public final PublishRepository getPublishStore() {
        PublishRepository store = publishStore == null ? null : publishStore.get();
        if (null != store)
            return store;
        // This is a separate monitor from the ones guarding publishLocalStore and
        // publishRemoteStore, so building the three publish repositories can overlap.
        synchronized (PublishRepository.class) {
            if (null != publishStore) {
                store = publishStore.get();
                if (null != store) return store;
            }
            store = new PublishRepository();
            publishStore = new SoftReference<PublishRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared SearchHistoryRepository held by searchHistoryStore; locks on
     * SearchHistoryRepository.class and is rebuilt after collection.
     */
    @Override
    public final SearchHistoryRepository getSearchHistoryStore() {
        SearchHistoryRepository store = searchHistoryStore == null ? null : searchHistoryStore.get();
        if (null != store)
            return store;
        synchronized (SearchHistoryRepository.class) {
            if (null != searchHistoryStore) {
                store = searchHistoryStore.get();
                if (null != store) return store;
            }
            store = new SearchHistoryRepository();
            // Storing the new wrapper ends the slow path; until a collection clears its referent,
            // later calls return this instance from the fast path.
            searchHistoryStore = new SoftReference<SearchHistoryRepository>(store);
        }
        // The local strong reference returned here keeps the new SearchHistoryRepository reachable
        // at least until the caller receives it.
        return store;
    }

}
