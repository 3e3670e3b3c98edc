/*
 * Shows a download-type dialog and maps the chosen item to an audio or video download through
 * DownloadAction.downloadWithDialog, never as a share download.
 */
package com.albevo.player.v2.ui.video.holder.action;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.albevo.player.share.DownloadTypeDialog;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.third.track.TrackInfo;

public class DownloadMenuAction {
    public void showMenu(Context ctx, FeedItemWrapper wrapper, TrackInfo bundle) {
        DownloadTypeDialog dialog = DownloadTypeDialog.newInstance();
        dialog.setCallback(item -> handleMenuItem(ctx, wrapper, bundle, item));
        // The context must be a FragmentActivity for this cast to succeed.
        FragmentManager fm = ((FragmentActivity) ctx).getSupportFragmentManager();
        if (fm != null) {
            // commitAllowingStateLoss adds the dialog even after the activity has saved its state,
            // at the risk of it being dropped on restore.
            fm.beginTransaction().add(dialog, dialog.getTag()).commitAllowingStateLoss();
        }
    }

    private static void handleMenuItem(Context ctx, FeedItemWrapper wrapper, TrackInfo bundle, String item) {
        // Any string other than these two does nothing.
        switch (item) {
            case "download_audio":
                DownloadAction action = new DownloadAction();
                action.downloadWithDialog(ctx, wrapper, bundle, false, false);
                break;
            case "download_video":
                DownloadAction action2 = new DownloadAction();
                action2.downloadWithDialog(ctx, wrapper, bundle, false, true);
                break;
        }
    }
}
