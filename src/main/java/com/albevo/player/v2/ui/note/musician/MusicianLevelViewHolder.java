/*
 * Draws one card of a musician grade carousel for a single MusicianGrade. The constructor sizes
 * the card from the screen width and gives the "current" badge a gradient background. The carousel
 * sets selectedPosition through setSelectedPosition, and bindData uses it for the tint colour and
 * the progress position. bindData loads the card and tag images, then compares the card's level
 * with the user's current level to pick one of four states: no level yet, level already passed,
 * level not yet reached, or the current level. Each state sets which tips are visible, the
 * progress value and the progress text. Taps on the upgrade link go out through dispatchClick.
 */
package com.albevo.player.v2.ui.note.musician;

import util.StringUtils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util4.ScreenUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.albevo.fm.R;
import com.albevo.player.v2.business.note.model.MusicianGrade;
import com.albevo.player.v2.ui.note.musician.widget.SimpleGradeProgressView;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

import org.jetbrains.annotations.NotNull;

public class MusicianLevelViewHolder extends SingleViewHolder<MusicianGrade> {

    /**
     * Levels from MAX_LEVEL up have no progress row. Many branches below test the literal 9, which
     * is MAX_LEVEL - 1.
     */
    private static final int MAX_LEVEL = 10;
    /**
     * Indexed by level - 1, so bindData only works for levels 1 through 12; any other level
     * indexes outside the array.
     */
    private static final int[] LEVEL_ICONS = {
            R.drawable.ic_musician_1,//1
            R.drawable.ic_musician_2,
            R.drawable.ic_musician_3,
            R.drawable.ic_musician_4,
            R.drawable.ic_musician_5,
            R.drawable.ic_musician_6,//6
            R.drawable.ic_musician_7,
            R.drawable.ic_musician_8,
            R.drawable.ic_musician_9,//9

            R.drawable.ic_musician_10,//10
            R.drawable.ic_musician_11,
            R.drawable.ic_musician_12,
    };
    /**
     * Nine tints for the start and end level labels, indexed by selectedPosition. Its length also
     * sets the clamp in setSelectedPosition.
     */
    private static final int[] LEVEL_COLORS = {
            Color.parseColor("#7D8191"),
            Color.parseColor("#A27745"),
            Color.parseColor("#867997"),
            Color.parseColor("#D79F2A"),
            Color.parseColor("#5993A9"),
            Color.parseColor("#516FB0"),
            Color.parseColor("#65589F"),
            Color.parseColor("#AE4331"),
            Color.parseColor("#623EAD"),
    };
    /**
     * Two gradient stops for the "current" badge background, applied once in the constructor.
     */
    private static final int[] GRADIENT_COLORS = {
            Color.parseColor("#46433E"),
            Color.parseColor("#262521"),
    };

    @Override
    public void bindData(@NonNull MusicianGrade model) {
        GlideImageHelper.loadWithTransformAndPlaceholder(cardView, model.getLevelCardImage(), new FitCenter(), 0);
        GlideImageHelper.loadWithTransformAndPlaceholder(levelTagView, model.getTagImg(), new CenterCrop(), 0);
        int level = model.getLevel();
        // These flags compare the card's level with the user's. A user with no level (0 or less)
        // is handled first by the currentLevel branch, even though unlocked is also true for every
        // positive level then.
        boolean locked = level < model.getCurrentLevel();
        boolean unlocked = level > model.getCurrentLevel();
        boolean currentLevel = model.getCurrentLevel() <= 0;
        boolean isCurrent = level == model.getCurrentLevel();
        currentView.setVisibility(isCurrent ? View.VISIBLE : View.INVISIBLE);
        String trend = model.getTrend();
        // Only the current card gets a trend arrow. "up" chooses the up arrow, and any other
        // non-empty value chooses the down arrow.
        if (isCurrent && StringUtils.isNotEmpty(trend)) {
            currentView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, StringUtils.equals(trend, "up") ? R.drawable.icon_arrow_up_level : R.drawable.icon_arrow_down_level, 0);
            currentView.setCompoundDrawablePadding(ScreenUtils.dpToPx(2.0F));
        }

        tips1View.setVisibility(View.GONE);//根据每一个的状态，展示倒数第二行文案。
        // tips1View is GONE, so it frees its space, while tipsView only goes INVISIBLE and keeps
        // its space. Each branch below turns at most one of them back on.
        tipsView.setVisibility(View.INVISIBLE);
        levelNumView.setImageResource(LEVEL_ICONS[level - 1]);

