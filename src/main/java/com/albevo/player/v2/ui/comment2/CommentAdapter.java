/*
 * Multi-type adapter for a feed item's comment list that turns taps on comment rows into
 * LiveMirror posts, tracking calls and profile or route navigation. Most taps post the row object
 * at the tapped position under a named event, and some also post an EventNames.CodeRemark under
 * "commentEvents" carrying a tracking string id and the comment's child id. Audio holders get the
 * comment type, tracking page and feed wrapper before every full bind, and can be paused, resumed
 * or stopped together. A bind whose payload is LIKE_CHANGED_PAYLOAD only refreshes the like state
 * instead of rebinding the whole row.
 */
package com.albevo.player.v2.ui.comment2;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.comment2.AudioComment;
import app.comment2.CommentItem;
import app.comment2.ReplyComment;
import app.comment2.SubCommentState;
import app.event.EventNames;
import app.model.MultiValue;
import app.navigation.UrlRouter;
import com.albevo.fm.R;
import com.albevo.player.mine.profile.ui.activity.ProfileDetailActivity;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.comment2.holder.BaseCommentHolder;
import com.albevo.player.v2.ui.comment2.holder.CommentAudioHolder;
import com.albevo.player.v2.ui.video.holder.action.ReportAction;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.ui.widgets.recycler.BaseViewHolder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeAdapter;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;

import util.ListUtils;
import util.StringUtils;

import java.util.List;

public class CommentAdapter extends MultiTypeAdapter {

    /**
     * Payload for partial updates: when onBindViewHolder gets this string for a BaseCommentHolder,
     * only refreshLikeState runs.
     */
    public static final String LIKE_CHANGED_PAYLOAD = "likeChanged";

    private final int commentType;
    private final MusicItem feedModel;
    private final FeedItemWrapper feedModelExtra;
    /**
     * Built once in the constructor and shared with every audio holder and with the tracking calls
     * below.
     */
    private TrackInfo trackPage;

    public CommentAdapter(Context context, ViewHolderFactory factory, FeedItemWrapper feedModel, int type, String pageTitle) {
        super(context, factory);
        this.feedModelExtra = feedModel;
        this.feedModel = feedModel.getFeedModel();
        this.trackPage = new TrackInfo();
        // A non-empty pageTitle wins; otherwise a feed type equal to "video" picks the short-video
        // title and any other type the detail-page title, so the feed model must be non-null
        // whenever pageTitle is empty.
        this.trackPage.setPageTitle(StringUtils.isEmpty(pageTitle) ? getContext().getString(StringUtils.equals(this.feedModel.getType(),"video") ? R.string.track_short_video_title : R.string.track_video_detail_page_title) : pageTitle);
        this.commentType = type;
    }

    @Override
    protected void bindContentViewHolder(@NonNull MultiTypeViewHolder holder, int position) {
        // The comment context is set before the base class binds the row.
        if (holder instanceof CommentAudioHolder) {
            ((CommentAudioHolder) holder).setCommentContext(commentType, trackPage, feedModelExtra);
        }
        super.bindContentViewHolder(holder, position);
    }

