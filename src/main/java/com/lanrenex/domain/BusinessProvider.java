package com.lanrenex.domain;

import app.atlas.data.CloudFileApi;
import app.chat.session.ChatSessionStore;
import payment.PayOrderService;
import recommend.RecommendMusicApi;
import app.ad.repository.AdDataSource;
import app.music.data.MusicLibraryService;
import app.search.SearchService;
import app.video.stream.VideoStreamDataSource;
import ad.repository.AdApi;
import settings.SettingsSource;
import feature.FeatureBusiness;
import com.albevo.player.ad.business.AdBusinessApi;
import com.albevo.player.main.songsheet.business.SongSheetBusiness;
import com.albevo.player.main.sing.business.BgmService;
import com.albevo.player.main.message.business.MessageBusiness;
import com.albevo.player.manager.musicV2.HistoryRepository;
import com.albevo.player.mine.login.business.LoginService;
import com.albevo.player.mine.profile.business.ProfileService;
import com.albevo.player.servers.http.api.business.HttpRequestBusiness;
import com.albevo.player.servers.http.api.business.HttpServerBusiness;
import com.albevo.player.v2.business.audioeffect.EffectRuleResolver;
import com.albevo.player.v2.business.auth.PhoneAuthApi;
import com.albevo.player.v2.business.comment2.CommentApi;
import com.albevo.player.v2.business.config.ConfigRepository;
import com.albevo.player.v2.business.danmu.DanmuBusiness;
import com.albevo.player.v2.business.discover.DiscoverBusiness;
import com.albevo.player.v2.business.feedback.FeedbackBusiness;
import com.albevo.player.v2.business.followlisten.FollowListenService;
import com.albevo.player.v2.business.h5.H5Provider;
import com.albevo.player.v2.business.live.LiveIgnoreProvider;
import com.albevo.player.v2.business.lyrics.LyricsBusiness;
import com.albevo.player.v2.business.media.MediaService;
import com.albevo.player.v2.business.note.NoteService;
import com.albevo.player.v2.business.publish.PublishService;
import com.albevo.player.v2.business.redpacket.RedPacketApi;
import com.albevo.player.v2.business.taoge.TaogeRepository;
import com.albevo.player.v2.business.ugc.UgcRepository;

/**
 * The business objects of the domain layer; {@link BusinessFactory} builds them.
 */
public interface BusinessProvider {

    ChatSessionStore getChatSessionStore();

    UgcRepository getUgcRepository();

    LyricsBusiness getLyricsBusiness();

    CommentApi getCommentApi();

    SettingsSource getSettingsSource();

    FeatureBusiness getFeatureBusiness();

    DanmuBusiness getDanmuBusiness();

    ProfileService getProfileService();

    SongSheetBusiness getSongSheetBusiness();

    VideoStreamDataSource getVideoStreamDataSource();

    PayOrderService getPayOrderService();

    H5Provider getH5Provider();

    CloudFileApi getCloudFileApi();

    RedPacketApi getRewardService();

    TaogeRepository getTaogeRepository();

    PhoneAuthApi getPhoneAuthApi();

    NoteService getNoteBusiness();

    AdBusinessApi getAdBusinessApi();

    ConfigRepository getConfigRepository();

    LoginService getLoginService();

    HistoryRepository getHistoryRepository();

    HttpServerBusiness getHttpServerBusiness();

    LiveIgnoreProvider getLiveIgnoreProvider();

    MessageBusiness getMessageBusiness();

    PublishService getPublishService();

    SearchService getSearchService();

    DiscoverBusiness getDiscoverBusiness();

    FeedbackBusiness getFeedbackBusiness();

    AdApi getAdApi();

    HttpRequestBusiness getHttpRequestBusiness();

    MusicLibraryService getMusicLibraryService();

    MediaService getMediaService();

    FollowListenService getFollowListenService();

    BgmService getBgmService();

    AdDataSource getAdDataSource();

    EffectRuleResolver getEffectRuleResolver();

    RecommendMusicApi getRecommendMusicApi();

    // The names the screens ask for, joined to the business object that serves them.

    default CommentApi commentBusiness() {
        return getCommentApi();
    }

    default AdBusinessApi getAdBusiness() {
        return getAdBusinessApi();
    }

    default AdBusinessApi getAdDomain() {
        return getAdBusinessApi();
    }

    default PublishService getPublishBusiness() {
        return getPublishService();
    }

    default PublishService publishBusiness() {
        return getPublishService();
    }

    default PublishService getPublishDomain() {
        return getPublishService();
    }

    default PublishService publishDomain() {
        return getPublishService();
    }

    default PublishService publish() {
        return getPublishService();
    }

    default ConfigRepository getConfig() {
        return getConfigRepository();
    }

    default ConfigRepository getConfigBusiness() {
        return getConfigRepository();
    }

    default ConfigRepository configDomain() {
        return getConfigRepository();
    }

    default MusicLibraryService songLibraryService() {
        return getMusicLibraryService();
    }

