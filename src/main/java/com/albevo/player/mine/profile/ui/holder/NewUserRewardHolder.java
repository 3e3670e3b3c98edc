/*
 * Shows a new-user reward banner card in a multi-type feed list, filled from the banner info
 * PublishHelper returns at bind time. The constructor gives the send button a white rounded
 * background. bindData loads the banner image and title and routes send-button taps back through
 * dispatchClick with the bound item. A tap elsewhere on the card opens the banner link and records
 * a tracking event. Lifecycle callbacks go to HolderLifecycleHelper.
 */
package com.albevo.player.mine.profile.ui.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.ColorRingUtils;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.HolderLifecycle;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.HolderLifecycleHelper;
import com.albevo.player.v2.ui.publish.helper.PublishHelper;
import com.albevo.player.v2.ui.publishv2.model.PublishConfigModel;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.toolkits.android.shape.Shape;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import app.util4.ScreenUtils;
import com.albevo.player.services.base.AppContext;

public class NewUserRewardHolder extends MultiTypeViewHolder<FeedItemWrapper> implements HolderLifecycle {

    private final ImageView avatarView;
    private final TextView titleView;
    private final TextView sendView;

    public NewUserRewardHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.ivProfileImg);
        titleView = itemView.findViewById(R.id.tvProfileTitle);
        sendView = itemView.findViewById(R.id.tvProfileSend);
        // The white fill with 11dp corners is set once, since it does not depend on the item.
        sendView.setBackground(new Shape.ShapeBuilder(0).setSolidColor(Color.WHITE)
                .setCornerRadius(ScreenUtils.dpToPx(11f)).build());
    }

    @Override
    public void bindData(@NonNull FeedItemWrapper multiModel) {

        PublishConfigModel.PublishBannerInfo banner = PublishHelper.INSTANCE.getBannerInfo();
        // With no banner info, binding stops before any content or listener is set, so the views
        // keep whatever an earlier bind gave them.
        if (banner == null) {
            return;
        }

        sendView.setOnClickListener(view -> onSendClick(multiModel, view));
        GlideImageHelper.loadWithDefaultRes(avatarView, banner.getImageUrl(), R.color.color_D8D8D8);
        titleView.setText(banner.getTitle());
        // The banner captured here is the one read at this bind, so a later change in
        // PublishHelper appears only after the row is bound again.
        itemView.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View view) {
                ColorRingUtils.openColorRing(view.getContext(), banner.getLink());
                TrackHelper.trackPageElement(AppContext.getContext().getString(R.string.track_element_name_new_user_reward), AppContext.getContext().getString(R.string.track_page_profile_center), "");
            }
        });
    }


    private void onSendClick(FeedItemWrapper multiModel, View view) {
        dispatchClick(view, multiModel, 0);
    }

    @Override
    public void onDestroy() {
        HolderLifecycleHelper.dispatchDestroy(this);
    }

    @Override
    public void onPause() {
        HolderLifecycleHelper.dispatchPause(this);
    }

    @Override
    public void onResume() {
        HolderLifecycleHelper.dispatchResume(this);
    }

}
