/*
 * Declares the user-content operations: voice and text comments on songs and videos, likes, the
 * user's follow-sing works, report reasons and reports, lyric details, blocking and unfollowing,
 * and assorted content updates. The default methods forward to abstract ones: getMyNorveLia to
 * getMusicPage, deleteWork to hideComment, and likeWork to setPraise with feedType passed as the
 * music type.
 */
package com.albevo.player.v2.business.ugc;

import com.albevo.player.mine.profile.business.model.ReportReasonModel;
import com.albevo.player.v2.widget.common.ReportMenu;

import java.io.File;
import java.util.List;

import app.model.SourceSlot;
import app.model.sing.CommentAuthor;
import app.model.sing.ItemId;
import app.model.sing.MySingPage;
import app.model.sing.SingRecordPage;
import app.model.sing.SingerInfo;

public interface UgcRepository {

    int TYPE_MUSIC = 1;
    int TYPE_VIDEO = 2;

    /**
     * In the implementation, musicType "video" targets a video and any other value is sent as
     * music. seconds is sent as the recording's duration and startDuration as its start_duration
     * field.
     */
    ItemId uploadVoice(String musicType, String musicCode, int pid, File voice, int seconds, int startDuration);

    SingerInfo getMusicDetail(String musicType, String musicCode);

    void submitReport(String cid, String type, String content);

    void recordDuration(int duration, long timestamp);

    void removeDraft(String code);

    void unfollowUser(String uid);

    void updateUserContent(String uid, String type, String content);

    CommentAuthor getCommentAuthor(String location);

    void updateMusicContent(String code, String type, String content);

    void recordShare(String code, String channel);

    void submitFeedback(String outerId,
                        String type,
                        String desc,
                        String pics,
                        String reportType,
                        String content,
                        String mobile,
                        String extData,
                        String subType);

    void reportComment(int commentId, int type, String content);

    void setDraftStatus(String code, boolean isDraftBox);

    void deleteMusic(String code);

    void blockUser(String uid);

    ReportReasonModel getReportInfo();

    ReportReasonModel getReportReasons();

    void removeSavedMusic(String musicCode);

    /**
     * page and pageSize go to the server unchanged; the returned page's hasMore compares its
     * current page with the total.
     */
    MySingPage getMusicPage(int page, int pageSize);

    /** My follow-sing works (/comment/myFollowSing); each work is a comment on the song. */
    default MySingPage getMyNorveLia(int page, int pageSize) {
        return getMusicPage(page, pageSize);
    }

    default void deleteWork(String workId, String feedSourceType) {
        hideComment(workId, feedSourceType);
    }

    default void likeWork(String feedType, String code, String workId, boolean like) {
        setPraise(feedType, code, workId, like);
    }

    /**
     * p and ps are the page number and page size of the comment list.
     */
    SingRecordPage getMusicComments(String musicType, String musicCode, String type, int p, int ps);

    List<ReportMenu.Item> getReportTypes(String type);

    /**
     * isPraised true adds the like for comment cid, and false cancels it.
     */
    void setPraise(String musicType, String musicCode, String cid, boolean isPraised);

    void updateDraft(String code, String type, String content);

    void deleteRecording(String code);

    void hideComment(String commentId, String sourceType);

    void removeVideo(String videoCode);

    /** Reports that the short video videoCode was played. */
    void report(String videoCode);

    SourceSlot getMusicPost(String musicCode, String musicName);

    void reportAdClick(String groupId, String adId);

    ItemId createComment(String musicType, String musicCode, String content, int startDuration);
}
