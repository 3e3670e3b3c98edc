/*
 * Routes taps on the action controls of a short-video feed item to one handler per action. The
 * base multi-type adapter calls onChildClick with the tapped view, the item's bound data and its
 * position, and the switch on the view id picks the action. Each action object is built fresh per
 * tap and gets the factory's tracking bundle, so analytics carry the page context. The optional
 * page listener, set after construction, is passed only to the share/more dialog.
 */
package com.albevo.player.v2.ui.modules.shortvideo.adapter;

import util.StringUtils;

import android.content.Context;
import android.view.View;

import com.albevo.fm.R;
import com.albevo.player.ColorRingUtils;
import com.albevo.player.mine.profile.ui.activity.ProfileDetailActivity;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.action.NoteDialogLauncher;
import com.albevo.player.v2.ui.modules.shortvideo.ShortVideoPageListener;
import com.albevo.player.v2.ui.modules.shortvideo.holder.ShortVideoHolderFactory;
import com.albevo.player.v2.ui.video.holder.action.CommentAction;
import com.albevo.player.v2.ui.video.holder.action.DownloadAction;
import com.albevo.player.v2.ui.video.holder.action.FollowAction;
import com.albevo.player.v2.ui.video.holder.action.LikeAction;
import com.albevo.player.v2.ui.video.holder.action.LyricAction;
import com.albevo.player.v2.ui.video.holder.action.MoreAction;
import com.albevo.player.v2.ui.video.holder.action.RewardAction;
import app.model.MultiValue;
import app.navigation.UrlRouter;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeAdapter;

public class ShortVideoActionAdapter extends MultiTypeAdapter {

    /**
     * This is the same factory the base adapter uses for holders. Here it is read only for
     * getTrackBundle() on each click.
     */
    private final ShortVideoHolderFactory multiFactory;
    /**
     * Stays null until setExtraListener is called, and MoreAction then receives null.
     */
    private ShortVideoPageListener extraListener;

    public ShortVideoActionAdapter(Context context, ShortVideoHolderFactory factory) {
        super(context, factory);
        this.multiFactory = factory;
    }

    @Override
    protected void onChildClick(View view, MultiValue data, int position) {
        Context context = view.getContext();
        int id = view.getId();

        // Every case casts data to FeedItemWrapper, so an item whose holder registers one of these
        // ids must be bound with that type or the cast throws ClassCastException. Ids not listed
        // fall to default and are ignored.
        switch (id) {
            case R.id.actionComment: {
                FeedItemWrapper wrapper = (FeedItemWrapper) data;
                new CommentAction().onCommentClick(view, wrapper, multiFactory.getTrackBundle());
                break;
            }
            case R.id.actionShare: {
                FeedItemWrapper wrapper = (FeedItemWrapper) data;
                // The share button opens the more dialog rather than sharing directly, and the
                // item position and page listener go with it.
                new MoreAction(extraListener).showMoreDialog(context, wrapper, position, multiFactory.getTrackBundle());
                break;
            }
            case R.id.actionLike: {
                FeedItemWrapper wrapper = (FeedItemWrapper) data;
                new LikeAction().toggleLike(view, wrapper, multiFactory.getTrackBundle());
                break;
            }
            case R.id.actionDown: {
                FeedItemWrapper wrapper = (FeedItemWrapper) data;
                new DownloadAction().downloadWithDialog(context, wrapper, multiFactory.getTrackBundle(), false, true);
                break;
            }
            case R.id.videoAvatar: {
                FeedItemWrapper wrapper = (FeedItemWrapper) data;
                MusicItem music = wrapper.getFeedModel();
                // The avatar click is tracked with the author's user id as its value before the
                // profile screen opens.
                TrackHelper.trackFeedBundleElementClick(context.getString(R.string.track_click_other_avatar), music.getUserID(), multiFactory.getTrackBundle(), wrapper);
                ProfileDetailActivity.startActivity(context, music.getUserID());
                break;
            }
            case R.id.videoFollow: {
                FeedItemWrapper wrapper = (FeedItemWrapper) data;
                MusicItem musicItem = wrapper.getFeedModel();
                new FollowAction().onFollowClick(view, musicItem, multiFactory.getTrackBundle());
                break;
            }
            case R.id.actionReward: {
                FeedItemWrapper wrapper = (FeedItemWrapper) data;
                new RewardAction().onRewardClick(view, wrapper, multiFactory.getTrackBundle());
                break;
            }
            case R.id.actionLrc: {
                FeedItemWrapper wrapper = (FeedItemWrapper) data;
                new LyricAction().onCommentClick(view, wrapper, multiFactory.getTrackBundle());
                break;
            }
            case R.id.actionMNReward: {
                FeedItemWrapper item = (FeedItemWrapper) data;
                NoteDialogLauncher manager = new NoteDialogLauncher();
                manager.openNoteDialogFromView(view, item, multiFactory.getTrackBundle());
                break;
            }
            case R.id.videoMedal: {
                FeedItemWrapper feedItemWrapper = (FeedItemWrapper) data;
                MusicItem music = feedItemWrapper.getFeedModel();
                // Opens the medal center through the URL router with the author's uid as the only
                // parameter, then tracks the entry against the page title.
                RouteBuilder builder = new RouteBuilder(context, "/medal/center");
                builder.putString("uid", music.getUserID());
                UrlRouter.route(builder);
                TrackHelper.trackElementClickBasic(context.getString(R.string.track_element_medal_enter), multiFactory.getTrackBundle().getPageTitle());
                break;
            }
            case R.id.actionRing: {
                FeedItemWrapper wrapper = (FeedItemWrapper) data;
                MusicItem music = wrapper.getFeedModel();
                // Prefers the video color-ring URL. When that is empty, the plain URL is used and
                // the tracking element switches with it, so the tracked event always matches the
                // link opened. For example, an item with only getKuyinyueUrl set opens that link
                // and reports track_element_detail_set_color_ring. ActionBarHolder.bind uses the
                // same order when it picks the ring icon.
                String ringUrl = music.getKuyinyueVideoUrl();
                String eleCode = context.getString(R.string.track_element_detail_set_video_color_ring);
                if (StringUtils.isEmpty(ringUrl)) {
                    ringUrl = music.getKuyinyueUrl();
                    eleCode = context.getString(R.string.track_element_detail_set_color_ring);
                }
                ColorRingUtils.openColorRing(context, ColorRingUtils.buildColorRingUrl(ringUrl));
                TrackHelper.trackFeedBundleElementClick(eleCode, "", multiFactory.getTrackBundle(), wrapper);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Affects only share clicks made afterwards, because each click builds a new MoreAction from
     * the current value.
     */
    public void setExtraListener(ShortVideoPageListener extraListener) {
        this.extraListener = extraListener;
    }
}
