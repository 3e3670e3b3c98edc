/*
 * Adapter holder for a publish draft row. bindData stores the draft and hands it to
 * PublishDraftSimplyView, and draft add or remove callbacks refresh that view only when the
 * incoming code matches the bound draft. Clicks from the view reach dispatchClick with the row's
 * current adapter position, and pause, resume and destroy go to HolderLifecycleHelper.
 */
package com.albevo.player.v2.ui.modules.music.holderv2;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.albevo.player.v2.ui.modules.music.feedv2.holder.FeedActionListener;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.HolderLifecycle;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.HolderLifecycleHelper;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import app.publish.db.PublishDraft;
import util.StringUtils;

public class PublishDraftSimplyHolder extends MultiTypeViewHolder<PublishDraft> implements HolderLifecycle, FeedActionListener {

    private final PublishDraftSimplyView view;

    protected PublishDraft feedModel;

    @Override
    public void onItemAdded(PublishDraft item) {
        // Reads the bound draft, so bindData must run first. An added draft refreshes only the
        // duration and upload status.
        if (StringUtils.equals(item.getCode(), feedModel.getCode())) {
            view.refreshUploadStatus(item);
        }
    }

    @Override
    public void onItemRemoved(PublishDraft item) {
        // A removed draft triggers the wider refresh of title, tags, duration and status.
        if (StringUtils.equals(item.getCode(), feedModel.getCode())) {
            view.refreshDraftInfo(item);
        }
    }

    public PublishDraftSimplyHolder(@NonNull Context context) {
        this(new PublishDraftSimplyView(context));
    }

    public PublishDraftSimplyHolder(@NonNull PublishDraftSimplyView feedCard) {
        super(feedCard);
        this.view = feedCard;
    }

    @Override
    public void bindData(@NonNull PublishDraft feedModel) {
        this.feedModel = feedModel;
        view.bindFeed(feedModel);
        // The position is read at click time, so a row moved since binding reports its current
        // index.
        view.setChildListener(v -> onChildClick(feedModel, v));
    }

    private void onChildClick(PublishDraft musicItem, View v) {
        dispatchClick(v, musicItem, getAdapterPosition());
    }

    @Override
    public void onAttached() {
        super.onAttached();
    }

    @Override
    public void onDetached() {
        super.onDetached();
    }

    @Override
    public void onDestroy() {
        HolderLifecycleHelper.dispatchDestroy(this);
    }

    @Override
    public void onPause() {
        HolderLifecycleHelper.dispatchPause(this);
    }

    @Override
    public void onResume() {
        HolderLifecycleHelper.dispatchResume(this);
    }
}
