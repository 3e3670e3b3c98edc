/*
 * Renders one ranked hot-search row: the rank comes from the adapter position, the keyword and
 * optional mark come from the HotWord, and the colors depend on both the rank and the mark.
 */
package com.albevo.player.main.search.ui.holder;

import util.StringUtils;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import app.util4.ScreenUtils;
import model2.SearchSuggest;

public class HotSearchViewHolder extends MultiTypeViewHolder<SearchSuggest.HotWord> {

    private final TextView sortView;
    private final TextView nameView;
    private final TextView tagView;
    /**
     * The tag's corner radius is converted from 2dp to pixels once per holder, not on every bind.
     */
    private final int cornerRadius;

    private static final String NEW_TAG = "新";

    public HotSearchViewHolder(View itemView) {
        super(itemView);
        sortView = itemView.findViewById(R.id.tvSort);
        nameView = itemView.findViewById(R.id.tvName);
        tagView = itemView.findViewById(R.id.tvTag);
        cornerRadius = ScreenUtils.dpToPx(2.0F);
    }

    @Override
    public void bindData(@NonNull SearchSuggest.HotWord hotModel) {
        // Adapter positions start at zero, so positions 0 to 2 get the highlight color and show
        // ranks 1 to 3.
        int realPosition = getAdapterPosition();
        sortView.setTextColor(realPosition < 3 ? Color.parseColor("#FF3A3A") : Color.parseColor("#666666"));
        sortView.setText(String.valueOf(realPosition + 1));
        nameView.setText(hotModel.getKeyword());
        tagView.setText(hotModel.getMark());
        // Visibility is set both ways because recycled holders keep state from an earlier row; a
        // null or empty mark hides the tag.
        tagView.setVisibility(StringUtils.isEmpty(hotModel.getMark()) ? View.GONE : View.VISIBLE);
        // Only a mark equal to NEW_TAG gets the orange scheme and every other mark is red; the
        // background color repeats the text color with two leading alpha hex digits, giving a
        // faint tint.
        boolean isNew = StringUtils.equals(hotModel.getMark(), NEW_TAG);
        tagView.setTextColor(isNew ? Color.parseColor("#FF832B") : Color.parseColor("#FF3A3A"));
        tagView.setBackground(new ShapeBuilder.Builder(0)
                .setCornerRadius(cornerRadius)
                .setSolidColor(Color.parseColor(isNew ? "#14FF832B" : "#14FF3A3A"))
                .build());
    }
}
