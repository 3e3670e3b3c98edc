package com.lanrenex.domain;

import com.lanrenex.datasource.repository.*;

/**
 * The repositories of the data layer; LocalRepository provides them.
 */
public interface RepositoryProvider {

    RemoteApiRepository getRemoteApiStore();

    PublishLocalRepository getPublishLocalStore();

    PublishRemoteRepository getPublishRemoteStore();

    RoomRepository getRoomStore();

    CommentRepository getCommentStore();

    AccountRepository getAccountStore();

    MusicRepository4 getMusic4Store();

    HomeRepository getHomeStore();

    MusicRepository3 getMusic3Store();

    PaymentRepository getPaymentStore();

    TokenRepository getTokenStore();

    AdvertRepository getAdvertStore();

    TaoGePlayIndexRepository getTaoGePlayIndexStore();

    ConfigLocalRepository getConfigLocalStore();

    MediaRepository getMediaStore();

    LoginRecordRepository getLoginRecordStore();

    MusicRemoteRepository getMusicRemoteStore();

    AdRepository getAdStore();

    TrackRemoteRepository getTrackRemoteStore();

    MusicCacheRepository getMusicCacheStore();

    MonitorRepository getMonitorStore();

    UserRepository2 getUser2Store();

    RecommendRepository getRecommendStore();

    NetCacheRepository getNetCacheStore();

    SettingsRepository getSettingsStore();

    SmsRepository getSmsStore();

    AdSdkRepository getAdSdkStore();

    AppConfigRepository getAppConfigStore();

    AtlasRemoteRepository getAtlasRemoteStore();

    UgcRepository getUgcStore();

    AdInfoRepository getAdInfoStore();

    PlaylistRepository getPlaylistStore();

    RecentViewRepository getRecentViewStore();

    FeedbackRepository getFeedbackStore();

    DiscoveryRepository getDiscoveryStore();

    RedPacketRepository getRedPacketStore();

    ConfigRepository getConfigStore();

    UserRepository getUserStore();

    MessageRepository getMessageStore();

    LyricRepository getLyricStore();

    MusicRepository getMusicStore();

    NoteRepository getNoteStore();

    EntityRepository getEntityStore();

    UserActionRepository getUserActionStore();

    MusicRepository2 getMusic2Store();

    SongSheetRepository getSongSheetStore();

    LocalRecordRepository getLocalRecordStore();

    SearchRepository getSearchStore();

    MediaRepository2 getMedia2Store();

    ExposureRepository getExposureStore();

    ReportRepository getReportStore();

    PublishRepository getPublishStore();

    SearchHistoryRepository getSearchHistoryStore();

    // The names the business objects and screens ask for, joined to the repository that serves them.

    default RemoteApiRepository h5() {
        return getRemoteApiStore();
    }

    default RemoteApiRepository getTaskApi() {
        return h5();
    }

    default SongSheetRepository songSheet() {
        return getSongSheetStore();
    }

    default UserRepository2 profileRepository() {
        return getUser2Store();
    }

    default MusicCacheRepository localMusicRepository() {
        return getMusicCacheStore();
    }

    default UserRepository2 getFollowRepository() {
        return getUser2Store();
    }

    default NoteRepository getNoteRepository() {
        return getNoteStore();
    }

    default PublishRemoteRepository publishRemote() {
        return getPublishRemoteStore();
    }

    default PublishLocalRepository publishLocal() {
        return getPublishLocalStore();
    }

    default MusicRepository4 musicLibrary() {
        return getMusic4Store();
    }

    default RoomRepository followListenRepository() {
        return getRoomStore();
    }

    default UgcRepository getUgcRepository() {
        return getUgcStore();
    }

    default UserRepository getUserRepository() {
        return getUserStore();
    }

    default UserRepository userRepository() {
        return getUserStore();
    }

    default FeedbackRepository getFeedbackRepository() {
        return getFeedbackStore();
    }

    default FeedbackRepository getFeedbackCache() {
        return getFeedbackStore();
    }

    default FeedbackRepository feedback() {
        return getFeedbackStore();
    }

    default AdvertRepository growth() {
        return getAdvertStore();
    }

    default MessageRepository getMessageRepository() {
        return getMessageStore();
    }

    default EntityRepository messageRepository() {
        return getEntityStore();
    }

    default ConfigRepository getConfigRepository() {
        return getConfigStore();
    }

    default PlaylistRepository getPlaylistRepository() {
        return getPlaylistStore();
    }

    default RedPacketRepository getRedPacketRepository() {
        return getRedPacketStore();
    }

    default CommentRepository commentRepository() {
        return getCommentStore();
    }

    default CommentRepository getSingRepository() {
        return getCommentStore();
    }

    default AccountRepository getAccountRepository() {
        return getAccountStore();
    }

    default SearchRepository getSearchRepository() {
        return getSearchStore();
    }

    default PublishRepository getUserSearchRepository() {
        return getPublishStore();
    }

    default SearchHistoryRepository getSearchHistoryRepository() {
        return getSearchHistoryStore();
    }

    default RecentViewRepository recentView() {
        return getRecentViewStore();
    }

    default AdRepository adRepository() {
        return getAdStore();
    }

    default AdRepository getAdRepository() {
        return getAdStore();
    }

    default PublishRepository getPublishRepository() {
        return getPublishStore();
    }

    default LyricRepository getLyricsRepository() {
        return getLyricStore();
    }

    default LyricRepository getLrcRepository() {
        return getLyricStore();
    }

    default ReportRepository getReportRepository() {
        return getReportStore();
    }

    default PaymentRepository getPayRepository() {
        return getPaymentStore();
    }

    default MusicRepository getRelationRepository() {
        return getMusicStore();
    }

    default MusicRepository getMusicRepository() {
        return getMusicStore();
    }

    default MusicRepository getMediaApi() {
        return getMusicRepository();
    }

    default MediaRepository getMediaRepository() {
        return getMediaStore();
    }

    default MediaRepository media() {
        return getMediaStore();
    }

    default DiscoveryRepository getDiscoverRepository() {
        return getDiscoveryStore();
    }

    default FeedRepository getFeedRepository() {
        return FeedRepository.getInstance();
    }

    default AccountRepository userDao() {
        return getAccountStore();
    }

    default MediaRepository2 getVideoStreamRepository() {
        return getMedia2Store();
    }

    default AtlasRemoteRepository getPushGalleryRepository() {
        return getAtlasRemoteStore();
    }

    default MediaRepository getCommonRepository() {
        return getMediaStore();
    }

    default LocalRecordRepository playedHistoryDb() {
        return getLocalRecordStore();
    }

    default TokenRepository getTokenRepository() {
        return getTokenStore();
    }

    /** The listen-together rooms, which the room screens reach through the repositories. */
    default com.albevo.player.v2.business.followlisten.FollowListenService getRoomApi() {
        return DomainFacade.getInstance().getBusinessProvider().getFollowListenService();
    }

    /** The profile, which the desktop pet reads its pet from. */
    default com.albevo.player.mine.profile.business.ProfileService getProfile() {
        return DomainFacade.getInstance().getBusinessProvider().getProfileService();
    }

    /** The feedback business, which the share screens reach through the repositories. */
    default com.albevo.player.v2.business.feedback.FeedbackBusiness getFeedbackService() {
        return DomainFacade.getInstance().getBusinessProvider().getFeedbackBusiness();
    }

    /** The likes, whose removal is the share screens' dislike of a video or a song. */
    default com.albevo.player.v2.business.like.LikeBusiness getVideoService() {
        return com.albevo.player.v2.business.like.LikeBusiness.getInstance();
    }
}
