/*
 * Swaps a draft-box item in the feed for a song fetched by name. replaceWithNamedSong shows a
 * loading dialog and asks the music domain for the replacement on a worker. The result goes to
 * replaceMusicItem, which puts the new slot into the adapter list and the current play list in
 * place of the old one and restarts playback if the current item changed. Errors close the dialog
 * and show API messages.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder.action;

import util.ListUtils;
import util.StringUtils;

import android.content.Context;

import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2;
import com.albevo.player.v2.widget.loading.LoadingDialog;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import app.player.exceptions.ApiException;

import app.model.SourceSlot;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐替换副作用委托。
 */
public class MusicReplaceAction {

    private final FeedAdapterV2 adapter;

    public MusicReplaceAction(FeedAdapterV2 adapter) {
        this.adapter = adapter;
    }

    public void replaceWithNamedSong(int position, FeedItemWrapper musicExtra, TrackInfo trackInfo, String name) {
        // Only draft-box items with a non-empty name can be replaced; anything else returns before
        // the dialog appears.
        if (StringUtils.isEmpty(name) || musicExtra == null || !musicExtra.getFeedModel().isDraftBox()) {
            return;
        }
        MusicItem musicModel = musicExtra.getFeedModel();
        Context context = adapter.getContext();

        LoadingDialog dialog = LoadingDialog.newInstance();
        dialog.showDialog(context);

        WorkPoolAgent.getInstance()
                .task(() -> fetchSongByName(musicModel, name))
                .onSuccess(music -> replaceMusicItem(dialog, position, music))
                .onError(e -> onReplaceError(dialog, e))
                .apply();
    }

    /**
     * The loading dialog is closed first so it goes away even when the position has gone stale and
     * nothing else happens.
     */
    private void replaceMusicItem(LoadingDialog loadingDialog, int position, SourceSlot newSourceSlot) {
        loadingDialog.dismissAllowingStateLoss();
        if (!ListUtils.isValidIndex(adapter.getItems(), position)) {
            return;
        }
        SourceSlot oldSourceSlot = adapter.getItems().get(position);
        SourceSlot oldCurrentSourceSlot = null;
        MusicQueue oldPlayList = PlayListController.getInstance().getCurrentPlayList();
        if (oldPlayList != null) {
            oldCurrentSourceSlot = oldPlayList.getCurrentModel();
            if (newSourceSlot != null) {
                List<SourceSlot> newPlayList = new ArrayList<>();
                newPlayList.add(newSourceSlot);
                // The new slot is prepended under the current play list's refresh id before the
                // old slot is removed below, so the size check after removal counts it.
                PlayListController.getInstance().prependModels(oldPlayList.getRefreshId(), newPlayList);
            }
        }

        adapter.getItems().remove(position);

        // A replacement takes the same row and is rebound in place. With no replacement the row is
        // removed and the rows after it are rebound, or the whole list refreshes once it is empty.
        if (newSourceSlot != null) {
            adapter.getItems().add(position, newSourceSlot);
            adapter.notifyItemChanged(position);
        } else if (ListUtils.isNotEmpty(adapter.getItems())) {
            adapter.notifyItemRangeChanged(position, adapter.getItemCount() - position);
            adapter.notifyItemRemoved(position);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Zero or less remaining slots turns off the player controls. Otherwise playback switches
        // when the current model differs by identity from the one read before the change.
        int currentPlaySourceSlot1 = PlayListController.getInstance().removeModelAndGetSize(oldSourceSlot);
        if (currentPlaySourceSlot1 <= 0) {
            LiveMirror.getInstance().post("click_play_control_del_all", true);
            PlayerFacade.getInstance().setNotifyControl(false);
        } else {
            SourceSlot newCurrentModel = PlayListController.getInstance().getCurrentPlayList().getCurrentModel();
            if (oldCurrentSourceSlot != newCurrentModel) {
                FeedItemWrapper extra = (FeedItemWrapper) newCurrentModel.getSource();
                PlayerFacade.getInstance().play(extra);
            }
        }
    }

    /**
     * Looks up the replacement by the old item's code and the typed name; runs on the worker
     * thread.
     */
    private static SourceSlot fetchSongByName(MusicItem musicModel, String name) {
        return DomainFacade.getInstance().getDomainFactory().musicDomain().replaceByName(musicModel.getCode(), name);
    }

    /**
     * Only ApiException messages reach the user; the chain gets false in every case.
     */
    private boolean onReplaceError(LoadingDialog loadingDialog, Throwable e) {
        loadingDialog.dismissAllowingStateLoss();
        if (e instanceof ApiException) {
            ToastUtils.show(adapter.getContext(), e.getMessage());
        }
        return false;
    }
}
