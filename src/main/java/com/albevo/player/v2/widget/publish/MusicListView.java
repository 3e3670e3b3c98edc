/*
 * Stacks one MusicItemView per audio clip vertically and keeps the items list in the same order as
 * its child views. As a result, list index, child index and the index each item reports all agree.
 * The listener must be set before setAudios, because addItem hands it to each row when the row is
 * created; a listener set later does not reach existing rows. Likewise, setPostTypeDatas only
 * reaches rows that already exist, so it belongs after setAudios. Playback methods walk the list
 * and treat the row at the given index differently from the others.
 */
package com.albevo.player.v2.widget.publish;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bilibili.boxing.model.entity.impl.AudioMedia;
import com.albevo.player.v2.business.publish.model.PostChannelModel;

import java.util.ArrayList;
import java.util.List;

public class MusicListView extends LinearLayout {
    private Context context;
    /**
     * Mirrors the child views one to one. removeItem relies on this when it uses the same index
     * for both.
     */
    private List<MusicItemView> items = new ArrayList<MusicItemView>();
    MusicItemView.MusicItemListener listener;

    public MusicListView(Context context) {
        this(context, null);
    }

    public MusicListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initOrientation();
    }

    private void initOrientation() {
        setOrientation(VERTICAL);
    }

    /**
     * The listener is attached before bind, and the row is appended both as a child and to items,
     * which keeps the two in the same order.
     */
    private void addItem(int index, AudioMedia audioMedia) {
        MusicItemView musicItemView = new MusicItemView(context);
        musicItemView.setPostMulItemViewListener(listener);
        musicItemView.bind(audioMedia, index);
        addView(musicItemView);
        items.add(musicItemView);
    }

    /**
     * Both the views and the list are cleared before rebuilding, so indices restart at 0 and match
     * the positions in arrayList.
     */
    public void setAudios(ArrayList<AudioMedia> arrayList) {
        removeAllViews();
        items.clear();
        for (int i = 0; i < arrayList.size(); i++) {
            addItem(i, arrayList.get(i));
        }
    }

    public List<MusicItemView> getItemViews() {
        return items;
    }

    /**
     * Removes the row at the same index from the list and from the children, then renumbers the
     * rows that remain. For example, removing index 1 from rows 0, 1 and 2 leaves two rows
     * numbered 0 and 1, so later clicks report their new positions.
     */
    public void removeItem(int index) {
        items.remove(index);
        removeViewAt(index);
        for (int i = 0; i< items.size(); i++) {
            MusicItemView itemView = items.get(i);
            itemView.setIndex(i);
        }
    }

    /**
     * Only the row at currentPlayIndex shows the given time. Every other row is reset to 0, which
     * displays "00:00".
     */
    public void updateProgress(int currentPlayIndex, int time) {
        for (int i=0;i<items.size();i++){
            MusicItemView itemView = items.get(i);
            if (i == currentPlayIndex) {
                itemView.updateCurrentTime(time);
            } else {
                itemView.updateCurrentTime(0);
            }
        }
    }

    /**
     * Every row is shown as stopped, whatever index is passed.
     */
    public void setPauseUI(int currentPlayIndex) {
        for (int i=0;i<items.size();i++){
            MusicItemView itemView = items.get(i);
            itemView.showStopped();
        }
    }

    /**
     * Exactly one row shows the pause icon and a running wave, provided the index is in range; an
     * out-of-range index stops every row.
     */
    public void setPlayingUI(int currentPlayIndex) {
        for (int i=0;i<items.size();i++){
            MusicItemView itemView = items.get(i);
            if (i == currentPlayIndex) {
                itemView.showPlaying();
            } else {
                itemView.showStopped();
            }
        }
    }

    public void setPostMulItemViewListener(MusicItemView.MusicItemListener postMulItemViewListener) {
        this.listener = postMulItemViewListener;
    }

    public void setPostTypeDatas(List<PostChannelModel> postTypeDatas) {
        for (MusicItemView item:items) {
            item.setPostTypeDatas(postTypeDatas);
        }
    }
}
