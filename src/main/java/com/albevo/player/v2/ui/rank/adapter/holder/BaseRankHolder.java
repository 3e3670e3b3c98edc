/*
 * Base for ranking list holders. It stores whether the page shows received or given music notes,
 * fills a profile block (avatar, pendant, name, note count) from a ProfileModel, and forwards
 * pause, resume and destroy to HolderLifecycleHelper. Subclasses call bindProfile from their own
 * bindData and can override bindAvatarWidget to change how the pendant is drawn.
 */
package com.albevo.player.v2.ui.rank.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.model.MultiValue;
import app.util4.ScreenUtils;

import com.albevo.fm.R;
import com.albevo.player.mine.login.business.model.ProfileModel;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.HolderLifecycle;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.HolderLifecycleHelper;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.widget.cornerimage.CornerImageView;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

public abstract class BaseRankHolder<T extends MultiValue> extends MultiTypeViewHolder<T> implements HolderLifecycle {

    /**
     * Set by the adapter right after the holder is created; it reads false until then.
     */
    private boolean receiveMusicNote;

    public BaseRankHolder(@NonNull View itemView) {
        super(itemView);
    }

    public boolean isReceiveMusicNote() {
        return receiveMusicNote;
    }

    /**
     * Hook that bindProfile calls only for real users; by default it loads the pendant URL with
     * the memory cache skipped.
     */
    protected void bindAvatarWidget(@NonNull ProfileModel multiModel, ImageView ivAvatarWidget) {
        GlideImageHelper.loadSkipMemoryCache(ivAvatarWidget, multiModel.getAvatarPendant());
    }

    public void setReceiveMusicNote(boolean receiveMusicNote) {
        this.receiveMusicNote = receiveMusicNote;
    }

    /**
     * Views are found inside parent, not itemView, so one holder can fill several profile blocks
     * that share the same ids.
     */
    public void bindProfile(@NonNull ProfileModel multiModel, View parent, boolean isTop) {
        CornerImageView ivAvatar = parent.findViewById(R.id.ivAvatar);
        ImageView ivAvatarWidget = parent.findViewById(R.id.ivAvatarWidget);
        TextView tvName = parent.findViewById(R.id.tvName);
        TextView tvMusicNoteNum = parent.findViewById(R.id.tvMusicNoteNum);
        View noDataViewMusicNoteNum = parent.findViewById(R.id.noDataViewMusicNoteNum);
        if (isTop) {
            // Top blocks push the note count down by the font descent; non-top calls leave the
            // translation unchanged.
            tvMusicNoteNum.setTranslationY(tvMusicNoteNum.getPaint().getFontMetrics().descent);
        }
        // A placeholder profile gets the default avatar, no pendant image, the waiting text, and
        // the no-data view in place of the count. Each branch sets both visibilities, so a
        // recycled view never keeps the other branch's state.
        if (multiModel.isFakeMan()) {
            GlideImageHelper.loadResourceNoTransition(ivAvatar, R.drawable.rank_default);
            ivAvatarWidget.setImageBitmap(null);
            tvName.setText(itemView.getContext().getResources().getString(R.string.rank_wait_someone));
            tvMusicNoteNum.setVisibility(View.GONE);
            noDataViewMusicNoteNum.setVisibility(View.VISIBLE);
        } else {
            GlideImageHelper.loadRoundedWithPlaceholderId(ivAvatar, multiModel.getAvatarSmall(), R.drawable.rank_default, ScreenUtils.dpToPx(6));
            bindAvatarWidget(multiModel, ivAvatarWidget);
            tvName.setText(multiModel.getNickname());
            tvMusicNoteNum.setVisibility(View.VISIBLE);
            noDataViewMusicNoteNum.setVisibility(View.GONE);
            tvMusicNoteNum.setText(multiModel.getMusicalNoteNumRank());
        }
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
