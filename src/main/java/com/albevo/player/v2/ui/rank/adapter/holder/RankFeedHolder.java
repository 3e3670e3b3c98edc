/*
 * Feed card holder for ranked tracks. After the parent binds the card, it adds a two-digit rank
 * label and colours the rank badge and header by place. It then shows one of three music-note
 * counts, chosen by the rank type string. The rank type has to be set before the first bind, as
 * RankFeedAdapter does on creation, because the switch reads it directly.
 */
package com.albevo.player.v2.ui.rank.adapter.holder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;

import com.albevo.fm.R;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.BaseMusicFeedHolder;
import com.albevo.player.v2.widget.feed.BaseFeedLayout;

import app.util4.ScreenUtils;

public class RankFeedHolder extends BaseMusicFeedHolder {

    /**
     * Colours for first, second and third place, plus one colour shared by every later place.
     */
    private final int[] rankColors = new int[4];
    private String rankType;
    private final View numBgView;
    private final View headerBgView;
    private final TextView musicNoteNumView;
    private final TextView rankNumberView;

    public RankFeedHolder(Context context, View itemView) {
        super(context, itemView);
        rankColors[0] = context.getResources().getColor(R.color.rank_first_color);
        rankColors[1] = context.getResources().getColor(R.color.rank_second_color);
        rankColors[2] = context.getResources().getColor(R.color.rank_thrid_color);
        rankColors[3] = context.getResources().getColor(R.color.colorD9);

        numBgView = itemView.findViewById(R.id.vHeaderNumBg);
        headerBgView = itemView.findViewById(R.id.vHeaderBg);
        musicNoteNumView = itemView.findViewById(R.id.tvMusicNoteNum);
        rankNumberView = itemView.findViewById(R.id.tvRankNumber);
    }

    @Override
    protected BaseFeedLayout createFeedView(View itemView) {
        return itemView.findViewById(R.id.rankFeedItemCard);
    }

    @Override
    public void bindData(@NonNull FeedItemWrapper multiModel) {
        super.bindData(multiModel);
        int position = getAdapterPosition();

        // Position 0 is rank 1 and shows "01"; position 11 shows "12".
        int rankNumber = position + 1;
        StringBuilder stringBuilder = new StringBuilder();
        if (rankNumber < 10) {
            stringBuilder.append("0").append(rankNumber);
        } else {
            stringBuilder.append(rankNumber);
        }
        rankNumberView.setText(stringBuilder.toString());

        // Clamping maps positions 0, 1 and 2 to the podium colours and every position from 3 up to
        // the fourth colour. For example, position 7 uses index 3.
        int color = rankColors[MathUtils.clamp(position, 0, 3)];
        numBgView.setBackgroundTintList(ColorStateList.valueOf(color));
        // The header background must be a GradientDrawable for this cast. Its fill and 6dp corners
        // are reset on every bind, and the 10% alpha on the whole view keeps the tint faint.
        GradientDrawable gradientDrawable = (GradientDrawable) headerBgView.getBackground();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(ScreenUtils.dpToPx(6));
        headerBgView.setAlpha(0.1f);

        // "daily", "week" and "total" read the day, week and month note counts. Any other string
        // leaves the text from the previous bind.
        switch (rankType) {
            case "daily":
                musicNoteNumView.setText(multiModel.getFeedModel().getMusicalNoteNumRank());
                break;
            case "week":
                musicNoteNumView.setText(multiModel.getFeedModel().getMusicalNoteNumWeekRank());
                break;
            case "total":
                musicNoteNumView.setText(multiModel.getFeedModel().getMusicalNoteNumMonthRank());
                break;
        }
    }

    public String getRankType() {
        return rankType;
    }

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }
}
