/*
 * Holder for one row of a contribution ranking. It shows a medal image or a padded rank number
 * taken from the row's adapter position, then the avatar, nickname, formatted contribution value
 * and a strip of gift images. The rank comes from the position alone, so the adapter's item order
 * must be the ranking order.
 */
package com.albevo.player.v2.ui.rank.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.v2.business.note.model.ContributionListModel;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.widget.cornerimage.CornerImageView;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import java.util.List;

import util.ListUtils;

public class ContributionRankHolder extends MultiTypeViewHolder<ContributionListModel.ContributionItem> {

    private CornerImageView avatarView;
    private ImageView rankImageView;
    private TextView rankView;
    private TextView nicknameView;
    private TextView valueView;
    private LinearLayout giftContainer;
    /**
     * One layout params instance, sized from dimens in the constructor with a right margin, is
     * shared by every gift image this holder creates.
     */
    private LinearLayout.LayoutParams giftLayoutParams;

    public ContributionRankHolder(@NonNull View itemView) {
        super(itemView);
        int giftSize = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.mn_contribution_gift_width);
        int giftRightMargin = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.mn_contribution_gift_right_margin);
        avatarView = itemView.findViewById(R.id.item_contribution_avatar);
        rankView = itemView.findViewById(R.id.item_contribution_rank);
        nicknameView = itemView.findViewById(R.id.item_contribution_nickname);
        rankImageView = itemView.findViewById(R.id.item_contribution_rank_image);
        valueView = itemView.findViewById(R.id.item_contribution_value);
        giftContainer = itemView.findViewById(R.id.item_contribution_gift_container);
        giftLayoutParams = new LinearLayout.LayoutParams(giftSize, giftSize);
        giftLayoutParams.rightMargin = giftRightMargin;
    }


    /**
     * Turns a zero-based index into a rank of at least two characters. Index 3 gives "04", index 9
     * gives "10", and index 99 gives "100" with no padding.
     */
    private String formatRankNumber(int index) {
        String rankNumStr = String.valueOf(index + 1);
        if (rankNumStr.length() <= 1) {
            return "0" + rankNumStr;
        }
        return rankNumStr;
    }

    @Override
    public void bindData(@NonNull ContributionListModel.ContributionItem model) {
        int position = getAdapterPosition();
        // Positions 0 to 2 swap the number text for the first, second and third place drawables.
        // Every other position hides the image and shows the padded number, so a recycled row
        // always ends up in exactly one of the two modes.
        switch (position) {
            case 0:
                rankView.setVisibility(View.GONE);
                rankImageView.setVisibility(View.VISIBLE);
                rankImageView.setImageResource(R.drawable.ic_rank_first);
                break;
            case 1:
                rankView.setVisibility(View.GONE);
                rankImageView.setVisibility(View.VISIBLE);
                rankImageView.setImageResource(R.drawable.ic_rank_second);
                break;
            case 2:
                rankView.setVisibility(View.GONE);
                rankImageView.setVisibility(View.VISIBLE);
                rankImageView.setImageResource(R.drawable.ic_rank_third);
                break;
            default:
                rankView.setVisibility(View.VISIBLE);
                rankImageView.setVisibility(View.GONE);
                rankView.setText(formatRankNumber(position));
                break;
        }
        GlideImageHelper.loadAvatarWithColor(avatarView, model.getAvatarSmall());

        nicknameView.setText(model.getNickname());

        // The value is inserted into a format string resource rather than shown raw.
        valueView.setText(itemView.getContext().getString(R.string.mn_contribution_value_str, model.getContributionValue()));

        List<String> giftList = model.getGiftPics();
        if (ListUtils.isNotEmpty(giftList)) {
            giftContainer.setVisibility(View.VISIBLE);
            // The old gift views are cleared first; otherwise a recycled row would add its new
            // gifts after the previous row's.
            giftContainer.removeAllViews();
            for (String url : giftList) {
                ImageView imageView = new ImageView(itemView.getContext());
                imageView.setLayoutParams(giftLayoutParams);
                GlideImageHelper.loadAvatar(imageView, url);
                giftContainer.addView(imageView);
            }
        } else {
            // When the list check fails, the container is only hidden; any old gift views stay
            // inside it until the next non-empty bind clears them.
            giftContainer.setVisibility(View.GONE);
        }
    }
}
