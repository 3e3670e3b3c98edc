/*
 * Implements the user-content repository on top of the comment, common, user, report and music
 * repositories and the user-action store, all reached through getRepository(). Uploads, lyrics,
 * likes, comment pages and new comments pick a video or a music endpoint by whether musicType
 * equals "video"; where a result comes back, it is copied into the app's sing models.
 * getReportInfo fetches report reasons and saves them, and getReportReasons reads them back from
 * storage, so the second reflects only what the first last saved. Many one-line methods forward to
 * a repository call of a different name, so the called method, not the interface name, tells which
 * request is made.
 */
package com.albevo.player.v2.business.ugc;

import util.ListUtils;
import util.StringUtils;

import com.albevo.fm.R;
import com.albevo.player.mine.profile.business.model.ReportReasonModel;
import com.albevo.player.services.base.AppContext;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.model.PlaySourceInfo;
import com.albevo.player.v2.repository.media.data.SongInfo;
import com.albevo.player.v2.repository.report.ReportCategory;
import com.albevo.player.v2.repository.report.ReportConfig;
import com.albevo.player.v2.repository.report.ReportReason;
import com.albevo.player.v2.utils.helper.MediaFeedMapper;
import com.albevo.player.v2.widget.common.ReportMenu;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import app.model.SourceSlot;
import app.model.feed.PagedList;
import app.model.feed.PagedListText;
import app.model.feed.SongLyrics;
import app.model.sing.CommentAuthor;
import sing.CommentAuthorMapper;
import app.model.sing.ItemId;
import app.model.sing.MySingPage;
import app.model.sing.SingRecordPage;
import app.model.sing.SingWork;
import app.model.sing.SingerInfo;
import app.comment.data.ReplyItem;
import app.parser.PageResult;
import model.BannerItem;

