/*
 * Lists local audio files and keeps a click-toggled selection of them, in the order they were
 * picked. The selection is capped at nine unless setUnlimitedQuantity(true) is called.
 * getSelectedAudios returns the adapter's own list, not a copy.
 */
package com.albevo.player.v2.ui.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bilibili.boxing.model.entity.impl.AudioMedia;
import com.albevo.fm.R;
import com.albevo.player.v2.ui.publish.holder.AudioMediaHolder;
import com.albevo.player.v2.utils.FileUtils;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;

import java.util.ArrayList;

public class LocalAudioAdapter extends SingleTypeAdapter<AudioMedia, AudioMediaHolder> {

    private boolean unlimitedQuantity;
    private final Context context;

    public LocalAudioAdapter(Context context) {
        super(context);
        this.context = context;
    }

    private static final int MAX_SELECT_COUNT = 9;
    private final ArrayList<AudioMedia> selectedAudios = new ArrayList<>();

    @Override
    protected AudioMediaHolder createContentViewHolder(@NonNull @org.jetbrains.annotations.NotNull ViewGroup viewGroup, int type) {
        View inflate = LayoutInflater.from(getContext())
                .inflate(R.layout.holder_local_audio, viewGroup, false);
        return new AudioMediaHolder(inflate);
    }

    @Override
    protected void onItemClick(View itemView, AudioMedia itemData, int position) {
        // Clicks are refused with a file-error toast when FileUtils reports zero or fewer
        // available bytes for the item's c() value.
        if (FileUtils.getAvailableBytes(itemData.c()) <= 0) {
            ToastUtils.showToastRes(context, R.string.file_error);
            return;
        }
        // The cap only blocks additions. A click on an item whose w() is already true still
        // passes, so with nine picked the user can deselect but not pick a tenth.
        if (!itemData.w() && !unlimitedQuantity && selectedAudios.size() >= MAX_SELECT_COUNT) {
            ToastUtils.showToastRes(context, R.string.atmost_9_audioes);
            return;
        }
        // The flag is flipped first, and selectedAudios is then updated from the new value so the
        // list matches the flags.
        itemData.C(!itemData.w());
        notifyItemChanged(position);
        if (itemData.w()) {
            selectedAudios.add(itemData);
        } else {
            selectedAudios.remove(itemData);
        }
    }

    public ArrayList<AudioMedia> getSelectedAudios() {
        return selectedAudios;
    }

    public void setUnlimitedQuantity(boolean unlimitedQuantity) {
        this.unlimitedQuantity = unlimitedQuantity;
    }
}
