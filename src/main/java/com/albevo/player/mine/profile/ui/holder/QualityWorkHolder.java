/*
 * Shows a high-quality-work prompt card in a multi-type feed list. bindData fills the text from
 * the title HighQualityWork holds at bind time. Taps on the card and on the text both go back
 * through dispatchClick with the bound item. Lifecycle callbacks go to HolderLifecycleHelper, and
 * the nested Creator builds a slot with an empty FeedItemWrapper at position 18.
 */
package com.albevo.player.mine.profile.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.HolderLifecycle;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.HolderLifecycleHelper;
import com.albevo.player.v2.ui.publishv2.v4.HighQualityWork;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import app.model.SourceSlot;

public class QualityWorkHolder extends MultiTypeViewHolder<FeedItemWrapper> implements HolderLifecycle {

    private final TextView qualityView;
    private Context context;
    public QualityWorkHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        qualityView = itemView.findViewById(R.id.tvQualityWork);
    }

    @Override
    public void bindData(@NonNull FeedItemWrapper multiModel) {
        itemView.setOnClickListener(view -> onItemClick(multiModel, view));
        // The title is read on every bind, so a changed work title appears once the row binds
        // again.
        qualityView.setText(context.getString(R.string.high_quality_work_title, HighQualityWork.INSTANCE.getWorkTitle()));
        // The text view consumes its own taps through this listener. Both paths pass index 0, so
        // the receiver cannot tell them apart by that argument.
        qualityView.setOnClickListener(view -> onQualityClick(multiModel, view));
    }

    private void onItemClick(FeedItemWrapper multiModel, View view) {
        dispatchClick(view, multiModel, 0);
    }
    private void onQualityClick(FeedItemWrapper multiModel, View view) {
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
            setPosition(18);
        }
    }
}
