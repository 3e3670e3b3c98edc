/*
 * Feed adapter for ranking pages. As each ranking holder is created, it passes in two page-wide
 * settings: the music-note direction flag and the rank type string. It also adds a profile jump
 * for profile rows on top of the parent's click handling. Both settings are final and fixed at
 * construction, so changing them needs a new adapter.
 */
package com.albevo.player.v2.ui.rank.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.model.MultiValue;

import com.albevo.player.manager.musicV2.RefreshIdHolder;
import com.albevo.player.mine.login.business.model.ProfileModel;
import com.albevo.player.mine.profile.ui.activity.ProfileDetailActivity;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2;
import com.albevo.player.v2.ui.modules.music.holderv2.RankSimplyFeedHolder;
import com.albevo.player.v2.ui.rank.adapter.holder.BaseRankHolder;
import com.albevo.player.v2.ui.rank.adapter.holder.RankFeedHolder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;

public class RankFeedAdapter extends FeedAdapterV2 {

    private final boolean receiveMusicNote;
    private final String rankType;

    public RankFeedAdapter(Context context, ViewHolderFactory multiFactory, RefreshIdHolder uiDataFlag, TrackInfo trackBundle, String rankType, boolean isReceviceMusicNote
    ) {
        super(context, multiFactory, uiDataFlag, trackBundle);
        this.receiveMusicNote = isReceviceMusicNote;
        this.rankType = rankType;
    }

    @Override
    protected MultiTypeViewHolder createContentViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        MultiTypeViewHolder viewHolder = super.createContentViewHolder(viewGroup, viewType);
        // These are separate ifs rather than else-if, so a holder that matches more than one type
        // gets every setting that applies. Holders of other types are returned as the parent built
        // them.
        if (viewHolder instanceof BaseRankHolder) {
            ((BaseRankHolder) viewHolder).setReceiveMusicNote(receiveMusicNote);
        }
        if (viewHolder instanceof RankFeedHolder) {
            ((RankFeedHolder) viewHolder).setRankType(rankType);
        }

        if (viewHolder instanceof RankSimplyFeedHolder) {
            ((RankSimplyFeedHolder) viewHolder).setRankType(rankType);
        }
        return viewHolder;
    }

    @Override
    protected void onItemClick(View itemView, MultiValue multiValue, int position) {
        // The parent's click handling always runs first. A profile screen then opens only for
        // ProfileModel rows, and placeholder rows flagged by isFakeMan open nothing.
        super.onItemClick(itemView, multiValue, position);
        if (multiValue instanceof ProfileModel) {
            ProfileModel model = (ProfileModel) multiValue;
            if (!model.isFakeMan()) {
                ProfileDetailActivity.startActivity(itemView.getContext(), model.getUid());
            }
        }
    }
}