        String levelStart = startLevelView.getContext().getResources().getString(R.string.v_num, level);
        String levelEnd = startLevelView.getContext().getResources().getString(R.string.v_num, level + 1);
        // Levels 1–9 show the "from → to" row. For example, level 3 shows the v_num text for 3 and
        // for 4. The level-9 branches below hide this row again.
        if (level < MAX_LEVEL) {
            progressView.setVisibility(View.VISIBLE);
            startLevelView.setVisibility(View.VISIBLE);
            endLevelView.setVisibility(View.VISIBLE);
            // pos indexes LEVEL_COLORS, which has 9 entries. A value of 9 or more falls back to
            // the first colour.
            int pos = selectedPosition >= 9 ? 0 : selectedPosition;
            int tintColor = LEVEL_COLORS[pos];
            startLevelView.setTextColor(tintColor);
            endLevelView.setTextColor(tintColor);
            startLevelView.setText(levelStart);
            endLevelView.setText(levelEnd);
            progressView.setPosition(selectedPosition);
        } else {
            progressView.setVisibility(View.INVISIBLE);
            startLevelView.setVisibility(View.INVISIBLE);
            endLevelView.setVisibility(View.INVISIBLE);
        }


        // The user has no level yet. Every card shows an empty bar and the "not a musician" tip,
        // placed in tips1View above level 9 and in tipsView otherwise.
        if (currentLevel) {
            progressView.setProgress(0);

            if (level > 9) {
                tips1View.setVisibility(View.VISIBLE);
                tips1View.setText(itemView.getContext().getString(R.string.your_not_musician));
            } else {
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText(itemView.getContext().getString(R.string.your_not_musician));
            }

            if (level >= MAX_LEVEL - 1) {
                this.progressTextView.setText(itemView.getContext().getString(R.string.promote_growing_up_max_up_12));
            } else {
                // The white span starts at the fixed character offset 5, so the formatted resource
                // must put the current value there. For example, a current value of 120 colours
                // characters 5 to 7.
                String progressText = itemView.getContext().getString(R.string.musician_grade_upgrade_progress, model.getCurrentIntegrate(), model.getNextIntegrate());
                SpannableString ss = new SpannableString(progressText);
                // highlights the current integral inside the progress text
                ss.setSpan(new ForegroundColorSpan(Color.WHITE), 5, 5 + String.valueOf(model.getCurrentIntegrate()).length(), 0);
                progressTextView.setText(ss);
            }
        } else if (locked) {
            progressView.setProgress(100);

            if (level == 9) {
                progressView.setVisibility(View.INVISIBLE);
                startLevelView.setVisibility(View.INVISIBLE);
                endLevelView.setVisibility(View.INVISIBLE);
                progressTextView.setText(itemView.getContext().getString(R.string.promote_growing_up_max_up_12));
                tips1View.setVisibility(View.VISIBLE);
                tips1View.setText(itemView.getContext().getString(R.string.grand_total_integral, model.getCurrentIntegrate()));
            } else if (level < 9) {
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText(itemView.getContext().getString(R.string.your_achieve_level));
                String progressText = itemView.getContext().getString(R.string.musician_grade_upgrade_progress, model.getCurrentIntegrate(), model.getNextIntegrate());
                SpannableString ss = new SpannableString(progressText);
                ss.setSpan(new ForegroundColorSpan(Color.WHITE), 5, 5 + String.valueOf(model.getCurrentIntegrate()).length(), 0);
                progressTextView.setText(ss);
            } else {
                tips1View.setVisibility(View.VISIBLE);
                tips1View.setText(itemView.getContext().getString(R.string.current_growing_up_num, model.getGrowthValue()));
                this.progressTextView.setText(itemView.getContext().getString(R.string.grand_total_integral, model.getCurrentIntegrate()));
            }
        } else if (unlocked) {
            progressView.setProgress(0);

            if (level == 9) {
                progressTextView.setText(itemView.getContext().getString(R.string.promote_growing_up_max_up_12));
            } else if (level > 9) {
                tips1View.setVisibility(View.VISIBLE);
                tips1View.setText(itemView.getContext().getString(R.string.no_arrive_current_level_come_on));
                this.progressTextView.setText(itemView.getContext().getString(R.string.grand_total_integral, model.getCurrentIntegrate()));
            } else {
                String progressText = itemView.getContext().getString(R.string.musician_grade_upgrade_progress, model.getCurrentIntegrate(), model.getNextIntegrate());
                SpannableString ss = new SpannableString(progressText);
                ss.setSpan(new ForegroundColorSpan(Color.WHITE), 5, 5 + String.valueOf(model.getCurrentIntegrate()).length(), 0);
                progressTextView.setText(ss);
            }
        } else {
            if (level == 9) {
                progressView.setVisibility(View.INVISIBLE);
                startLevelView.setVisibility(View.INVISIBLE);
                endLevelView.setVisibility(View.INVISIBLE);
                tips1View.setVisibility(View.VISIBLE);
                tips1View.setText(itemView.getContext().getString(R.string.grand_total_integral, model.getCurrentIntegrate()));
                progressTextView.setText(itemView.getContext().getString(R.string.promote_growing_up_max_up_12));
            } else if (level > 9) {
                tips1View.setVisibility(View.VISIBLE);
                tips1View.setText(itemView.getContext().getString(R.string.current_growing_up_num, model.getGrowthValue()));
                this.progressTextView.setText(itemView.getContext().getString(R.string.grand_total_integral, model.getCurrentIntegrate()));
            } else {
                tipsView.setVisibility(View.VISIBLE);//还需要
                tipsView.setText(itemView.getContext().getString(R.string.musician_grade_upgrade_tips2, model.getNextIntegrate() - model.getCurrentIntegrate()));

                // This check avoids dividing by zero when no next threshold is given.
                if (model.getNextIntegrate() > 0) {
                    progressView.setProgress((model.getCurrentIntegrate() * 100) / model.getNextIntegrate());
                }

                String progressText = itemView.getContext().getString(R.string.musician_grade_upgrade_progress, model.getCurrentIntegrate(), model.getNextIntegrate());
                SpannableString ss = new SpannableString(progressText);
                ss.setSpan(new ForegroundColorSpan(Color.WHITE), 5, 5 + String.valueOf(model.getCurrentIntegrate()).length(), 0);
                progressTextView.setText(ss);
            }
        }

