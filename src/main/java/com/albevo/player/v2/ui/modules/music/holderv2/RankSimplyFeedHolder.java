/*
 * Rank-row holder that reuses SimplyFeedHolder's binding on a SimpleRankHolder view, then adds the
 * rank display using a type set by the owner.
 */
package com.albevo.player.v2.ui.modules.music.holderv2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.albevo.player.v2.business.media.model.FeedItemWrapper;

public class RankSimplyFeedHolder extends SimplyFeedHolder {

    private String rankType;

    public RankSimplyFeedHolder(Context context) {
        super(new SimpleRankHolder(context));
    }

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    @Override
    public void bindData(@NonNull FeedItemWrapper feedModelExtra) {
        super.bindData(feedModelExtra);
        // Runs after the base bind and uses the position at bind time. A rank type that was never
        // set is passed as null.
        if (itemView instanceof SimpleRankHolder) {
            ((SimpleRankHolder) itemView).bindRank(rankType, feedModelExtra, getAdapterPosition());
        }
    }

}