    default MusicLibraryService musician() {
        return getMusicLibraryService();
    }

    default MusicLibraryService getMineBusiness() {
        return getMusicLibraryService();
    }

    default H5Provider h5Business() {
        return getH5Provider();
    }

    default H5Provider getH5Business() {
        return getH5Provider();
    }

    default H5Provider getH5Repository() {
        return getH5Provider();
    }

    default LoginService getAccountBusiness() {
        return getLoginService();
    }

    default FollowListenService followListen() {
        return getFollowListenService();
    }

    default FollowListenService followListenBusiness() {
        return getFollowListenService();
    }

    default NoteService noteBusiness() {
        return getNoteBusiness();
    }

    default NoteService getMusicalNoteBusiness() {
        return getNoteBusiness();
    }

    default SongSheetBusiness songSheetBusiness() {
        return getSongSheetBusiness();
    }

    default UgcRepository getUgcBusiness() {
        return getUgcRepository();
    }

    default com.albevo.player.v2.business.code.CodeBusiness getCodeBusiness() {
        return com.albevo.player.v2.business.code.CodeBusiness.getInstance();
    }

    default UgcRepository getReportBusiness() {
        return getUgcRepository();
    }

    default BgmService getSingBusiness() {
        return getBgmService();
    }

    default UgcRepository singBusiness() {
        return getUgcRepository();
    }

    default LyricsBusiness getLrcBusiness() {
        return getLyricsBusiness();
    }

    default ProfileService getProfileBusiness() {
        return getProfileService();
    }

    default ProfileService getProfileApi() {
        return getProfileService();
    }

    default ProfileService getUserDomain() {
        return getProfileService();
    }

    default MediaService userDomain() {
        return getMediaService();
    }

    default TaogeRepository getTaoGeBusiness() {
        return getTaogeRepository();
    }

    default RedPacketApi getRedPacketBusiness() {
        return getRewardService();
    }

    default RedPacketApi rewardBusiness() {
        return getRewardService();
    }

    default MediaService getMediaBusiness() {
        return getMediaService();
    }

    default MediaService getMusicBusiness() {
        return getMediaService();
    }

    default MediaService media() {
        return getMediaService();
    }

    default MediaService getFeedDomain() {
        return getMediaService();
    }

    default MediaService getCommercializeInteractor() {
        return getMediaService();
    }

    default MediaService mediaList() {
        return getMediaService();
    }

    default MediaService mediaAction() {
        return getMediaService();
    }

    default CloudFileApi fileCloudBusiness() {
        return getCloudFileApi();
    }

    default RecommendMusicApi getRecommendBusiness() {
        return getRecommendMusicApi();
    }

    default HistoryRepository historyRepo() {
        return getHistoryRepository();
    }

    default HistoryRepository recentBusiness() {
        return getHistoryRepository();
    }

    default HistoryRepository getMineDomain() {
        return getHistoryRepository();
    }

    default ChatSessionStore getAccountDomain() {
        return getChatSessionStore();
    }

    default LoginService getUser() {
        return getLoginService();
    }

    default TaogeRepository getPlaylistBusiness() {
        return getTaogeRepository();
    }

    default MediaService getLocalMusicBusiness() {
        return getMediaService();
    }

    default MediaService musicService() {
        return getMediaService();
    }

    default EffectRuleResolver getRuleRepository() {
        return getEffectRuleResolver();
    }

    default H5Provider getDotBusiness() {
        return getH5Provider();
    }

    default RedPacketApi getTaskBusiness() {
        return getRewardService();
    }

    default RedPacketApi taskBusiness() {
        return getTaskBusiness();
    }

    default RedPacketApi accelerateBusiness() {
        return getTaskBusiness();
    }

    default com.albevo.player.v2.business.like.LikeBusiness getLikeBusiness() {
        return com.albevo.player.v2.business.like.LikeBusiness.getInstance();
    }

    default com.albevo.player.v2.business.user.UserBusiness getUserBusiness() {
        return com.albevo.player.v2.business.user.UserBusiness.getInstance();
    }

    default com.albevo.player.v2.business.play.PlayRepository getPlayRepository() {
        return com.albevo.player.v2.business.play.PlayRepository.getInstance();
    }

    default TaogeRepository getMusicRepository() {
        return getTaogeRepository();
    }

    default MediaService localDomain() {
        return getMediaService();
    }

    default MediaService getLocalBusiness() {
        return getMediaService();
    }

    default MediaService localBusiness() {
        return getMediaService();
    }

    default MediaService musicDomain() {
        return getMediaService();
    }

    default MediaService musicBusiness() {
        return getMediaService();
    }

    default MediaService videoDomain() {
        return getMediaService();
    }

    default MediaService videoBusiness() {
        return getMediaService();
    }

    default MediaService actionBusiness() {
        return getMediaService();
    }

    default MediaService getRadioBusiness() {
        return getMediaService();
    }

    default AdApi shareDomain() {
        return getAdApi();
    }
}
