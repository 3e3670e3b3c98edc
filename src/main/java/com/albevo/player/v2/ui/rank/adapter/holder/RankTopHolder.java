/*
 * Holder for the podium row, which shows three users side by side from one ProfileListHolder. The
 * constructor sizes the three blocks, making the first one larger, and wires their clicks.
 * bindData stores the list and fills each block through bindTopItem with its place index, which
 * picks the colour, border width and superscript badge. Clicks read the stored list, so they
 * always map to the users bound last.
 */
package com.albevo.player.v2.ui.rank.adapter.holder;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.mine.login.business.model.ProfileModel;
import com.albevo.player.mine.profile.business.model.ProfileListHolder;
import com.albevo.player.mine.profile.ui.activity.ProfileDetailActivity;
import com.albevo.player.v2.utils.ColorUtils2;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.widget.NoDataView;
import com.albevo.player.widget.cornerimage.CornerImageView;

import app.util4.ScreenUtils;

import util.StringUtils;

public class RankTopHolder extends BaseRankHolder<ProfileListHolder> {

    /**
     * Per-place values for indexes 0 to 2. Each border width is half the gap between widget and
     * avatar size: (75 - 60) / 2 = 7.5dp for first, and (60 - 48) / 2 = 6dp for the others.
     */
    private int[] topColors = new int[3];
    private int[] borderWidths = new int[3];
    private int gapPx;
    private View firstView, secondView, thirdView;
    /**
     * Last list bound; it stays null until the first bindData and is read by onItemClick.
     */
    protected ProfileListHolder currentData;

    public RankTopHolder(@NonNull View itemView) {
        super(itemView);
        topColors[0] = itemView.getContext().getResources().getColor(R.color.rank_first_color);
        topColors[1] = itemView.getContext().getResources().getColor(R.color.rank_second_color);
        topColors[2] = itemView.getContext().getResources().getColor(R.color.rank_thrid_color);
        borderWidths[0] = ScreenUtils.dpToPx(7.5f);
        borderWidths[1] = ScreenUtils.dpToPx(6);
        borderWidths[2] = borderWidths[1];
        gapPx = ScreenUtils.dpToPx(2);

        firstView = itemView.findViewById(R.id.first);
        setAvatarSizes(firstView, 75, 60);
        secondView = itemView.findViewById(R.id.second);
        setAvatarSizes(secondView, 60, 48);
        thirdView = itemView.findViewById(R.id.third);
        setAvatarSizes(thirdView, 60, 48);
        // All three blocks share one listener, which tells them apart by comparing the clicked
        // view.
        firstView.setOnClickListener(this::onItemClick);
        secondView.setOnClickListener(this::onItemClick);
        thirdView.setOnClickListener(this::onItemClick);
    }

    /**
     * Nothing opens before any data is bound, for a view other than the three blocks, or for a
     * placeholder user.
     */
    private void onItemClick(View view) {
        ProfileListHolder holder = currentData;
        if (holder != null) {
            ProfileModel model = null;
            if (view == firstView) {
                model = holder.getList().get(0);
            } else if (view == secondView) {
                model = holder.getList().get(1);
            } else if (view == thirdView) {
                model = holder.getList().get(2);
            }
            if (model != null && !model.isFakeMan()) {
                ProfileDetailActivity.startActivity(view.getContext(), model.getUid());
            }
        }
    }

    /**
     * Hides age and gender and shows the no-data view in the place colour, configured with gapPx.
     */
    private void bindNoData(TextView tvAge, ImageView ivSex, NoDataView noDataViewSex, @ColorInt int color) {
        tvAge.setVisibility(View.GONE);
        ivSex.setVisibility(View.GONE);
        noDataViewSex.setMainColor(color).configureBackground(true, gapPx).setVisibility(View.VISIBLE);
    }

