package com.lanrenex.datasource.repository;

import com.lanrenex.domain.RepositoryProvider;
import java.lang.ref.SoftReference;

/**
 * Hands out one shared instance per repository type and builds each on first request. Each
 * instance is held only through a SoftReference, so the garbage collector may drop it under memory
 * pressure, and the next call then builds a fresh one. Callers must not expect state kept inside a
 * repository object to survive between calls. Every getter locks on its own repository's Class
 * object, and no two getters use the same type, so creating one repository never blocks a request
 * for another.
 */
public class LocalRepository implements RepositoryProvider {

    /**
     * Each field caches the object returned by the getter of the same name. The field names do not
     * describe the type they hold; only the getter ties a field to its type. A null field means
     * the getter has never run; a non-null field whose get() returns null means the instance was
     * collected.
     */
    private SoftReference<RemoteApiRepository> albumStore;
    private SoftReference<PublishLocalRepository> orderItemStore;
    private SoftReference<PublishRemoteRepository> commentStore;
    private SoftReference<RoomRepository> reportStore;
    private SoftReference<CommentRepository> itemStore;
    private SoftReference<AccountRepository> tagStore;
    private SoftReference<MusicRepository4> chatRoomStore;
    private SoftReference<HomeRemoteRepository> productStore;
    private SoftReference<MusicRepository3> zoneStore;
    private SoftReference<OrderRepository> detailStore;
    private SoftReference<TokenRepository> questionStore;
    private SoftReference<AdvertRepository> voteStore;
    private SoftReference<PlayIndexRepository> contactStore;
    private SoftReference<ConfigLocalRepository> eventStore;
    private SoftReference<ImageStore> tokenStore;
    private SoftReference<LoginRecordRepository> menuStoreBackup;
    private SoftReference<GoodsRemoteRepository> playlistStore;
    private SoftReference<AdRepository> adventurerStore;
    private SoftReference<TrackRemoteRepository> profileStore;
    private SoftReference<PhotoRepositoryHolder> activityStore;
    private SoftReference<MonitorRepository> noteStore;
    private SoftReference<UserRepository2> reviewStore;
    private SoftReference<CategoryRemoteRepository> cacheStore;
    private SoftReference<AdvertLocalRepository> rankStore;
    private SoftReference<SettingsRepository> bookStore;
    private SoftReference<SmsRepository> routeStore;
    private SoftReference<AdvertStoreRepository> advertStore;
    private SoftReference<AppConfigRepository> menuStore;
    private SoftReference<AtlasRemoteRepository> subscribeStore;
    private SoftReference<UgcRepository> shopStore;
    private SoftReference<AdInfoRepository> adBoothStore;
    private SoftReference<PlaylistRepository> groupStore;
    private SoftReference<RecentViewRepository> locationStore;
    private SoftReference<FeedbackRepository> loginStore;
    private SoftReference<DiscoveryRepository> settingStore;
    private SoftReference<WalletRepository> walletStore;
    private SoftReference<AccountStoreHolder> fileStore;
    private SoftReference<UserRepository> orderStore;
    private SoftReference<NewsletterRepository> newsletterStore;
    private SoftReference<SectionRepository1> topicStore;
    private SoftReference<MusicRepository> topicStoreBackup;
    private SoftReference<AvatarRepository> avatarStore;
    private SoftReference<EntityRepository> sessionStore;
    private SoftReference<UserStoreRepository> userStore;
    private SoftReference<GoodsRepository2> spreadStore;
    private SoftReference<FavoriteRepository> favoriteStore;
    private SoftReference<LocalRecordRepository> settingStoreBackup;
    private SoftReference<GoodsRepository1> newsletterStoreBackup;
    private SoftReference<MediaRepository3> userStoreBackup;
    private SoftReference<ExposureRepository> rankStoreBackup;
    private SoftReference<IdentityRepository> scoreStore;
    private SoftReference<PublishRepository> scoreStoreBackup;
    private SoftReference<SessionRepository> eventStoreBackup;


