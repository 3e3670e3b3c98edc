/*
 * Opens the share sheet for a feed item and routes its menu actions. showMoreDialog and
 * showNewDetailMoreDialog both lead into showShareDialog with different tracking names and flags.
 * showShareDialog builds an argument Bundle, attaches a ShareActionCallback and adds
 * ShareDialogFragment to the activity. The callback reaches back into showAlarmDialog,
 * DownloadAction and the optional page listener, which is the only state the class holds.
 */
package com.albevo.player.v2.ui.video.holder.action;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.albevo.fm.R;
import com.albevo.player.share.ShareDialogFragment;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.modules.shortvideo.ShortVideoPageListener;
import com.lanrenex.base.compass.RouteBuilder;

import app.navigation.UrlRouter;

public class MoreAction {

    /**
     * May be null; when present it is given the item's position after the share sheet's hide
     * action.
     */
    @Nullable
    private final ShortVideoPageListener extraListener;

    public MoreAction(@Nullable ShortVideoPageListener extraListener) {
        this.extraListener = extraListener;
    }

    /**
     * Routes to the alarm dialog with the item's URL and the whole wrapper, copying the four
     * tracking fields only when trackBundle is non-null, then records the bell-dialog element with
     * an empty title.
     */
    private void showAlarmDialog(Context context, FeedItemWrapper feedModelExtra, TrackInfo trackBundle) {
        MusicItem item = feedModelExtra.getFeedModel();
        RouteBuilder routeBuilder = new RouteBuilder(context, "/dialog/alarm");
        routeBuilder.withString("music", item.getUrl());
        routeBuilder.withSerializable("originData", feedModelExtra);
        if (trackBundle != null) {
            routeBuilder.withString("current_url", trackBundle.getUrl());
            routeBuilder.withString("referrer", trackBundle.getReferrer());
            routeBuilder.withString("page_title", trackBundle.getPageTitle());
            routeBuilder.withString("channel", trackBundle.getChannel());
        }
        UrlRouter.route(routeBuilder);
        TrackHelper.trackElement(
                context.getResources()
                        .getString(R.string.track_element_bell_dialog), "", trackBundle, feedModelExtra);
    }

    // 分享
    public void showShareDialog(Context context,
                                FeedItemWrapper feedModel, int position,
                                TrackInfo trackBundle,
                                String elementName, boolean isVideoStream, boolean needHateVideo) {
        MusicItem musicItem = feedModel.getFeedModel();
        // An item missing any of share title, description or URL opens nothing and is not tracked
        // either, because the return comes before trackElement.
        if (util.StringUtils.isEmpty(musicItem.getShareTitle())
                || util.StringUtils.isEmpty(musicItem.getShareDescription())
                || util.StringUtils.isEmpty(musicItem.getShareUrl())) {
            return;
        }
        TrackHelper.trackElement(elementName, "", trackBundle, feedModel);

        Bundle bundle = new Bundle();
        bundle.putString("url", musicItem.getShareUrl());
        bundle.putString("title", musicItem.getShareTitle());
        bundle.putString("cover", musicItem.getShareImage());
        bundle.putString("desc", musicItem.getShareDescription());
        bundle.putString("code", musicItem.getCode());
        bundle.putSerializable("originData", feedModel);

        if (trackBundle != null) {
            bundle.putString("current_url", trackBundle.getUrl());
            bundle.putString("referrer", trackBundle.getReferrer());
            bundle.putString("page_title", trackBundle.getPageTitle());
            bundle.putString("channel", trackBundle.getChannel());
        }
        // Both flags are always written; showMoreDialog passes false and true,
        // showNewDetailMoreDialog passes its own isVideoStream and false.
        bundle.putBoolean("is_video_stream", isVideoStream);
        bundle.putBoolean("need_hate_video", needHateVideo);
        ShareDialogFragment shareDialogFragment = ShareDialogFragment.newMvInstance(bundle, false, true);
        shareDialogFragment.setShareActionCallback(new ShareDialogFragment.ShareActionCallback() {
            @Override
            public void onTop() {

            }

            @Override
            public void onSetRing() {
                showAlarmDialog(context, feedModel, trackBundle);
            }

            @Override
            public void onDelete() {

            }

            @Override
            public void onHide() {
                if (extraListener != null) {
                    // The callback captures position and feedModel from this call, so each sheet
                    // reports the item it was opened for.
                    extraListener.onPageSelected2(position);
                }
            }

            @Override
            public void onDownload() {
                // Only a type equal to "video" is downloaded as video; any other type, including
                // null, gives false.
                boolean isVideo = util.StringUtils.areEqual(musicItem.getType(), "video");
                new DownloadAction().downloadWithDialog(context, feedModel, trackBundle, true, isVideo);
            }
        });
        // The cast requires context to be a FragmentActivity; any other Context throws
        // ClassCastException here.
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        if (fragmentManager != null) {
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state, though the transaction may then be lost on restore.
            fragmentManager.beginTransaction()
                    .add(shareDialogFragment, shareDialogFragment.getTag())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Entry for the feed's more button, tracked under track_element_more, with the video-stream
     * flag off and the hate-video option on.
     */
    public void showMoreDialog(Context context,
                               FeedItemWrapper feedModel, int position,
                               TrackInfo trackBundle) {
        showShareDialog(context, feedModel, position, trackBundle,
                context.getResources().getString(R.string.track_element_more), false, true);
    }

    /**
     * Entry for the new detail page, tracked under track_element_new_detail_more, with the
     * hate-video option off.
     */
    public void showNewDetailMoreDialog(Context context,
                                        FeedItemWrapper feedModel, int position,
                                        TrackInfo trackBundle, boolean isVideoStream) {
        showShareDialog(context, feedModel, position, trackBundle,
                context.getResources().getString(R.string.track_element_new_detail_more), isVideoStream, false);
    }
}
