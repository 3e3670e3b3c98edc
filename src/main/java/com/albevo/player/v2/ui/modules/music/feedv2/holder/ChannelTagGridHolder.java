/*
 * Shows a feed row of channel tags as a horizontally scrolling list inside a HeaderGrid. The first
 * bind builds the layout manager and a ChannelTagAdapter whose factory creates a
 * ChannelTagItemHolder for each item. Later binds reuse that adapter and swap in the new tag list
 * only when it appears different. Pause, resume and destroy are passed to HolderLifecycleHelper
 * along with this holder.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.model.SourceSlot;

import com.albevo.fm.R;
import com.albevo.player.home.HeaderGrid;
import com.albevo.player.v2.business.config.model.ChannelTagsModel;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeAdapter;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;

import java.util.List;

import util.ListUtils;

public class ChannelTagGridHolder extends MultiTypeViewHolder<ChannelTagsModel> implements HolderLifecycle {
    private HeaderGrid headerGrid;
    /**
     * Stays null until the first bindData. Whether it is set decides between first-time setup and
     * a rebind.
     */
    private MultiTypeAdapter adapter;

    public ChannelTagGridHolder(@NonNull View itemView) {
        super(itemView);
        headerGrid = itemView.findViewById(R.id.hg_content);
    }

    @Override
    public void bindData(@NonNull ChannelTagsModel multiModel) {
        if (adapter == null) {
            List<SourceSlot> models = multiModel.getTags();
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            headerGrid.setLayoutManager(layoutManager);
            String channel = multiModel.getChannel();
            // The channel is read only on the first bind, so a later model with a different
            // channel keeps the original factory.
            adapter = new ChannelTagAdapter(itemView.getContext(), new ChannelTagFactory(channel));
            headerGrid.setAdapter(adapter);
            adapter.setItems(models);
        } else {
            List<SourceSlot> last = adapter.getItems();
            // A rebind changes nothing while the adapter holds no items. List.hashCode combines
            // the element hash codes in order, so setItems runs only when that combined value
            // differs, for example after tags are added, removed or reordered.
            if (ListUtils.isNotEmpty(last)) {
                List<SourceSlot> now = multiModel.getTags();
                if (now.hashCode() != last.hashCode()) {
                    adapter.setItems(now);
                }
            }
        }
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

    public static class ChannelTagFactory implements ViewHolderFactory {

        private final String channel;

        public ChannelTagFactory(String channel) {
            this.channel = channel;
        }

        @Override
        public MultiTypeViewHolder<ChannelTagsModel.TagItem> createViewHolder(Context context, @NonNull ViewGroup parent, int type) {
            return new ChannelTagItemHolder(inflateItemView(context, parent));
        }

        private View inflateItemView(Context context, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            return inflater.inflate(R.layout.channel_tag_item, parent, false);
        }
    }
}
