/*
 * Turns the feed row into a ranking row by inflating a rank layout and adding a two-digit position
 * number, a color for the position, and a music-note count for a chosen period. The superclass
 * constructor inflates the rank layout through getLayoutId before the extra views are found here.
 * bindRank must be called separately, after those lookups.
 */
package com.albevo.player.v2.ui.modules.music.holderv2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;

import com.albevo.fm.R;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;

import app.util4.ScreenUtils;
import util.StringUtils;

public class SimpleRankHolder extends SimpleFeedHolder {
    private final TextView musicNoteNum;
    private final TextView rankNumber;
    private final View headerNumBg;
    private final View headerBg;
    /**
     * Colors for the first, second and third place, with the fourth entry used for every later
     * place.
     */
    private final int[] rankColors = new int[4];

    public SimpleRankHolder(@NonNull Context context) {
        super(context);
        rankColors[0] = context.getResources().getColor(R.color.rank_first_color);
        rankColors[1] = context.getResources().getColor(R.color.rank_second_color);
        rankColors[2] = context.getResources().getColor(R.color.rank_thrid_color);
        rankColors[3] = context.getResources().getColor(R.color.colorD9);

        headerNumBg = findViewById(R.id.vHeaderNumBg);
        headerBg = findViewById(R.id.vHeaderBg);
        musicNoteNum = findViewById(R.id.tvMusicNoteNum);
        rankNumber = findViewById(R.id.tvRankNumber);
    }

    public void bindRank(String tabs, FeedItemWrapper wrapper, int index) {
        // An empty tab leaves the rank views exactly as they were last bound.
        if (StringUtils.isEmpty(tabs)) {
            return;
        }
        // Index 4 becomes "05" and index 11 becomes "12"; a rank under 10 gets a leading zero.
        int rank = index + 1;
        StringBuilder numBuilder = new StringBuilder();
        if (rank < 10) {
            numBuilder.append("0");
            numBuilder.append(rank);
        } else {
            numBuilder.append(rank);
        }

        rankNumber.setText(numBuilder.toString());
        // Clamping maps indexes 0 to 2 to the three place colors and any higher index to the
        // fourth.
        int color = rankColors[MathUtils.clamp(index, 0, rankColors.length - 1)];
        headerNumBg.setBackgroundTintList(ColorStateList.valueOf(color));
        // The cast requires the header's background to be a GradientDrawable; its color, corner
        // radius and the view's 0.1 alpha are set on every bind.
        GradientDrawable drawable = (GradientDrawable) headerBg.getBackground();
        drawable.setColor(color);
        drawable.setCornerRadius(ScreenUtils.dpToPx(6.0F));
        headerBg.setAlpha(0.1f);
        // 音符
        switch (tabs) {
            // The "total" tab reads the month-rank count, and an unknown tab leaves the count text
            // unchanged.
            case "daily":
                musicNoteNum.setText(wrapper.getFeedModel().getMusicalNoteNumRank());
                break;
            case "week":
                musicNoteNum.setText(wrapper.getFeedModel().getMusicalNoteNumWeekRank());
                break;
            case "total":
                musicNoteNum.setText(wrapper.getFeedModel().getMusicalNoteNumMonthRank());
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // Returns a constant, since this runs inside the superclass constructor before this
        // class's fields are set.
        return R.layout.item_feed_simply_rank;
    }
}
