/*
 * Opens the share dialog for a feed item from a click. It needs a share title, description and
 * URL, and packs them with the cover, music code and whole wrapper into a Bundle. It adds page
 * tracking fields when given, then adds the dialog to the hosting activity's fragment manager.
 */
package com.albevo.player.v2.ui.modules.newdetail.action;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.albevo.player.share.ShareDialogFragment;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.third.track.TrackInfo;
import util.StringUtils;

public class ShareAction2 {

    public void onShareClick(View view, FeedItemWrapper feedModelExtra, TrackInfo trackBundle) {
        MusicItem mediaItem = feedModelExtra.getFeedModel();
        // Returns silently if any of the three is empty. The cover is not checked and is passed as
        // it is.
        if (StringUtils.isEmpty(mediaItem.getShareTitle()) || StringUtils.isEmpty(mediaItem.getShareDesc()) || StringUtils.isEmpty(mediaItem.getShareUrl())) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", mediaItem.getShareUrl());
        bundle.putString("title", mediaItem.getShareTitle());
        bundle.putString("cover", mediaItem.getShareCover());
        bundle.putString("desc", mediaItem.getShareDesc());
        bundle.putString("code", mediaItem.getMusicCode());
        // The whole wrapper goes in under originData, so the dialog receives the full item, not
        // only the share fields.
        bundle.putSerializable("originData", feedModelExtra);
        // With a null trackBundle the four tracking keys are left out of the bundle entirely.
        if (trackBundle != null) {
            bundle.putString("current_url", trackBundle.getUrl());
            bundle.putString("referrer", trackBundle.getReferrer());
            bundle.putString("page_title", trackBundle.getPageTitle());
            bundle.putString("channel", trackBundle.getChannel());
        }
        final ShareDialogFragment fragment = ShareDialogFragment.newSimpleInstance(bundle, true);

        // Every callback is empty, so delete, ringtone, hide, top and download choices in this
        // dialog do nothing for this caller.
        fragment.setCallBack(new ShareDialogFragment.ShareActionCallback() {
            @Override
            public void onDelete() {
            }

            @Override
            public void onSetRing() {
            }

            @Override
            public void onHide() {
            }

            @Override
            public void onTop() {
            }

            @Override
            public void onDownload() {
            }
        });
        // The cast expects the view to live in a FragmentActivity. commitAllowingStateLoss lets
        // the dialog be added even after the activity's state is saved.
        FragmentManager fragmentManager = ((FragmentActivity) view.getContext()).getSupportFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.beginTransaction()
                    .add(fragment, fragment.getTag())
                    .commitAllowingStateLoss();
        }
    }
}
