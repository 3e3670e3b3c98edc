/*
 * Holds a horizontal list of navigation entries inside the feed and forwards page lifecycle events
 * to the entries' holders. The first bindData builds a NavigationAdapter with a factory for the
 * model's channel. Later binds reuse that adapter and replace its items only when the list hash
 * changes. onPause and onResume walk the adapter's recyclable holders, casting each one to
 * HolderLifecycle.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.home.HeaderGrid;
import com.albevo.player.media.MenuItemHolder;
import com.albevo.player.media.MenuTimeRewardHolder;
import com.albevo.player.v2.business.config.model.HomeChannelNavModel;
import com.albevo.player.v2.ui.modules.music.channel.ChannelManager;
import com.lanrenex.ui.widgets.recycler.BaseViewHolder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeAdapter;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;

import app.model.SourceSlot;
import app.util4.ScreenUtils;
import util.ListUtils;

import java.util.List;
import java.util.Set;

/**
 * 推荐页可以魔改的金刚位
 *
 */
public class NavigationViewHolder extends MultiTypeViewHolder<HomeChannelNavModel> implements HolderLifecycle {

    private HeaderGrid headerGrid;
    private MultiTypeAdapter adapter;

    public NavigationViewHolder(@NonNull View itemView) {
        super(itemView);

        headerGrid = itemView.findViewById(R.id.headerNav);
    }

    @Override
    public void bindData(@NonNull HomeChannelNavModel multiModel) {
        // 添加金刚位的绑定
        if (adapter == null) {
            // On the first bind the channel and the adapter are fixed, so later binds with a
            // different channel keep the first one.
            List<SourceSlot> items = multiModel.getNavs();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            headerGrid.setLayoutManager(linearLayoutManager);
            String channel = multiModel.getChannel();
            adapter = new NavigationAdapter(itemView.getContext(), new NavigationViewFactory(channel), channel);
            headerGrid.setAdapter(adapter);
            adapter.setItems(items);
        } else {
            List<SourceSlot> models = adapter.getItems();
            // The lists are compared and replaced here when either of them is non-empty.
            if (ListUtils.isNotEmpty(models) || ListUtils.isNotEmpty(multiModel.getNavs())) {
                List<SourceSlot> items = multiModel.getNavs();
                // A null current list, or a differing list hash, replaces the items; equal hashes
                // leave the adapter untouched.
                if (models == null || items.hashCode() != models.hashCode()) {
                    adapter.setItems(items);
                }
            }
        }

        // Bottom padding is 10dp when a for_you channel exists and 0 otherwise. It is reapplied on
        // every bind.
        int paddingBottom = 0;
        if (ChannelManager.getInstance().findChannel("for_you") != null) {
            paddingBottom = ScreenUtils.dpToPx(10.0F);
        }

        // 设置底部滑动的补丁问题
        headerGrid.setPadding(headerGrid.getPaddingLeft(), headerGrid.getPaddingTop(), headerGrid.getPaddingRight(), paddingBottom);
    }

    @Override
    public void onPause() {
        if (this.adapter != null) {
            // Each recyclable holder is cast to HolderLifecycle, so a holder that does not
            // implement it throws ClassCastException.
            Set<BaseViewHolder> holderSet = adapter.getRecyclableHolders();
            for (BaseViewHolder holder : holderSet) {
                HolderLifecycle lifecycle = (HolderLifecycle) holder;
                lifecycle.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        if (this.adapter != null) {
            Set<BaseViewHolder> holderSet = adapter.getRecyclableHolders();
            for (BaseViewHolder holder : holderSet) {
                HolderLifecycle lifecycle = (HolderLifecycle) holder;
                lifecycle.onResume();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Destroy goes through the shared helper instead of looping over holders here.
        HolderLifecycleHelper.dispatchDestroy(this);
    }

    /**
     * Maps view type 0 to the plain menu item and 1 to the time-reward item, which also gets the
     * channel; any other view type yields null.
     */
    public static class NavigationViewFactory implements ViewHolderFactory {

        public static final int TYPE_NORMAL = 0;
        public static final int TYPE_TIME_REWARD = 1;

        /**
         * The type string NavigationAdapter compares against when choosing the reward flow.
         */
        public static final String TIME_REWARD_TYPE = "time_reward";
        private final String channel;

        public NavigationViewFactory(String channel) {
            this.channel = channel;
        }

        @Override
        public MultiTypeViewHolder createViewHolder(Context context, @NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_NORMAL: {
                    return new MenuItemHolder(inflateItemView(R.layout.music_list_menu, context, parent));
                }
                case TYPE_TIME_REWARD: {
                    return new MenuTimeRewardHolder(inflateItemView(R.layout.music_list_menu_time_reward, context, parent), channel);
                }
                default: {
                    return null;
                }
            }
        }

        private View inflateItemView(@LayoutRes int itemResId, Context context, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // attachToRoot is false because the RecyclerView attaches the view itself; parent only
            // supplies layout params.
            return inflater.inflate(itemResId, parent, false);
        }
    }
}