    @Override
    protected void onChildClick(View view, MultiValue data, int position) {
        super.onChildClick(view, data, position);
        // A negative position is ignored, because getItems().get(position) below would fail on it.
        if (position < 0) {
            return;
        }
        // Zero means no tracking event; a case sets a string id to have a CodeRemark posted after
        // the switch, with the child id as remark, or "" when data is not a CommentItem.
        int eventCode = 0;
        String codeRemark = data instanceof CommentItem ? ((CommentItem) data).getChildId() : "";

        switch (view.getId()) {
            case R.id.comment: {
                LiveMirror.getInstance().post("clickNewDetailCommentHeadReply", Boolean.TRUE);
                break;
            }
            case R.id.tvDelete: {
                LiveMirror.getInstance().post("clickCommentDelete", getItems().get(position));
                break;
            }
            case R.id.tv_download: {
                if (data instanceof AudioComment) {
                    TrackHelper.trackFeedBundleElementClick(AppContext2.getContext().getString(R.string.track_element_follow_sing_comment_download), "", trackPage, feedModelExtra);
                    new CommentDownloader().downloadSong(getContext(), (AudioComment) data);
                }
                break;
            }
            case R.id.ll_like: {
                // Tracked only when the comment is not yet liked, so a tap that unlikes posts the
                // click but no like event; data must be a CommentItem here.
                if (!((CommentItem) data).isLiked()) {
                    eventCode = R.string.track_element_comment_like;
                }
                LiveMirror.getInstance().post("clickCommentLike", getItems().get(position));
                break;
            }
            // No break: an avatar tap tracks the element and then falls through to the nickname
            // case, which opens the same user's profile.
            case R.id.ivAvatarCircle: {
                CommentItem commentItem = (CommentItem) data;
                TrackHelper.trackPageElement(getContext().getString(R.string.track_element_comment_avatar), trackPage.getPageTitle(), commentItem.getUserId());
            }
            case R.id.tvNickname: {
                CommentItem commentItem = (CommentItem) data;
                ProfileDetailActivity.startActivity(getContext(), commentItem.getUserId());
                break;
            }
            // Opens the profile of the user being replied to, not the reply's author; data must be
            // a ReplyComment.
            case R.id.tvReplyNickname: {
                ReplyComment commentItem = (ReplyComment) data;
                ProfileDetailActivity.startActivity(getContext(), commentItem.getReplayUserId());
                break;
            }
            case R.id.tvReport: {
                CommentItem commentItem = (CommentItem) data;
                new ReportAction().openReportDialog(getContext(), commentItem.getChildId());
                break;
            }
            case R.id.mySing: {
                UrlRouter.route(new RouteBuilder(getContext(), "/myFollowSing"));
                break;
            }
            // Tapping the text or the reply button both post a reply click and a reply tracking
            // event.
            case R.id.tvContent:
            case R.id.tvReply: {
                eventCode = R.string.track_element_comment_reply;
                LiveMirror.getInstance().post("clickCommentReply", getItems().get(position));
                break;
            }
            default:
                break;
        }
        // Posted last, after the case's own event.
        if (eventCode != 0) {
            LiveMirror.getInstance().post("commentEvents", new EventNames.CodeRemark(eventCode, codeRemark));
        }
    }

    @Override
    protected void onItemClick(View view, MultiValue data, int position) {
        super.onItemClick(view, data, position);
        if (position < 0) {
            return;
        }
        // A folder row that is not loading posts "clickCommentFolder" and returns, with a
        // load-children tracking event only when more children remain; while it is loading the tap
        // drops to the CommentItem check below.
        if (data instanceof SubCommentState) {
            SubCommentState o = (SubCommentState) data;
            if (!o.isLoading()) {
                if (o.hasMore()) {
                    LiveMirror.getInstance().post("commentEvents", new EventNames.CodeRemark(R.string.track_element_comment_load_children, o.getId()));
                }
                LiveMirror.getInstance().post("clickCommentFolder", getItems().get(position));
                return;
            }
        }
        // Tapping a comment row outside its child views counts as a reply, like the tvContent and
        // tvReply case.
        if (data instanceof CommentItem) {
            String codeRemark = ((CommentItem) data).getChildId();
            LiveMirror.getInstance().post("clickCommentReply", getItems().get(position));
            LiveMirror.getInstance().post("commentEvents", new EventNames.CodeRemark(R.string.track_element_comment_reply, codeRemark));
        }
    }

    /**
     * Acts only on the holders getRecyclableHolders returns; other holder types are skipped.
     */
    public void pauseAllHolders() {
        for (BaseViewHolder h : getRecyclableHolders()) {
            if (h instanceof CommentAudioHolder) {
                ((CommentAudioHolder) h).pauseAudio();
            }
        }
    }

    /**
     * Same holder walk as pauseAllHolders, calling resumeAudio.
     */
    public void resumeAllHolders() {
        for (BaseViewHolder h : getRecyclableHolders()) {
            if (h instanceof CommentAudioHolder) {
                ((CommentAudioHolder) h).resumeAudio();
            }
        }
    }


    /**
     * Stops audio in every audio holder found, using the same walk.
     */
    public void releaseAllHolders() {
        for (BaseViewHolder h : getRecyclableHolders()) {
            if (h instanceof CommentAudioHolder) {
                ((CommentAudioHolder) h).stopAudio();
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The partial path needs both a non-empty payload list and a BaseCommentHolder; for
        // example payloads ["likeChanged"] refresh only the like state, unknown strings or
        // non-string payloads do nothing, and an empty list falls back to a full bind.
        if (!ListUtils.isEmpty(payloads) && holder instanceof BaseCommentHolder) {
            for (Object payload : payloads) {
                if (payload instanceof String) {
                    switch ((String) payload) {
                        case LIKE_CHANGED_PAYLOAD:
                            ((BaseCommentHolder) holder).refreshLikeState();
                            break;
                    }
                }
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }
}
