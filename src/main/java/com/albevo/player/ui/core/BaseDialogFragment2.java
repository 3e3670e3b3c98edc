package com.albevo.player.ui.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrenex.base.worker.WorkPoolAgent;

/**
 * MVP dialog whose subclasses give only the content view; background work runs on the dialog's
 * worker, which delivers nothing once the dialog is destroyed.
 */
public abstract class BaseDialogFragment2 extends BaseDialogFragment {

    protected abstract View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * The content view sits in a frame of its own, the parent that subclasses may style (the reward
     * dialog clears its background); a content view kept from an earlier view moves to the new frame.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        View content = onCreateContentView(inflater, frame, savedInstanceState);
        if (content != null) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            frame.addView(content);
        }
        return frame;
    }

    public WorkPoolAgent workflow() {
        return getWorkerAgent();
    }
}