        // The listener is set again on every bind, so it always captures the model bound most
        // recently.
        upgradeView.setOnClickListener(v -> onGradeClick(model, v));
    }

    private final ImageView cardView;
    private final ImageView levelNumView;
    private final ImageView levelTagView;
    private final TextView currentView;
    private final TextView tipsView;
    private final TextView tips1View;
    private final SimpleGradeProgressView progressView;
    private final TextView upgradeView;
    private final TextView progressTextView;

    private final TextView startLevelView;
    private final TextView endLevelView;

    /**
     * Clamped to 0..8 by setSelectedPosition. It must be set before bindData runs to affect the
     * tint and the progress position.
     */
    private int selectedPosition;

    public MusicianLevelViewHolder(@NonNull @NotNull View itemView) {
        super(itemView);
        // The card is 340/375 of the screen width, with a 340:184 aspect ratio. On a 1080px screen
        // that gives 979 × 529. itemView must already have layout params here.
        int cardWidth = ScreenUtils.getScreenWidth(itemView.getContext()) * 340 / 375;
        itemView.getLayoutParams().width = cardWidth;
        itemView.getLayoutParams().height = cardWidth * 184 / 340;
        cardView = itemView.findViewById(R.id.card);
        // The card image fills the width minus 15dp, at a 325:159 ratio.
        int innerContainerWidth = cardWidth - ScreenUtils.dpToPx(15.0F);
        cardView.getLayoutParams().height = innerContainerWidth * 159 / 325;
        levelNumView = itemView.findViewById(R.id.lvNum);
        levelTagView = itemView.findViewById(R.id.lvTag);
        currentView = itemView.findViewById(R.id.isCurrent);
        tipsView = itemView.findViewById(R.id.tips);
        tips1View = itemView.findViewById(R.id.tips1);
        progressView = itemView.findViewById(R.id.progress);
        upgradeView = itemView.findViewById(R.id.howUpgrade);
        progressTextView = itemView.findViewById(R.id.progressText);
        startLevelView = itemView.findViewById(R.id.startLevel);
        endLevelView = itemView.findViewById(R.id.endLevel);
        ShapeBuilder.Builder shapeBuilder = new ShapeBuilder.Builder(0);
        shapeBuilder.gradientType(0);
        shapeBuilder.colors(GRADIENT_COLORS);
        shapeBuilder.gradientPosition(1, 1);
        // Rounds two of the badge's corners by 3dp and leaves the other two square.
        shapeBuilder.corners(0.0F, ScreenUtils.dpToPx(3.0F), ScreenUtils.dpToPx(3.0F), 0.0F);
        currentView.setBackground(shapeBuilder.build());
    }

    /**
     * Keeps the value within LEVEL_COLORS. For example, -2 becomes 0 and 12 becomes 8.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (selectedPosition < 0) {
            selectedPosition = 0;
        } else if (selectedPosition >= LEVEL_COLORS.length) {
            selectedPosition = LEVEL_COLORS.length - 1;
        }
        this.selectedPosition = selectedPosition;
    }

    private void onGradeClick(MusicianGrade model, View view) {
        // The adapter position is read when the tap happens, not when the card was bound.
        dispatchClick(view, model, getAdapterPosition());
    }

}
