package com.albevo.player.soloader;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.player.ui.core.BaseDialogFragment;
import com.lanrenex.base.livemirror.LiveMirror;

import app.event.EventNames;

/**
 * Shows the download progress of the native libraries that SoLoaderManager posts, and closes
 * when they are loaded (100) or the download failed (-1).
 */
public class SoLoadingDialog extends BaseDialogFragment {

    private ProgressBar progressBar;
    private TextView progressText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (24 * inflater.getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(inflater.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        layout.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressText = new TextView(inflater.getContext());
        progressText.setGravity(Gravity.CENTER);
        progressText.setText("0%");
        layout.addView(progressText);
        return layout;
    }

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
        progressBar.setProgress(progress);
        progressText.setText(progress + "%");
    }
}
