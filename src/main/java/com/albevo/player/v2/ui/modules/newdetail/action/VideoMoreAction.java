/*
 * Builds the more menu for a feed item on short-video pages and wires its actions. showMoreMenu
 * checks the share fields, records the click, fills a Bundle like the share action does, and shows
 * ShareMoreDialog. The dialog is given the barrage listener stored by setDetailVideoBarrage. Its
 * callback routes ringtone to an alarm dialog and hide to the optional page listener with the
 * item's position. Download goes to DownloadAction, with the video flag chosen by the item type.
 */
package com.albevo.player.v2.ui.modules.newdetail.action;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.albevo.fm.R;
import com.albevo.player.share.ShareDialogFragment;
import com.albevo.player.share.ShareMoreDialog;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.ui.modules.shortvideo.ShortVideoPageListener;
import com.albevo.player.v2.ui.modules.shortvideo.ShortVideoPlayListener;
import com.albevo.player.v2.ui.video.holder.action.DownloadAction;
import com.lanrenex.base.compass.RouteBuilder;
import app.navigation.UrlRouter;
import util.StringUtils;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;

public class VideoMoreAction{

    /**
     * May be null; the hide callback checks it before use.
     */
    private final ShortVideoPageListener extraListener;

    public VideoMoreAction(@Nullable ShortVideoPageListener listener) {
        extraListener = listener;
    }
    /**
     * Handed to each dialog when it is built, so reassigning it later does not reach a dialog
     * already shown.
     */
    private ShortVideoPlayListener detailVideoBarrage;

    /**
     * Routes to the alarm dialog with the item's play URL, not its share URL, plus the wrapper and
     * any tracking fields. It then records a bell-dialog click with an empty origin.
     */
    private void showAlarmDialog(Context context, FeedItemWrapper feedModelExtra, TrackInfo trackBundle) {
        MusicItem mediaItem = feedModelExtra.getFeedModel();
        RouteBuilder routeBuilder = new RouteBuilder(context, "/dialog/alarm");
        routeBuilder.withString("music", mediaItem.getUrl());
        routeBuilder.withSerializable("originData", feedModelExtra);
        if (trackBundle != null) {
            routeBuilder.withString("current_url", trackBundle.getUrl());
            routeBuilder.withString("referrer", trackBundle.getReferrer());
            routeBuilder.withString("page_title", trackBundle.getPageTitle());
            routeBuilder.withString("channel", trackBundle.getChannel());
        }
        UrlRouter.route(routeBuilder);
        String elementName = context.getResources().getString(R.string.track_element_bell_dialog);
        TrackHelper.trackFeedBundleElementClick(elementName, "", trackBundle, feedModelExtra);
    }


    public void showMoreMenu(Context context, FeedItemWrapper feedModelExtra,int position, TrackInfo trackBundle,String elementName) {
        MusicItem mediaItem = feedModelExtra.getFeedModel();
        boolean isLocalMusic = mediaItem.isLocal();
        // Local music skips the share-field check, so a local item with no share URL still opens
        // the menu. A remote item needs title, description and URL all present.
        if (!isLocalMusic && (StringUtils.isEmpty(mediaItem.getShareTitle()) || StringUtils.isEmpty(mediaItem.getShareDesc()) || StringUtils.isEmpty(mediaItem.getShareUrl()))) {
            return;
        }

        // Tracked only after the check passes, so a refused item sends no event.
        TrackHelper.trackFeedBundleElementClick(elementName, "", trackBundle, feedModelExtra);

        Bundle bundle = new Bundle();
        bundle.putString("url", mediaItem.getShareUrl());
        bundle.putString("title", mediaItem.getShareTitle());
        bundle.putString("cover", mediaItem.getShareCover());
        bundle.putString("desc", mediaItem.getShareDesc());
        bundle.putString("code", mediaItem.getMusicCode());
        bundle.putSerializable("originData", feedModelExtra);
        if (trackBundle != null) {
            bundle.putString("current_url", trackBundle.getUrl());
            bundle.putString("referrer", trackBundle.getReferrer());
            bundle.putString("page_title", trackBundle.getPageTitle());
            bundle.putString("channel", trackBundle.getChannel());
        }

        // isLocalMusic is passed through to the dialog.
        final ShareMoreDialog fragment = ShareMoreDialog.newInstance(bundle, true, isLocalMusic);
        fragment.setDetailVideoBarrage(detailVideoBarrage);

        fragment.setCallBack(new ShareDialogFragment.ShareActionCallback() {
            @Override
            public void onDelete() {
            }

            @Override
            public void onSetRing() {
                // Uses the context and item captured from this call, so the alarm opens for the
                // item the menu was built for.
                showAlarmDialog(context, feedModelExtra, trackBundle);
            }

            @Override
            public void onHide() {
                // position is the value given to showMoreMenu. Without a listener, hide does
                // nothing.
                if (extraListener != null){
                    extraListener.onPageSelected2(position);
                }
            }

            @Override
            public void onTop() {
            }

            @Override
            public void onDownload() {
                // Only a type exactly equal to "video" downloads as video; any other type
                // downloads as non-video.
                boolean isVideo = StringUtils.equals(mediaItem.getType(), "video");
                new DownloadAction()
                        .downloadWithDialog(context, feedModelExtra, trackBundle, true, isVideo);
            }

        });
        // Same fragment add as the plain share action; the cast requires an activity context.
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.beginTransaction()
                    .add(fragment, fragment.getTag())
                    .commitAllowingStateLoss();
        }
    }



    /**
     * Call before showMoreMenu, since the listener is read only when a dialog is created.
     */
    public void setDetailVideoBarrage(ShortVideoPlayListener detailVideoBarrage) {
        this.detailVideoBarrage = detailVideoBarrage;
    }
}
