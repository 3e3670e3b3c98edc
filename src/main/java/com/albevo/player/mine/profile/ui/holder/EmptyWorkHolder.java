/*
 * Shows an empty-works card in a multi-type feed list. The constructor styles the confirm button
 * from an A/B switch and hides it when the experiment flag is off. Binding sends button taps back
 * through dispatchClick with the bound item. Lifecycle callbacks go to HolderLifecycleHelper.
 */
package com.albevo.player.mine.profile.ui.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.base.manager.ab.AbSwitchManager;
import com.albevo.player.services.base.AppContext;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.HolderLifecycle;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.HolderLifecycleHelper;
import com.lanrenex.toolkits.android.shape.Shape;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import app.config4.ExperimentConfig;
import app.model.SourceSlot;
import app.util4.ScreenUtils;

public class EmptyWorkHolder extends MultiTypeViewHolder<FeedItemWrapper> implements HolderLifecycle {

    private final TextView tipView;
    private final TextView sureView;

    public EmptyWorkHolder(View itemView) {
        super(itemView);
        tipView = itemView.findViewById(R.id.tip);
        sureView = itemView.findViewById(R.id.sure);
        // With the consumptionScenario switch on, the button gets a color_FFFA3123 solid fill with
        // 16dp corners; otherwise it keeps its layout background.
        if (AbSwitchManager.getInstance().isSwitchOn("consumptionScenario")){
            sureView.setBackground(new Shape.ShapeBuilder(0)
                    .setSolidColor(AppContext.getApplication().getResources().getColor(R.color.color_FFFA3123))
                    .setCornerRadius(ScreenUtils.dpToPx(16f)).build());
        }
        // The button is made INVISIBLE rather than GONE, so it still takes its layout space, and
        // the tip switches to the post-work title.
        if (!ExperimentConfig.INSTANCE.isEnabled()) {
            sureView.setVisibility(View.INVISIBLE);
            tipView.setText(R.string.empty_post_work_title);
        }
    }

    @Override
    public void bindData(@NonNull FeedItemWrapper multiModel) {
        // The listener is replaced on every bind, so a recycled holder reports the item it now
        // shows.
        sureView.setOnClickListener(view -> onSureClick(multiModel, view));
    }

    private void onSureClick(FeedItemWrapper multiModel, View view) {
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

    public static class Creator extends SourceSlot {

        public Creator() {
            setSource(new FeedItemWrapper());
            // The slot carries an empty FeedItemWrapper as its source at position 19.
            setPosition(19);
        }
    }
}
