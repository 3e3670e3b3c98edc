/*
 * Lists audio items with two separate actions per row: tapping the body toggles selection, and
 * tapping the play icon previews the item through the shared AudioPlayerImpl. Selection is held in
 * a CopyOnWriteArrayList and checked against the nine-item cap only in normal mode. Each accepted
 * change is announced on LiveMirror under eventKey. Playback is tracked through a single
 * playingPosition, and stopPlaying pauses the preview and resets it.
 */
package com.albevo.player.v2.ui.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bilibili.boxing.model.entity.impl.AudioMedia;
import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.v2.ui.publish.holder.QuickPublishAudioHolder;
import com.albevo.player.v2.utils.FileUtils;
import com.albevo.player.v2.utils.publish.AudioPlayerImpl;
import com.albevo.player.v2.utils.publish.PublishConfig;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;
import util.ListUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocalAudioPlayAdapter extends SingleTypeAdapter<AudioMedia, SingleViewHolder<AudioMedia>> {
    private static final int DEFAULT_VIEW_TYPE = 0;
    private static int MAX_SELECT_COUNT = 9;
    private final List<AudioMedia> selectedAudios = new CopyOnWriteArrayList<>();
    private AudioPlayerImpl mediaPlayerHolder;
    /**
     * Adapter index of the row whose preview was last started; -1 means none.
     */
    private int playingPosition = -1;
    private final boolean showQuickPublish;
    private boolean onlineMode;
    private String eventKey;
    private boolean normalMode;


    /**
     * Local mode with the default event key, and normalMode off, so selections are not capped.
     */
    public LocalAudioPlayAdapter(Context context, AudioPlayerImpl mediaPlayerHolder, boolean showQuickPublish) {
        this(context, mediaPlayerHolder, showQuickPublish, false, "local_audio_select_change", false);
    }


    public LocalAudioPlayAdapter(Context context, AudioPlayerImpl mediaPlayerHolder, boolean showQuickPublish, boolean isNormal) {
        this(context, mediaPlayerHolder, showQuickPublish, false, "local_audio_select_change", isNormal);
    }

    public LocalAudioPlayAdapter(Context context, AudioPlayerImpl mediaPlayerHolder, boolean showQuickPublish, boolean isOnLine, String eventKey, boolean isNormal) {
        super(context);
        this.mediaPlayerHolder = mediaPlayerHolder;
        this.showQuickPublish = showQuickPublish;
        this.onlineMode = isOnLine;
        this.eventKey = eventKey;
        this.normalMode = isNormal;
    }

    @Override
    protected SingleViewHolder<AudioMedia> createContentViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View inflate = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.holder_local_audio_v2, viewGroup, false);
        return new QuickPublishAudioHolder(inflate, showQuickPublish);
    }

    @Override
    public int getItemViewType(int position) {
        return DEFAULT_VIEW_TYPE;
    }

    private void toggleSelect(View view, AudioMedia audioMedia, int position) {
        // In online mode the available-bytes check is skipped entirely.
        if (FileUtils.getAvailableBytes(audioMedia.c()) <= 0 && !onlineMode) {
            ToastUtils.showToastRes(view.getContext(), R.string.file_error);
            return;
        }
        if (normalMode && !audioMedia.w() && selectedAudios.size() >= MAX_SELECT_COUNT) {
            ToastUtils.showToastRes(view.getContext(), R.string.atmost_9_audioes);
            return;
        }
        audioMedia.C(!audioMedia.w());
        // PublishConfig chooses between a full refresh and a partial update of just this row with
        // the "select" payload.
        if (PublishConfig.Companion.getInstance().shouldRefreshAll()) {
            notifyDataSetChanged();
        } else {
            notifyItemChanged(position, "select");
        }
        if (audioMedia.w()) {
            selectedAudios.add(audioMedia);
        } else {
            selectedAudios.remove(audioMedia);
        }
        // Posts true under eventKey after every accepted toggle, whether it selected or
        // deselected.
        LiveMirror.getInstance().post(eventKey,true);
    }

    /**
     * Any playback in PlayerFacade is toggled first when it reports playing, before this row's
     * preview state changes.
     */
    private void togglePlay(View view, AudioMedia audioMedia, int position) {
        if (PlayerFacade.getInstance()
                .isPlaying()) {
            PlayerFacade.getInstance()
                    .toggle();
        }
        audioMedia.J(!audioMedia.y());

        // Same row: the flipped flag chooses between startPlayback and pause. Different row: if
        // playingPosition is 2 and row 5 is tapped, row 2 gets J(false) and is refreshed,
        // playingPosition becomes 5, and loadUrl receives row 5's c() value.
        if (playingPosition == position) {
            if (audioMedia.y()) {
                mediaPlayerHolder.startPlayback(true);
            } else {
                mediaPlayerHolder.pause();
            }
            notifyItemChanged(playingPosition, "play");
        } else {
            if (ListUtils.isValidIndex(getItems(), playingPosition)) {
                getItems().get(playingPosition).J(false);
                notifyItemChanged(playingPosition, "play");
            }
            playingPosition = position;
            notifyItemChanged(playingPosition, "play");
            mediaPlayerHolder.loadUrl(audioMedia.c());
        }
    }

    @Override
    protected void onChildClick(View view, AudioMedia itemData, int position) {
        if (view.getId() == R.id.iv_play) {
            // 列表播放
            togglePlay(view, itemData, position);
        } else if (view.getId() == R.id.body) {
            // 列表选择
            toggleSelect(view, itemData, position);
        }
    }

    public void stopPlaying() {
        // isValidIndex skips the pause when the position is -1 or no longer in the list. The
        // position is reset to -1 either way.
        if (ListUtils.isValidIndex(getItems(), playingPosition)) {
            getItems().get(playingPosition).J(false);
            notifyItemChanged(playingPosition, "play");
            mediaPlayerHolder.pause();
        }
        playingPosition = -1;
    }

    public List<AudioMedia> getSelectedAudios() {
        return selectedAudios;
    }
}