    /**
     * Returns the cached RemoteApiRepository, building and caching a new one when none exists yet
     * or the old one was collected.
     */
    @Override
    public final RemoteApiRepository getAlbumStore() {
        // The referent is read into a local exactly once. The local is a strong reference, so the
        // object cannot be cleared between this check and the return. Calling get() a second time
        // could return null.
        RemoteApiRepository store = albumStore == null ? null : albumStore.get();
        // When the instance is still cached, the call takes no lock.
        if (null != store)
            return store;
        // The lock is the Class object, not this provider. Every LocalRepository instance, and any
        // other code that synchronizes on RemoteApiRepository.class, shares this lock.
        synchronized (RemoteApiRepository.class) {
            // This is checked again under the lock because another thread may have built the
            // instance while this one waited. Without this check, a second object would be made
            // and would replace the first in the cache.
            if (null != albumStore) {
                store = albumStore.get();
                if (null != store) return store;
            }
            // The constructor runs while the lock is held, so other callers of this getter wait
            // until it returns.
            store = new RemoteApiRepository();
            albumStore = new SoftReference<RemoteApiRepository>(store);
        }
        return store;
    }

    /**
     * Same pattern for PublishLocalRepository, locked on PublishLocalRepository.class; a collected
     * instance is rebuilt.
     */
    @Override
    public final PublishLocalRepository getOrderItemStore() {
        PublishLocalRepository store = orderItemStore == null ? null : orderItemStore.get();
        if (null != store)
            return store;
        synchronized (PublishLocalRepository.class) {
            if (null != orderItemStore) {
                store = orderItemStore.get();
                if (null != store) return store;
            }
            store = new PublishLocalRepository();
            orderItemStore = new SoftReference<PublishLocalRepository>(store);
        }
        return store;
    }

