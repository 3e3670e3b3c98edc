/*
 * Holder for a ranked user row. It fills the shared profile block and switches between the give
 * and get labels by the page's note direction. It also shows a rank number, a signature, an age
 * badge and a gender icon. The last bound model is kept in currentModel.
 */
package com.albevo.player.v2.ui.rank.adapter.holder;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.mine.login.business.model.ProfileModel;
import com.albevo.player.v2.utils.glide.GlideImageHelper;

import util.StringUtils;

public class RankNormalHolder extends BaseRankHolder<ProfileModel> {

    protected ProfileModel currentModel;

    public RankNormalHolder(@NonNull View itemView) {
        super(itemView);
    }

    private void bindContent(@NonNull ProfileModel multiModel, View parent) {
        bindProfile(multiModel, parent, false);

        // Exactly one of the two labels is visible, chosen by the flag the adapter set.
        if (isReceiveMusicNote()) {
            parent.findViewById(R.id.tvGiveMusicNote).setVisibility(View.GONE);
            parent.findViewById(R.id.tvGetMusicNote).setVisibility(View.VISIBLE);
        } else {
            parent.findViewById(R.id.tvGiveMusicNote).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.tvGetMusicNote).setVisibility(View.GONE);
        }

        TextView tvRankNumber = parent.findViewById(R.id.tvRankNumber);
        // The rank is the adapter position plus 3, so position 1 shows "04" and position 7 shows
        // "10".
        int rankNumber = getAdapterPosition() + 3;
        StringBuilder stringBuilder = new StringBuilder();
        if (rankNumber < 10) {
            stringBuilder.append("0").append(rankNumber);
        } else {
            stringBuilder.append(rankNumber);
        }
        tvRankNumber.setText(stringBuilder.toString());

        TextView tvAge = parent.findViewById(R.id.tvAge);
        ImageView ivSex = parent.findViewById(R.id.ivSex);
        TextView tvIntroduce = parent.findViewById(R.id.tvIntroduce);
        String noSummary = itemView.getContext().getResources().getString(R.string.rank_no_summary);
        // A null model hides gender and age and shows the no-summary text. A blank signature falls
        // back to the same text.
        if (multiModel == null) {
            ivSex.setVisibility(View.GONE);
            tvAge.setVisibility(View.GONE);
            tvIntroduce.setText(noSummary);
        } else {
            String introduce = multiModel.getSignature();
            if (StringUtils.isEmpty(introduce)) {
                tvIntroduce.setText(noSummary);
            } else {
                tvIntroduce.setText(introduce);
            }

            String age = multiModel.getAge();
            // The age badge appears only when the age parses to zero or more, with -1 as the
            // fallback; otherwise it is hidden. Its background is cast to GradientDrawable and
            // refilled with a fixed colour.
            if (StringUtils.parseInt(age, -1) >= 0) {
                GradientDrawable gradientDrawable = (GradientDrawable) tvAge.getBackground();
                gradientDrawable.setColor(itemView.getContext().getResources().getColor(R.color.colorFA));
                tvAge.setVisibility(View.VISIBLE);
                tvAge.setText(itemView.getContext().getResources().getString(R.string.rank_age, age));
            } else {
                tvAge.setVisibility(View.GONE);
            }
            String sex = multiModel.getGender();
            // Gender "0" hides the icon, "1" shows the boy icon, and any other value shows the
            // girl icon.
            if (StringUtils.isEqual("0", sex)) {
                ivSex.setVisibility(View.GONE);
            } else {
                ivSex.setVisibility(View.VISIBLE);
                GlideImageHelper.loadResourceNoTransition(ivSex, StringUtils.isEqual("1", sex) ? R.drawable.rank_sex_boy : R.drawable.rank_sex_girl);
            }
        }
    }

    @Override
    public void bindData(@NonNull ProfileModel multiModel) {
        currentModel = multiModel;
        bindContent(multiModel, itemView);
    }
}
