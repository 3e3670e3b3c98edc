package com.albevo.player.ui.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrenex.base.worker.WorkPoolAgent;

/**
 * MVP dialog whose subclasses give only the content view; background work runs on the dialog's
 * worker, which delivers nothing once the dialog is destroyed.
 */
public abstract class BaseDialogFragment2 extends BaseDialogFragment {

    protected abstract View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onCreateContentView(inflater, container, savedInstanceState);
    }

    public WorkPoolAgent workflow() {
        return getWorkerAgent();
    }
}
