/*
 * Shows prize entries as icon-and-text rows and decides what a tap does from the item's link. The
 * first-publish reward link opens a left-aligned explanation dialog whose text is set through
 * setFirstPublishRewardDesc. The music-level link runs the callback set through
 * setMusicLevelCallback, and any other link is opened with UrlRouter. The single dialog field is
 * used both to ignore taps while the dialog shows and to close it when a row detaches.
 */
package com.albevo.player.mine.profile.ui.adapter;

import util.StringUtils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.color.ResourceUtilsKt;
import app.navigation.UrlRouter;

import com.albevo.fm.R;
import com.albevo.guidelines.dialog.GuidelineDialog;
import com.albevo.player.mine.profile.business.model.ProfileAchievementModel;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.ui.widgets.recycler.BaseViewHolder;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

public class PrizeAdapter extends SingleTypeAdapter<ProfileAchievementModel.PrizeItem, PrizeAdapter.PrizeViewHolder> {

    private static final String FIRST_PUBLISH_REWARD_ROUTE = "/ccFirstPublishReward";
    private static final String MUSIC_LEVEL_ROUTE = "/ccMusicLevel";
    /**
     * Used as the dialog subtitle. It is read at tap time, so setting it any time before the tap
     * is enough.
     */
    private String firstPublishRewardDesc;
    private Runnable musicLevelCallback;
    /**
     * Holds only the most recent explanation dialog; each first-publish tap replaces it with a new
     * instance.
     */
    private GuidelineDialog dialog;

    public PrizeAdapter(Context context) {
        super(context);
    }

    public void setFirstPublishRewardDesc(String desc) {
        this.firstPublishRewardDesc = desc;
    }

    public void setMusicLevelCallback(Runnable callback) {
        this.musicLevelCallback = callback;
    }

    /**
     * A titleId of 0 or less gives an empty title with no resource lookup. The subtitle is
     * left-aligned inside onCreate after super.onCreate, once the dialog's content exists and
     * findViewById can find the view.
     */
    private GuidelineDialog createIllustrateDialog(int titleId, String subtitle, int okButtonId) {
        Resources resources = getContext4().getResources();
        String title;
        if (titleId <= 0) {
            title = "";
        } else {
            title = resources.getString(titleId);
        }
        return new GuidelineDialog(getContext4(),
                title,
                subtitle,
                resources.getString(okButtonId),
                null) {
            @Override
            protected void onCreate(@Nullable Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                TextView sub_title = findViewById(R.id.sub_title);
                sub_title.setGravity(Gravity.START);
            }
        };
    }


    @Override
    protected PrizeViewHolder createContentViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(getContext4()).inflate(R.layout.item_tb_img_text, viewGroup, false);
        return new PrizeViewHolder(itemView);
    }

    @Override
    protected void onItemClick(View itemView, ProfileAchievementModel.PrizeItem prizeModel, int position) {
        // Ignores every tap while the explanation dialog is up, so repeated taps cannot stack
        // dialogs.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        String routePath = prizeModel.getLink();
        if (StringUtils.isEqual(FIRST_PUBLISH_REWARD_ROUTE, routePath)) {
            dialog = createIllustrateDialog(
                    R.string.first_publish_reward_illustrate,
                    firstPublishRewardDesc,
                    R.string.alert_ok_button
            );
            dialog.show();
            TrackHelper.trackPageElement(
                    ResourceUtilsKt.getStringRes(R.string.track_click_learn_more),
                    ResourceUtilsKt.getStringRes(R.string.track_new_user_first_publish_reward),
                    ""
            );
        } else if (StringUtils.isEqual(MUSIC_LEVEL_ROUTE, routePath)) {
            // With no callback set, a music-level tap does nothing.
            if (musicLevelCallback != null) {
                musicLevelCallback.run();
            }
        } else {
            // Links that match neither route are handed to UrlRouter unchanged.
            UrlRouter.open(itemView.getContext(), routePath);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Runs for every row that leaves the window. Scrolling any prize row off screen, or
        // detaching the list, closes an open dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    static class PrizeViewHolder extends SingleViewHolder<ProfileAchievementModel.PrizeItem> {

        private final TextView text;
        private final ImageView icon;

        PrizeViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(com.kwad.sdk.R.id.icon);
            text = itemView.findViewById(com.kwad.sdk.R.id.text);
        }

        @Override
        public void bindData(ProfileAchievementModel.PrizeItem prizeModel) {
            GlideImageHelper.loadAvatar(icon, prizeModel.getIcon());
            String routePath = prizeModel.getLink();
            // Only the first-publish reward row gets the question icon on the right of its text.
            // The else branch clears both the drawable and the padding, so a recycled row does not
            // keep them.
            if (StringUtils.isEqual(FIRST_PUBLISH_REWARD_ROUTE, routePath)) {
                text.setCompoundDrawablePadding(ResourceUtilsKt.dpToPxInt(2.0F));
                text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_h5_taskv2_question, 0);
            } else {
                text.setCompoundDrawablePadding(0);
                text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            text.setText(prizeModel.getTitle());
        }
    }
}