    /**
     * Runs the shared profile binding first, with the top-block offset, then overwrites the
     * pendant and styling for this place. position must be 0, 1 or 2 because it indexes the
     * three-slot arrays.
     */
    private void bindTopItem(@NonNull ProfileModel multiModel, View parent, int position, Drawable supscriptDrawable) {
        bindProfile(multiModel, parent, true);
        int color = topColors[position];
        CornerImageView ivAvatar = parent.findViewById(R.id.ivAvatar);
        CornerImageView ivAvatarWidget = parent.findViewById(R.id.ivAvatarWidget);
        ivAvatarWidget.setBorderWith(borderWidths[position]);
        // Without a pendant, the widget is set to border type 2 and type 1, its border gets the
        // place colour at 30% alpha, and its image is cleared. With a pendant, type 0 is set and
        // the URL loaded. The empty bindAvatarWidget override keeps bindProfile from loading it a
        // second time.
        if (StringUtils.isEmpty(multiModel.getAvatarPendant())) {
            ivAvatarWidget.setBorderType(2);
            ivAvatarWidget.setType(1);
            ivAvatarWidget.setBorderColor(ColorUtils2.withAlpha(color, 0.3f));
            ivAvatarWidget.setImageDrawable(null);
        } else {
            ivAvatarWidget.setType(0);
            GlideImageHelper.loadSkipMemoryCache(ivAvatarWidget, multiModel.getAvatarPendant());
        }
        // The block gets a 6% alpha wash of the place colour, while the bottom bar uses it at full
        // strength.
        parent.setBackgroundColor(ColorUtils2.withAlpha(color, 0.06f));
        parent.findViewById(R.id.viewBottom).setBackgroundColor(color);
        parent.findViewById(R.id.ivSupscript).setBackground(supscriptDrawable);

        TextView tvMusicNoteExplain = parent.findViewById(R.id.tvMusicNoteExplain);
        tvMusicNoteExplain.setText(isReceiveMusicNote() ? itemView.getContext().getResources().getString(R.string.rank_get_music_note) : itemView.getContext().getResources().getString(R.string.rank_give_music_note));

        NoDataView noDataViewSex = parent.findViewById(R.id.noDataViewSex);
        TextView tvAge = parent.findViewById(R.id.tvAge);
        ImageView ivSex = parent.findViewById(R.id.ivSex);
        String sex = multiModel.getGender();
        String age = multiModel.getAge();
        // The no-data view appears only when gender is exactly "0" and age exactly "-1". Other
        // missing combinations just hide the parts that lack data.
        if (StringUtils.isEqual("0", sex) && StringUtils.isEqual("-1", age)) {
            bindNoData(tvAge, ivSex, noDataViewSex, color);
        } else {
            noDataViewSex.setVisibility(View.GONE);
            if (StringUtils.parseInt(age, -1) >= 0) {
                tvAge.setTextColor(color);
                GradientDrawable gradientDrawable = (GradientDrawable) tvAge.getBackground();
                gradientDrawable.setColor(ColorUtils2.withAlpha(color, 0.08f));
                tvAge.setVisibility(View.VISIBLE);
                tvAge.setText(itemView.getContext().getResources().getString(R.string.rank_age, age));
            } else {
                tvAge.setVisibility(View.GONE);
            }
            if (StringUtils.isEqual("0", sex)) {
                ivSex.setVisibility(View.GONE);
            } else {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ivSex.getLayoutParams();
                // The icon's margin depends on the age badge, so the age must be bound first: 4dp
                // when the badge shows, 0 when it is hidden.
                int margin = tvAge.getVisibility() == View.VISIBLE ? ScreenUtils.dpToPx(4) : 0;
                layoutParams.rightMargin = margin;
                ivSex.setLayoutParams(layoutParams);

                ivSex.setVisibility(View.VISIBLE);
                GlideImageHelper.loadResourceNoTransition(ivSex, StringUtils.isEqual("1", sex) ? R.drawable.rank_sex_boy : R.drawable.rank_sex_girl);
            }
        }
    }

    /**
     * Sizes are in dp and both views are square: the widget takes the first number and the avatar
     * the second.
     */
    private void setAvatarSizes(View parent, int ivAvatarWidgetSize, int ivAvatarSize) {
        View ivAvatar = parent.findViewById(R.id.ivAvatar);
        ViewGroup.LayoutParams avatarLayoutParams = ivAvatar.getLayoutParams();
        avatarLayoutParams.width = ScreenUtils.dpToPx(ivAvatarSize);
        avatarLayoutParams.height = ScreenUtils.dpToPx(ivAvatarSize);
        ivAvatar.setLayoutParams(avatarLayoutParams);

        View ivAvatarWidget = parent.findViewById(R.id.ivAvatarWidget);
        ViewGroup.LayoutParams avatarWidgetLayoutParams = ivAvatarWidget.getLayoutParams();
        avatarWidgetLayoutParams.width = ScreenUtils.dpToPx(ivAvatarWidgetSize);
        avatarWidgetLayoutParams.height = ScreenUtils.dpToPx(ivAvatarWidgetSize);
        ivAvatarWidget.setLayoutParams(avatarWidgetLayoutParams);
    }

    @Override
    public void bindData(@NonNull ProfileListHolder multiModel) {
        // The list must hold at least three profiles, since indexes 0 to 2 are read with no size
        // check.
        currentData = multiModel;
        Resources resources = itemView.getContext().getResources();

        bindTopItem(multiModel.getList().get(0), firstView, 0, resources.getDrawable(R.drawable.supscript_number_first));

        bindTopItem(multiModel.getList().get(1), secondView, 1, resources.getDrawable(R.drawable.supscript_number_second));

        bindTopItem(multiModel.getList().get(2), thirdView, 2, resources.getDrawable(R.drawable.supscript_number_three));
    }

    @Override
    protected void bindAvatarWidget(@NonNull ProfileModel multiModel, ImageView ivAvatarWidget) {
        // The pendant is loaded in bindTopItem instead.
    }
}