    /**
     * Same pattern for PublishRemoteRepository, locked on its own class; after collection the next
     * caller gets a new object.
     */
    @Override
    public final PublishRemoteRepository getCommentStore() {
        PublishRemoteRepository store = commentStore == null ? null : commentStore.get();
        if (null != store)
            return store;
        synchronized (PublishRemoteRepository.class) {
            if (null != commentStore) {
                store = commentStore.get();
                if (null != store) return store;
            }
            store = new PublishRemoteRepository();
            commentStore = new SoftReference<PublishRemoteRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared RoomRepository, rebuilt if the soft reference was cleared; locks on
     * RoomRepository.class.
     */
    @Override
    public final RoomRepository getReportStore() {
        RoomRepository store = reportStore == null ? null : reportStore.get();
        if (null != store)
            return store;
        synchronized (RoomRepository.class) {
            if (null != reportStore) {
                store = reportStore.get();
                if (null != store) return store;
            }
            store = new RoomRepository();
            reportStore = new SoftReference<RoomRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared CommentRepository held by itemStore; locks on CommentRepository.class.
     */
    @Override
    public final CommentRepository getItemStore() {
        CommentRepository store = itemStore == null ? null : itemStore.get();
        if (null != store)
            return store;
        synchronized (CommentRepository.class) {
            if (null != itemStore) {
                store = itemStore.get();
                if (null != store) return store;
            }
            store = new CommentRepository();
            itemStore = new SoftReference<CommentRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared AccountRepository held by tagStore; a cleared reference leads to a fresh
     * instance.
     */
    @Override
    public final AccountRepository getTagStore() {
        AccountRepository store = tagStore == null ? null : tagStore.get();
        if (null != store)
            return store;
        synchronized (AccountRepository.class) {
            if (null != tagStore) {
                store = tagStore.get();
                if (null != store) return store;
            }
            store = new AccountRepository();
            tagStore = new SoftReference<AccountRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared MusicRepository4, locked on its own class, so it does not contend with
     * the other Music repositories.
     */
    @Override
    public final MusicRepository4 getChatRoomStore() {
        MusicRepository4 store = chatRoomStore == null ? null : chatRoomStore.get();
        if (null != store)
            return store;
        synchronized (MusicRepository4.class) {
            if (null != chatRoomStore) {
                store = chatRoomStore.get();
                if (null != store) return store;
            }
            store = new MusicRepository4();
            chatRoomStore = new SoftReference<MusicRepository4>(store);
        }
        return store;
    }

    /**
     * Returns the shared HomeRemoteRepository held by productStore; built lazily under
     * HomeRemoteRepository.class.
     */
    @Override
    public final HomeRemoteRepository getProductStore() {
        HomeRemoteRepository store = productStore == null ? null : productStore.get();
        if (null != store)
            return store;
        synchronized (HomeRemoteRepository.class) {
            if (null != productStore) {
                store = productStore.get();
                if (null != store) return store;
            }
            store = new HomeRemoteRepository();
            productStore = new SoftReference<HomeRemoteRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared MusicRepository3 held by zoneStore; its lock is separate from those of
     * MusicRepository and MusicRepository4.
     */
    @Override
    public final MusicRepository3 getZoneStore() {
        MusicRepository3 store = zoneStore == null ? null : zoneStore.get();
        if (null != store)
            return store;
        synchronized (MusicRepository3.class) {
            if (null != zoneStore) {
                store = zoneStore.get();
                if (null != store) return store;
            }
            store = new MusicRepository3();
            zoneStore = new SoftReference<MusicRepository3>(store);
        }
        return store;
    }

    /**
     * Returns the shared OrderRepository held by detailStore; rebuilt after collection.
     */
    @Override
    public final OrderRepository getDetailStore() {
        OrderRepository store = detailStore == null ? null : detailStore.get();
        if (null != store)
            return store;
        synchronized (OrderRepository.class) {
            if (null != detailStore) {
                store = detailStore.get();
                if (null != store) return store;
            }
            store = new OrderRepository();
            detailStore = new SoftReference<OrderRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared TokenRepository held by questionStore; locks on TokenRepository.class.
     */
    @Override
    public final TokenRepository getQuestionStore() {
        TokenRepository store = questionStore == null ? null : questionStore.get();
        if (null != store)
            return store;
        synchronized (TokenRepository.class) {
            if (null != questionStore) {
                store = questionStore.get();
                if (null != store) return store;
            }
            store = new TokenRepository();
            questionStore = new SoftReference<TokenRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared AdvertRepository held by voteStore; built on first call.
     */
    @Override
    public final AdvertRepository getVoteStore() {
        AdvertRepository store = voteStore == null ? null : voteStore.get();
        if (null != store)
            return store;
        synchronized (AdvertRepository.class) {
            if (null != voteStore) {
                store = voteStore.get();
                if (null != store) return store;
            }
            store = new AdvertRepository();
            voteStore = new SoftReference<AdvertRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared PlayIndexRepository held by contactStore; a cleared reference yields a
     * new object.
     */
    @Override
    public final PlayIndexRepository getContactStore() {
        PlayIndexRepository store = contactStore == null ? null : contactStore.get();
        if (null != store)
            return store;
        synchronized (PlayIndexRepository.class) {
            if (null != contactStore) {
                store = contactStore.get();
                if (null != store) return store;
            }
            store = new PlayIndexRepository();
            contactStore = new SoftReference<PlayIndexRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared ConfigLocalRepository held by eventStore; locks on
     * ConfigLocalRepository.class.
     */
    @Override
    public final ConfigLocalRepository getEventStore() {
        ConfigLocalRepository store = eventStore == null ? null : eventStore.get();
        if (null != store)
            return store;
        synchronized (ConfigLocalRepository.class) {
            if (null != eventStore) {
                store = eventStore.get();
                if (null != store) return store;
            }
            store = new ConfigLocalRepository();
            eventStore = new SoftReference<ConfigLocalRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared ImageStore held by tokenStore; rebuilt after collection.
     */
    @Override
    public final ImageStore getTokenStore() {
        ImageStore store = tokenStore == null ? null : tokenStore.get();
        if (null != store)
            return store;
        synchronized (ImageStore.class) {
            if (null != tokenStore) {
                store = tokenStore.get();
                if (null != store) return store;
            }
            store = new ImageStore();
            tokenStore = new SoftReference<ImageStore>(store);
        }
        return store;
    }

    /**
     * Returns the shared LoginRecordRepository held by menuStoreBackup; locks on its own class.
     */
    @Override
    public final LoginRecordRepository getMenuStoreBackup() {
        LoginRecordRepository store = menuStoreBackup == null ? null : menuStoreBackup.get();
        if (null != store)
            return store;
        synchronized (LoginRecordRepository.class) {
            if (null != menuStoreBackup) {
                store = menuStoreBackup.get();
                if (null != store) return store;
            }
            store = new LoginRecordRepository();
            menuStoreBackup = new SoftReference<LoginRecordRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared GoodsRemoteRepository held by playlistStore; built lazily.
     */
    @Override
    public final GoodsRemoteRepository getPlaylistStore() {
        GoodsRemoteRepository store = playlistStore == null ? null : playlistStore.get();
        if (null != store)
            return store;
        synchronized (GoodsRemoteRepository.class) {
            if (null != playlistStore) {
                store = playlistStore.get();
                if (null != store) return store;
            }
            store = new GoodsRemoteRepository();
            playlistStore = new SoftReference<GoodsRemoteRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared AdRepository held by adventurerStore; its lock is separate from those of
     * AdInfoRepository and AdvertRepository.
     */
    @Override
    public final AdRepository getAdventurerStore() {
        AdRepository store = adventurerStore == null ? null : adventurerStore.get();
        if (null != store)
            return store;
        synchronized (AdRepository.class) {
            if (null != adventurerStore) {
                store = adventurerStore.get();
                if (null != store) return store;
            }
            store = new AdRepository();
            adventurerStore = new SoftReference<AdRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared TrackRemoteRepository held by profileStore; rebuilt after collection.
     */
    @Override
    public final TrackRemoteRepository getProfileStore() {
        TrackRemoteRepository store = profileStore == null ? null : profileStore.get();
        if (null != store)
            return store;
        synchronized (TrackRemoteRepository.class) {
            if (null != profileStore) {
                store = profileStore.get();
                if (null != store) return store;
            }
            store = new TrackRemoteRepository();
            profileStore = new SoftReference<TrackRemoteRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared PhotoRepositoryHolder held by activityStore; locks on
     * PhotoRepositoryHolder.class.
     */
    @Override
    public final PhotoRepositoryHolder getActivityStore() {
        PhotoRepositoryHolder store = activityStore == null ? null : activityStore.get();
        if (null != store)
            return store;
        synchronized (PhotoRepositoryHolder.class) {
            if (null != activityStore) {
                store = activityStore.get();
                if (null != store) return store;
            }
            store = new PhotoRepositoryHolder();
            activityStore = new SoftReference<PhotoRepositoryHolder>(store);
        }
        return store;
    }

    /**
     * Returns the shared MonitorRepository held by noteStore; built on first call.
     */
    @Override
    public final MonitorRepository getNoteStore() {
        MonitorRepository store = noteStore == null ? null : noteStore.get();
        if (null != store)
            return store;
        synchronized (MonitorRepository.class) {
            if (null != noteStore) {
                store = noteStore.get();
                if (null != store) return store;
            }
            store = new MonitorRepository();
            noteStore = new SoftReference<MonitorRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared UserRepository2 held by reviewStore; its lock is separate from the one
     * getOrderStore uses.
     */
    @Override
    public final UserRepository2 getReviewStore() {
        UserRepository2 store = reviewStore == null ? null : reviewStore.get();
        if (null != store)
            return store;
        synchronized (UserRepository2.class) {
            if (null != reviewStore) {
                store = reviewStore.get();
                if (null != store) return store;
            }
            store = new UserRepository2();
            reviewStore = new SoftReference<UserRepository2>(store);
        }
        return store;
    }

    /**
     * Returns the shared CategoryRemoteRepository held by cacheStore; a cleared reference yields a
     * new object.
     */
    @Override
    public final CategoryRemoteRepository getCacheStore() {
        CategoryRemoteRepository store = cacheStore == null ? null : cacheStore.get();
        if (null != store)
            return store;
        synchronized (CategoryRemoteRepository.class) {
            if (null != cacheStore) {
                store = cacheStore.get();
                if (null != store) return store;
            }
            store = new CategoryRemoteRepository();
            cacheStore = new SoftReference<CategoryRemoteRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared AdvertLocalRepository held by rankStore; locks on its own class.
     */
    @Override
    public final AdvertLocalRepository getRankStore() {
        AdvertLocalRepository store = rankStore == null ? null : rankStore.get();
        if (null != store)
            return store;
        synchronized (AdvertLocalRepository.class) {
            if (null != rankStore) {
                store = rankStore.get();
                if (null != store) return store;
            }
            store = new AdvertLocalRepository();
            rankStore = new SoftReference<AdvertLocalRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared SettingsRepository held by bookStore; rebuilt after collection.
     */
    @Override
    public final SettingsRepository getBookStore() {
        SettingsRepository store = bookStore == null ? null : bookStore.get();
        if (null != store)
            return store;
        synchronized (SettingsRepository.class) {
            if (null != bookStore) {
                store = bookStore.get();
                if (null != store) return store;
            }
            store = new SettingsRepository();
            bookStore = new SoftReference<SettingsRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared SmsRepository held by routeStore; locks on SmsRepository.class.
     */
    @Override
    public final SmsRepository getRouteStore() {
        SmsRepository store = routeStore == null ? null : routeStore.get();
        if (null != store)
            return store;
        synchronized (SmsRepository.class) {
            if (null != routeStore) {
                store = routeStore.get();
                if (null != store) return store;
            }
            store = new SmsRepository();
            routeStore = new SoftReference<SmsRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared AdvertStoreRepository held by advertStore; built lazily.
     */
    @Override
    public final AdvertStoreRepository getAdvertStore() {
        AdvertStoreRepository store = advertStore == null ? null : advertStore.get();
        if (null != store)
            return store;
        synchronized (AdvertStoreRepository.class) {
            if (null != advertStore) {
                store = advertStore.get();
                if (null != store) return store;
            }
            store = new AdvertStoreRepository();
            advertStore = new SoftReference<AdvertStoreRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared AppConfigRepository held by menuStore; a cleared reference yields a new
     * object.
     */
    @Override
    public final AppConfigRepository getMenuStore() {
        AppConfigRepository store = menuStore == null ? null : menuStore.get();
        if (null != store)
            return store;
        synchronized (AppConfigRepository.class) {
            if (null != menuStore) {
                store = menuStore.get();
                if (null != store) return store;
            }
            store = new AppConfigRepository();
            menuStore = new SoftReference<AppConfigRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared AtlasRemoteRepository held by subscribeStore; locks on its own class.
     */
    @Override
    public final AtlasRemoteRepository getSubscribeStore() {
        AtlasRemoteRepository store = subscribeStore == null ? null : subscribeStore.get();
        if (null != store)
            return store;
        synchronized (AtlasRemoteRepository.class) {
            if (null != subscribeStore) {
                store = subscribeStore.get();
                if (null != store) return store;
            }
            store = new AtlasRemoteRepository();
            subscribeStore = new SoftReference<AtlasRemoteRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared UgcRepository held by shopStore; rebuilt after collection.
     */
    @Override
    public final UgcRepository getShopStore() {
        UgcRepository store = shopStore == null ? null : shopStore.get();
        if (null != store)
            return store;
        synchronized (UgcRepository.class) {
            if (null != shopStore) {
                store = shopStore.get();
                if (null != store) return store;
            }
            store = new UgcRepository();
            shopStore = new SoftReference<UgcRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared AdInfoRepository held by adBoothStore; locks on AdInfoRepository.class.
     */
    @Override
    public final AdInfoRepository getAdBoothStore() {
        AdInfoRepository store = adBoothStore == null ? null : adBoothStore.get();
        if (null != store)
            return store;
        synchronized (AdInfoRepository.class) {
            if (null != adBoothStore) {
                store = adBoothStore.get();
                if (null != store) return store;
            }
            store = new AdInfoRepository();
            adBoothStore = new SoftReference<AdInfoRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared PlaylistRepository held by groupStore; built on first call.
     */
    @Override
    public final PlaylistRepository getGroupStore() {
        PlaylistRepository store = groupStore == null ? null : groupStore.get();
        if (null != store)
            return store;
        synchronized (PlaylistRepository.class) {
            if (null != groupStore) {
                store = groupStore.get();
                if (null != store) return store;
            }
            store = new PlaylistRepository();
            groupStore = new SoftReference<PlaylistRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared RecentViewRepository held by locationStore; a cleared reference yields a
     * new object.
     */
    @Override
    public final RecentViewRepository getLocationStore() {
        RecentViewRepository store = locationStore == null ? null : locationStore.get();
        if (null != store)
            return store;
        synchronized (RecentViewRepository.class) {
            if (null != locationStore) {
                store = locationStore.get();
                if (null != store) return store;
            }
            store = new RecentViewRepository();
            locationStore = new SoftReference<RecentViewRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared FeedbackRepository held by loginStore; locks on its own class.
     */
    @Override
    public final FeedbackRepository getLoginStore() {
        FeedbackRepository store = loginStore == null ? null : loginStore.get();
        if (null != store)
            return store;
        synchronized (FeedbackRepository.class) {
            if (null != loginStore) {
                store = loginStore.get();
                if (null != store) return store;
            }
            store = new FeedbackRepository();
            loginStore = new SoftReference<FeedbackRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared DiscoveryRepository held by settingStore; rebuilt after collection.
     */
    @Override
    public final DiscoveryRepository getSettingStore() {
        DiscoveryRepository store = settingStore == null ? null : settingStore.get();
        if (null != store)
            return store;
        synchronized (DiscoveryRepository.class) {
            if (null != settingStore) {
                store = settingStore.get();
                if (null != store) return store;
            }
            store = new DiscoveryRepository();
            settingStore = new SoftReference<DiscoveryRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared WalletRepository held by walletStore; locks on WalletRepository.class.
     */
    @Override
    public final WalletRepository getWalletStore() {
        WalletRepository store = walletStore == null ? null : walletStore.get();
        if (null != store)
            return store;
        synchronized (WalletRepository.class) {
            if (null != walletStore) {
                store = walletStore.get();
                if (null != store) return store;
            }
            store = new WalletRepository();
            walletStore = new SoftReference<WalletRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared AccountStoreHolder held by fileStore; its lock is separate from
     * AccountRepository's.
     */
    @Override
    public final AccountStoreHolder getFileStore() {
        AccountStoreHolder store = fileStore == null ? null : fileStore.get();
        if (null != store)
            return store;
        synchronized (AccountStoreHolder.class) {
            if (null != fileStore) {
                store = fileStore.get();
                if (null != store) return store;
            }
            store = new AccountStoreHolder();
            fileStore = new SoftReference<AccountStoreHolder>(store);
        }
        return store;
    }

    /**
     * Returns the shared UserRepository held by orderStore; locks on UserRepository.class, not on
     * UserRepository2 or UserStoreRepository.
     */
    @Override
    public final UserRepository getOrderStore() {
        UserRepository store = orderStore == null ? null : orderStore.get();
        if (null != store)
            return store;
        synchronized (UserRepository.class) {
            if (null != orderStore) {
                store = orderStore.get();
                if (null != store) return store;
            }
            store = new UserRepository();
            orderStore = new SoftReference<UserRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared NewsletterRepository held by newsletterStore; built lazily.
     */
    @Override
    public final NewsletterRepository getNewsletterStore() {
        NewsletterRepository store = newsletterStore == null ? null : newsletterStore.get();
        if (null != store)
            return store;
        synchronized (NewsletterRepository.class) {
            if (null != newsletterStore) {
                store = newsletterStore.get();
                if (null != store) return store;
            }
            store = new NewsletterRepository();
            newsletterStore = new SoftReference<NewsletterRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared SectionRepository1 held by topicStore; a cleared reference yields a new
     * object.
     */
    @Override
    public final SectionRepository1 getTopicStore() {
        SectionRepository1 store = topicStore == null ? null : topicStore.get();
        if (null != store)
            return store;
        synchronized (SectionRepository1.class) {
            if (null != topicStore) {
                store = topicStore.get();
                if (null != store) return store;
            }
            store = new SectionRepository1();
            topicStore = new SoftReference<SectionRepository1>(store);
        }
        return store;
    }

    /**
     * Returns the shared MusicRepository held by topicStoreBackup; locks on MusicRepository.class.
     */
    @Override
    public final MusicRepository getTopicStoreBackup() {
        MusicRepository store = topicStoreBackup == null ? null : topicStoreBackup.get();
        if (null != store)
            return store;
        synchronized (MusicRepository.class) {
            if (null != topicStoreBackup) {
                store = topicStoreBackup.get();
                if (null != store) return store;
            }
            store = new MusicRepository();
            topicStoreBackup = new SoftReference<MusicRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared AvatarRepository held by avatarStore; rebuilt after collection.
     */
    @Override
    public final AvatarRepository getAvatarStore() {
        AvatarRepository store = avatarStore == null ? null : avatarStore.get();
        if (null != store)
            return store;
        synchronized (AvatarRepository.class) {
            if (null != avatarStore) {
                store = avatarStore.get();
                if (null != store) return store;
            }
            store = new AvatarRepository();
            avatarStore = new SoftReference<AvatarRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared EntityRepository held by sessionStore; its lock is separate from the one
     * getEventStoreBackup uses.
     */
    @Override
    public final EntityRepository getSessionStore() {
        EntityRepository store = sessionStore == null ? null : sessionStore.get();
        if (null != store)
            return store;
        synchronized (EntityRepository.class) {
            if (null != sessionStore) {
                store = sessionStore.get();
                if (null != store) return store;
            }
            store = new EntityRepository();
            sessionStore = new SoftReference<EntityRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared UserStoreRepository held by userStore; locks on its own class.
     */
    @Override
    public final UserStoreRepository getUserStore() {
        UserStoreRepository store = userStore == null ? null : userStore.get();
        if (null != store)
            return store;
        synchronized (UserStoreRepository.class) {
            if (null != userStore) {
                store = userStore.get();
                if (null != store) return store;
            }
            store = new UserStoreRepository();
            userStore = new SoftReference<UserStoreRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared GoodsRepository2 held by spreadStore; its lock is separate from
     * GoodsRepository1's.
     */
    @Override
    public final GoodsRepository2 getSpreadStore() {
        GoodsRepository2 store = spreadStore == null ? null : spreadStore.get();
        if (null != store)
            return store;
        synchronized (GoodsRepository2.class) {
            if (null != spreadStore) {
                store = spreadStore.get();
                if (null != store) return store;
            }
            store = new GoodsRepository2();
            spreadStore = new SoftReference<GoodsRepository2>(store);
        }
        return store;
    }

    /**
     * Returns the shared FavoriteRepository held by favoriteStore; built on first call.
     */
    @Override
    public final FavoriteRepository getFavoriteStore() {
        FavoriteRepository store = favoriteStore == null ? null : favoriteStore.get();
        if (null != store)
            return store;
        synchronized (FavoriteRepository.class) {
            if (null != favoriteStore) {
                store = favoriteStore.get();
                if (null != store) return store;
            }
            store = new FavoriteRepository();
            favoriteStore = new SoftReference<FavoriteRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared LocalRecordRepository held by settingStoreBackup; a cleared reference
     * yields a new object.
     */
    @Override
    public final LocalRecordRepository getSettingStoreBackup() {
        LocalRecordRepository store = settingStoreBackup == null ? null : settingStoreBackup.get();
        if (null != store)
            return store;
        synchronized (LocalRecordRepository.class) {
            if (null != settingStoreBackup) {
                store = settingStoreBackup.get();
                if (null != store) return store;
            }
            store = new LocalRecordRepository();
            settingStoreBackup = new SoftReference<LocalRecordRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared GoodsRepository1 held by newsletterStoreBackup; locks on
     * GoodsRepository1.class.
     */
    @Override
    public final GoodsRepository1 getNewsletterStoreBackup() {
        GoodsRepository1 store = newsletterStoreBackup == null ? null : newsletterStoreBackup.get();
        if (null != store)
            return store;
        synchronized (GoodsRepository1.class) {
            if (null != newsletterStoreBackup) {
                store = newsletterStoreBackup.get();
                if (null != store) return store;
            }
            store = new GoodsRepository1();
            newsletterStoreBackup = new SoftReference<GoodsRepository1>(store);
        }
        return store;
    }

    /**
     * Returns the shared MediaRepository3 held by userStoreBackup; rebuilt after collection.
     */
    @Override
    public final MediaRepository3 getUserStoreBackup() {
        MediaRepository3 store = userStoreBackup == null ? null : userStoreBackup.get();
        if (null != store)
            return store;
        synchronized (MediaRepository3.class) {
            if (null != userStoreBackup) {
                store = userStoreBackup.get();
                if (null != store) return store;
            }
            store = new MediaRepository3();
            userStoreBackup = new SoftReference<MediaRepository3>(store);
        }
        return store;
    }

    /**
     * Returns the shared ExposureRepository held by rankStoreBackup; locks on its own class.
     */
    @Override
    public final ExposureRepository getRankStoreBackup() {
        ExposureRepository store = rankStoreBackup == null ? null : rankStoreBackup.get();
        if (null != store)
            return store;
        synchronized (ExposureRepository.class) {
            if (null != rankStoreBackup) {
                store = rankStoreBackup.get();
                if (null != store) return store;
            }
            store = new ExposureRepository();
            rankStoreBackup = new SoftReference<ExposureRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared IdentityRepository held by scoreStore; built lazily.
     */
    @Override
    public final IdentityRepository getScoreStore() {
        IdentityRepository store = scoreStore == null ? null : scoreStore.get();
        if (null != store)
            return store;
        synchronized (IdentityRepository.class) {
            if (null != scoreStore) {
                store = scoreStore.get();
                if (null != store) return store;
            }
            store = new IdentityRepository();
            scoreStore = new SoftReference<IdentityRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared PublishRepository held by scoreStoreBackup; its lock is separate from
     * those of the two other Publish repositories.
     */
    @Override
    public final PublishRepository getScoreStoreBackup() {
        PublishRepository store = scoreStoreBackup == null ? null : scoreStoreBackup.get();
        if (null != store)
            return store;
        synchronized (PublishRepository.class) {
            if (null != scoreStoreBackup) {
                store = scoreStoreBackup.get();
                if (null != store) return store;
            }
            store = new PublishRepository();
            scoreStoreBackup = new SoftReference<PublishRepository>(store);
        }
        return store;
    }

    /**
     * Returns the shared SessionRepository held by eventStoreBackup; locks on
     * SessionRepository.class and is rebuilt after collection.
     */
    @Override
    public final SessionRepository getEventStoreBackup() {
        SessionRepository store = eventStoreBackup == null ? null : eventStoreBackup.get();
        if (null != store)
            return store;
        synchronized (SessionRepository.class) {
            if (null != eventStoreBackup) {
                store = eventStoreBackup.get();
                if (null != store) return store;
            }
            store = new SessionRepository();
            eventStoreBackup = new SoftReference<SessionRepository>(store);
        }
        return store;
    }

}
