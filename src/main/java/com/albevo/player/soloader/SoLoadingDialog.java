package com.albevo.player.soloader;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.player.v2.ui.publishv2.v4.dialog.MixProgressDialog;
import com.lanrenex.base.livemirror.LiveMirror;

import app.event.EventNames;

/**
 * Shows the download progress of the native libraries that SoLoaderManager posts, and closes
 * when they are loaded (100) or the download failed (-1).
 */
public class SoLoadingDialog extends MixProgressDialog {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LiveMirror.getInstance().observe(getViewLifecycleOwner(), EventNames.EVENT_SO_LOADER_PROGRESS, Integer.class, this::onProgress);
    }

    private void onProgress(Integer progress) {
        if (progress == null) {
            return;
        }
        if (progress == 100 || progress == -1) {
            dismissAllowingStateLoss();
            return;
        }
        setProgress(progress);
    }
}