import com.lanrenex.domain.BaseDomain;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UgcRepositoryImpl extends BaseDomain implements UgcRepository {

    /**
     * Looks up the content type by the file name's extension in the JDK's file name map after
     * dropping every "#". A name the map does not know yields null and so falls back to the binary
     * type.
     */
    private String getMimeType(String fileName) {
        String type = URLConnection.getFileNameMap().getContentTypeFor(fileName.replace("#", ""));
        return type == null ? "application/octet-stream" : type; // 无法判定文件类型时用二进制流
    }

    @Override
    public ItemId uploadVoice(String musicType, String musicCode, int pid, File voice, int seconds, int startDuration) {
        MultipartBody.Builder requestBody = new MultipartBody.Builder();
        requestBody.setType(MultipartBody.FORM);

        // Any musicType other than "video" sends the code as music_code. The same test at the
        // upload below must agree, so that video codes reach the video endpoint.
        if (StringUtils.equals(musicType, "video")) {
            requestBody.addFormDataPart("video_code", musicCode);

        } else {
            requestBody.addFormDataPart("music_code", musicCode);
        }
        // seconds is sent as duration and startDuration as start_duration, both as decimal text.
        requestBody.addFormDataPart("pid", String.valueOf(pid));
        requestBody.addFormDataPart("start_duration", String.valueOf(startDuration));
        requestBody.addFormDataPart("duration", String.valueOf(seconds));
        String mimeType = getMimeType(voice.getName());

        // The file is attached whole as the voice part under its own name, with the type from
        // getMimeType.
        requestBody.addFormDataPart("voice", voice.getName(), RequestBody
                .create(MediaType.parse(mimeType), voice));

        MultipartBody build = requestBody.build();

        app.model.feed.ItemId response;
        if (StringUtils.equals(musicType, "video")) {
            response = getRepository().commentRepository().uploadVideoVoiceComment(build);

        } else {
            response = getRepository().commentRepository().uploadVoiceComment(build);
        }
        // Only the numeric id is carried from the response into the sing ItemId.
        ItemId id = new ItemId();

        id.setId(response.getId());
        return id;
    }

    @Override
    public SingerInfo getMusicDetail(String musicType, String musicCode) {

        SongLyrics song;
        if (StringUtils.equals(musicType, "video")) {
            song = getRepository().commentRepository().getVideoLyrics(musicCode);
        } else {
            song = getRepository().commentRepository().getMusicLyrics(musicCode);
        }

        SingerInfo snapshot = new SingerInfo();
        // hasLrc is true only when the server flag is exactly 1.
        snapshot.setHasLrc(song.getHasLrc() == 1);
        SongLyrics.Lyric lyrics = song.getLrc();
        // The lyric and user fields stay unset when the response lacks those sections.
        if (lyrics != null) {
            snapshot.setLrcContent(lyrics.getContent());
            snapshot.setLrcCreateTime(lyrics.getCreateTime());
        }
        SongLyrics.UserSummary summary = song.getUserInfo();
        if (summary != null) {
            snapshot.setAge(summary.getAge());
            snapshot.setNickName(summary.getNickName());
            snapshot.setAvatarUrl(summary.getAvatarUrl());
            snapshot.setCity(summary.getCity());
            snapshot.setSex(summary.getSex());
        }

        return snapshot;
    }

    @Override
    public CommentAuthor getCommentAuthor(String location) {

        PageResult<BannerItem> wrapper = getRepository().getCommonRepository().getBannerList(location);
        // A null banner response passes a null list to the mapper instead of failing here.
        return new CommentAuthor(CommentAuthorMapper.toCommentAuthor(wrapper == null ? null : wrapper.getList()));
    }

    @Override
    public ReportReasonModel getReportInfo() {
        ReportConfig config = getRepository().getCommonRepository().getReportReasons();
        // Only a non-null config is converted and saved. Each category list goes through
        // toReportItems, so empty categories are stored as null.
        if (config != null) {
            ReportReason reason = new ReportReason();
            reason.setUser(toReportItems(config.getUser()));
            reason.setMusic(toReportItems(config.getMusic()));
            reason.setDanmu(toReportItems(config.getDanmu()));
            reason.setVideo(toReportItems(config.getVideo()));
            reason.setUserPlaylist(toReportItems(config.getUserPlaylist()));
            reason.setOfficialPlaylist(toReportItems(config.getOfficialPlaylist()));
            reason.setWorkerComment(toReportItems(config.getWorkerComment()));
            reason.setListenRoom(toReportItems(config.getListenRoom()));

            ReportConfig.CopyrightConfig copyright = config.getCopyrightConfig();
            if (copyright != null) {
                reason.setBanner(copyright.getBanner());
                reason.setBannerUrl(copyright.getBannerUrl());
                reason.setDocUrl(copyright.getDocUrl());
            } else {
                reason.setBanner("");
                reason.setBannerUrl("");
                reason.setDocUrl("");
            }
            // getReportReasons later reads this saved record back under ReportReason.PRIMARY_KEY.
            getRepository().getReportRepository().saveReport(reason);
        }
        // The returned model is built from the fetched config itself, which is passed on even when
        // it is null, and not from the saved record.
        return ReportReasonModel.rotateAnimator(config);
    }

    @Override
    public ReportReasonModel getReportReasons() {
        return ReportReasonModel.visibleToUser(getRepository().getReportRepository().getReport(ReportReason.PRIMARY_KEY));
    }

    @Override
    public void hideComment(String commentId, String sourceType) {
        // Hides the comment by asking the comment repository to delete it for this source type.
        getRepository().commentRepository().deleteComment(commentId, sourceType);
    }

    private List<ReportReason.ReportReasonItem> toReportItems(List<ReportConfig.ReportOption> reports) {
        // An empty list gives null rather than an empty list.
        if (ListUtils.isEmpty(reports)) {
            return null;
        }
        List<ReportReason.ReportReasonItem> reasonItems = new ArrayList<>(reports.size());
        for (ReportConfig.ReportOption option : reports) {
            // Each option keeps only its type and text.
            reasonItems.add(new ReportReason.ReportReasonItem(option.getType(), option.getText()));
        }
        return reasonItems;
    }

    @Override
    public MySingPage getMusicPage(int page, int pageSize) {

        PagedListText musicPage = getRepository().commentRepository().myFollowSing(page, pageSize);

        MySingPage myComments = new MySingPage();
        // Page numbers arrive as text and parse to -1 when unreadable, and hasMore is current <
        // total. For example, "2" of "5" gives true and "5" of "5" gives false. An unreadable
        // total gives false for any page of -1 or more.
        myComments.setHasMore(StringUtils.parseInt(musicPage.getCurrentPage(), -1) < StringUtils.parseInt(musicPage.getTotalPage(), -1));
        myComments.setPage(StringUtils.parseInt(musicPage.getCurrentPage(), -1));

        List<SingWork> singRecords = new ArrayList<>();
        // The works list is attached before it is filled, so the items added below appear in the
        // returned page.
        myComments.setWorks(singRecords);

        if (ListUtils.isNotEmpty(musicPage.getRows())) {
            for (PagedListText.FeedItem feedItem : musicPage.getRows()) {
                SingWork singRecord = new SingWork();

                PagedListText.FeedItem.FeedDetail feed = feedItem.getFeed();
                if (feed != null) {
                    singRecord.setTitle(feed.getTitle());
                    singRecord.setCode(feed.getCode());
                    // Works that have feed details are marked as music feeds.
                    singRecord.setFeedType("music");
                    singRecord.setPlayUrl(feed.getPlayUrl());
                }
                PagedListText.FeedItem.FeedAuthor author = feedItem.getUserInfo();
                if (author != null) {
                    singRecord.setNickname(author.getNickname());
                    singRecord.setAvatar(author.getAvatarUrl());
                }

                singRecord.setWorkId(feedItem.getId());
                singRecord.setUserId(feedItem.getUid());
                // Play time and like count default to 0 when unreadable, and liked is true only
                // for the text "1".
                singRecord.setDurationSeconds(StringUtils.parseInt(feedItem.getAudioPlayTime(), 0));
                singRecord.setLiked(StringUtils.equals(feedItem.getIsPraised(), "1"));
                singRecord.setLikeCount(StringUtils.parseInt(feedItem.getPraiseNum(), 0));
                singRecord.setTime(feedItem.getCreateTime());
                singRecords.add(singRecord);
            }
        }
        return myComments;
    }

    @Override
    public List<ReportMenu.Item> getReportTypes(String type) {
        List<ReportCategory> reportCategoryList = getRepository().getCommonRepository().getReportSubReasons(type);
        List<ReportMenu.Item> reportCategories = new ArrayList<>();
        if (ListUtils.isNotEmpty(reportCategoryList)) {
            for (ReportCategory category : reportCategoryList) {
                Integer typeValue = category.getType();
                // A null category type becomes 0. Each item takes the category text together with
                // the fixed values -1 and an empty string.
                reportCategories.add(new ReportMenu.Item(category.getText(), -1, "", typeValue == null ? 0 : typeValue));
            }
        }
        return reportCategories;
    }

    @Override
    public void setPraise(String musicType, String musicCode, String cid, boolean isPraised) {
        // The same code and comment id go to the video or music praise call, with action "add" to
        // like and "cancel" to unlike.
        if (isPraised) {
            if (StringUtils.equals(musicType, "video")) {
                getRepository().commentRepository().praiseVideoComment(musicCode, cid, "add");
            } else {
                getRepository().commentRepository().praiseMusicComment(musicCode, cid, "add");
            }
        } else {
            if (StringUtils.equals(musicType, "video")) {
                getRepository().commentRepository().praiseVideoComment(musicCode, cid, "cancel");
            } else {
                getRepository().commentRepository().praiseMusicComment(musicCode, cid, "cancel");
            }
        }
    }

    @Override
    public SourceSlot getMusicPost(String musicCode, String musicName) {
        SongInfo info = getRepository().getCommonRepository().resaveMusic(musicCode, musicName);
        // A null song from resaveMusic gives a null slot.
        if (info == null) {
            return null;
        }
        MusicItem musicItem = MediaFeedMapper.fromEntity(info);
        FeedItemWrapper itemWrapper = new FeedItemWrapper();
        itemWrapper.setMusic(musicItem);
        PlaySourceInfo sourceInfo = new PlaySourceInfo();
        // The owner id is null when the song has no user info; the page title comes from the app's
        // string resources.
        sourceInfo.setOwnerId(info.getUserInfo() == null ? null : info.getUserInfo().getUserId());
        sourceInfo.setPageTitle(AppContext.getContext()
                .getString(R.string.track_profile_posted_music_page_title));
        itemWrapper.setSourceInfo(sourceInfo);
        SourceSlot slot = new SourceSlot();
        slot.setSource(itemWrapper);
        slot.setPosition(13);
        return slot;
    }

    @Override
    public SingRecordPage getMusicComments(String musicType, String musicCode, String type, int p, int ps) {
        PagedList wrapper;

        if (StringUtils.equals(musicType, "video")) {
            // Video comments come from getReplyPage and all others from getCommentPage, with the
            // same page arguments.
            wrapper = getRepository().commentRepository().getReplyPage(musicCode, type, p, ps);
        } else {
            wrapper = getRepository().commentRepository().getCommentPage(musicCode, type, p, ps);
        }

        SingRecordPage singRecordPage = new SingRecordPage();
        List<SingRecordPage.SingRecord> singRecords = new ArrayList<>();
        singRecordPage.setPage(wrapper.getCurrentPage());
        // hasMore compares the current page to the total page; for example, page 3 of 3 gives
        // false.
        singRecordPage.setHasMore(wrapper.getCurrentPage() < wrapper.getTotalPage());
        // The count is taken from the server unchanged and is not reduced by the comments skipped
        // below.
        singRecordPage.setCount(wrapper.getCount());
        for (PagedList.Comment comment : wrapper.getRows()) {

            PagedList.UserProfile profile = comment.getUserInfo();
            // Comments without user info are left out of the rows.
            if (profile == null) {
                continue;
            }

            SingRecordPage.SingRecord singRecord = new SingRecordPage.SingRecord();
            singRecord.setUserID(profile.getUserId());
            singRecord.setCity(profile.getCity());
            singRecord.setSex(profile.getSex());
            singRecord.setNickName(profile.getNickName());
            singRecord.setAge(profile.getAge());
            singRecord.setAvatarUrl(profile.getAvatarUrl());

            singRecord.setPraised(comment.getIsPraised() == 1);
            singRecord.setPraiseNum(comment.getPraiseNum());
            singRecord.setContents(comment.getContents());
            singRecord.setCreateTime(comment.getCreateTime());
            singRecord.setAudioPlayTime(comment.getAudioPlayTime());
            singRecord.setRecordId(comment.getId());
            singRecord.setAudioFileAddr(comment.getAudioFileAddr());
            // A comment counts as a voice comment when its type is 2, and as praised when its flag
            // is 1.
            singRecord.setVoice(comment.getCommentsType() == 2);

            singRecords.add(singRecord);
        }
        singRecordPage.setRows(singRecords);
        return singRecordPage;
    }

    @Override
    public ItemId createComment(String musicType, String musicCode, String content, int startDuration) {
        ReplyItem comment;
        if (StringUtils.equals(musicType, "video")) {
            // Video and music replies are published with the same fixed extra arguments; only the
            // endpoint differs.
            comment = getRepository().commentRepository().publishVideoReply(musicCode, content, "", startDuration, 1, "", 3);
        } else {
            comment = getRepository().commentRepository().publishMusicReply(musicCode, content, "", startDuration, 1, "", 3);
        }

        ItemId itemId = new ItemId();
        // The reply id arrives as text and becomes -1 when it is not a number.
        itemId.setId(StringUtils.parseInt(comment.getId(), -1));
        return itemId;
    }

    /**
     * Returns the one shared instance from SingletonHolder.
     */
    public static UgcRepositoryImpl getInstance() {
        return UgcRepositoryImpl.SingletonHolder.getInstance();
    }

    @Override
    public void submitReport(String cid, String type, String content) {

        getRepository().getCommonRepository().reportComment(cid, type, content);
    }

    @Override
    public void recordDuration(int duration, long timestamp) {

        // Sends duration and timestamp as a heartbeat through the common repository.
        getRepository().getCommonRepository().sendHeartbeat(duration, timestamp);
    }

    @Override
    public void removeDraft(String code) {

        getRepository().getCommonRepository().downloadMusic(code);
    }

    @Override
    public void unfollowUser(String uid) {

        getRepository().getUserActionStore().cancelFollow(uid);
    }

    @Override
    public void updateUserContent(String uid, String type, String content) {

        // Forwards the uid, type and content to the common repository's reportUser call.
        getRepository().getCommonRepository().reportUser(uid, type, content);
    }

    @Override
    public void updateMusicContent(String code, String type, String content) {

        // Forwards the code, type and content to the common repository's reportMusic call.
        getRepository().getCommonRepository().reportMusic(code, type, content);
    }

    @Override
    public void recordShare(String code, String channel) {

        // Forwards code and channel to the common repository's hateMusic call.
        getRepository().getCommonRepository().hateMusic(code, channel);
    }

    @Override
    public void submitFeedback(String outerId, String type, String desc, String pics, String reportType, String content, String mobile, String extData, String subType) {

        getRepository().getCommonRepository().submitReport(outerId, type, desc, pics, reportType, content, mobile, extData, subType);
    }

    @Override
    public void reportComment(int commentId, int type, String content) {
        getRepository().commentRepository().reportComment(commentId, type, content);
    }

    @Override
    public void setDraftStatus(String code, boolean isDraftBox) {
        // isDraftBox true is sent as 1 and false as 0 to the common repository's deleteWork.
        getRepository().getCommonRepository().deleteWork(code, isDraftBox ? 1 : 0);
    }

    @Override
    public void deleteMusic(String code) {

        getRepository().getCommonRepository().removeMusic(code);
    }

    @Override
    public void blockUser(String uid) {

        getRepository().getUserRepository().blockUser(uid);
    }

    @Override
    public void removeSavedMusic(String musicCode) {

        // Forwards the code to shareMusicSuccess in the common repository.
        getRepository().getCommonRepository().shareMusicSuccess(musicCode);
    }

    @Override
    public void updateDraft(String code, String type, String content) {
        // Forwards the code, type and content to reportVideo in the common repository.
        getRepository().getCommonRepository().reportVideo(code, type, content);
    }

    @Override
    public void deleteRecording(String code) {
        // Forwards the code to shareVideoSuccess in the common repository.
        getRepository().getCommonRepository().shareVideoSuccess(code);
    }

    @Override
    public void reportAdClick(String groupId, String adId) {
        getRepository().getCommonRepository().reportAdClick(groupId, adId);
    }

    @Override
    public void removeVideo(String videoCode) {
        // Forwards the video code to hateVideo in the common repository.
        getRepository().getCommonRepository().hateVideo(videoCode);
    }

    /** /video/play, which MusicRepository sends as reportVideoPlay. */
    @Override
    public void report(String videoCode) {
        getRepository().getMusicRepository().reportVideoPlay(videoCode);
    }

    private static class SingletonHolder {
        /**
         * Created on the first getInstance call, when the JVM initializes this holder class.
         */
        private static final UgcRepositoryImpl INSTANCE = new UgcRepositoryImpl();

        static UgcRepositoryImpl getInstance() {
            return UgcRepositoryImpl.SingletonHolder.INSTANCE;
        }
    }
}
