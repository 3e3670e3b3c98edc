/*
 * Builds the view holders for a multi-type feed list. createViewHolder first asks
 * CommonHolderFactory, passing this factory's page source and channel, and only when that returns
 * null does it pick a holder by view type, mostly by inflating a layout into parent. Some cases
 * decide their layout at creation time from global state: banner info, an A/B switch, the
 * font-size setting or a pooled header holder. One FeedHelper is made per factory, handed to all
 * three ad holder types and exposed through getFeedHelper. A type that neither path handles throws
 * IllegalArgumentException.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.base.manager.ab.AbSwitchManager;
import com.albevo.player.mine.profile.ui.holder.EmptyWorkHolder;
import com.albevo.player.mine.profile.ui.holder.QualityWorkHolder;
import com.albevo.player.mine.profile.ui.holder.NewUserRewardHolder;
import com.albevo.player.mine.setting.helper.SettingHelper;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.grouping.FeedAdCardAHolder;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.grouping.FeedAdCardBHolder;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.grouping.navigation.FeedGroupingNavHolder;
import com.albevo.player.v2.ui.modules.music.holderv2.CommonHolderFactory;
import com.albevo.player.v2.ui.modules.music.holderv2.PublishDraftSimplyHolder;
import com.albevo.player.v2.ui.publish.helper.PublishHelper;
import com.albevo.player.v2.ui.rank.adapter.holder.RankNormalHolder;
import com.albevo.player.v2.ui.rank.adapter.holder.RankTopHolder;
import com.albevo.player.v2.utils.feed.FeedHelper;
import com.albevo.player.v2.utils.feed.filter.FeedFilterHolder;
import com.albevo.player.v2.utils.feed.filter.FeedFilterManager;
import com.albevo.player.v2.utils.feed.filter.FeedFilterViewHolder;
import com.albevo.player.v2.widget.feed.FeedGuideLikeView;
import com.albevo.player.v2.widget.feed.FeedMenuRecyclerView;
import com.albevo.player.v2.widget.feed.FeedRecycledViewPool;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;

import db.FeedGuideLikeHolder;
import app.util4.ScreenUtils;

public class FeedHolderFactory implements ViewHolderFactory {
    /**
     * Made once per factory and passed to every ad holder it creates (types 17, 38 and 39), so
     * they all share one helper; getFeedHelper returns this same object.
     */
    private final FeedHelper feedHelper = new FeedHelper();

    /**
     * Defaults kept by the no-argument constructor; the one-argument constructor replaces only
     * pageSource, so channel keeps its default there.
     */
    private String pageSource = "unknown";
    private String channel = "";

    public FeedHolderFactory() {
    }

    public FeedHolderFactory(String pageSource) {
        this.pageSource = pageSource;
    }

    public FeedHolderFactory(String pageSource, String channel) {
        this.pageSource = pageSource;
        this.channel = channel;
    }

    @Override
    public MultiTypeViewHolder<?> createViewHolder(Context context, @NonNull ViewGroup parent, int viewType) {

        // 公共卡片由通用工厂创建
        MultiTypeViewHolder<?> holder = CommonHolderFactory.createByType(context, parent, viewType, pageSource, channel);
        // The common factory gets first pick: a non-null result is returned at once, so a type it
        // handles never reaches the switch below, even if a case there lists it.
        if (holder != null) {
            return holder;
        }

        // Inflated cases pass attachToRoot false, so parent supplies the layout params while the
        // RecyclerView attaches the view itself.
        switch (viewType) {
            case 14:
                return new MusicFeedHolder(context, LayoutInflater.from(context).inflate(R.layout.item_view_follow, parent, false));
            case 18:
                // Read when the holder is created, not when it is bound, so a holder keeps
                // whichever header layout it got when the RecyclerView later reuses it for the
                // same type.
                if (PublishHelper.INSTANCE.getBannerInfo() != null) {
                    return new NewUserRewardHolder(LayoutInflater.from(context).inflate(R.layout.view_item_post_music_header_v2, parent, false));
                }
                return new QualityWorkHolder(LayoutInflater.from(context).inflate(R.layout.view_item_post_music_header, parent, false));
            case 19:
                // Both branches build an EmptyWorkHolder; the A/B switch only chooses which
                // empty-state layout it wraps.
                if (AbSwitchManager.getInstance().isSwitchOn("consumptionScenario")) {
                    return new EmptyWorkHolder(LayoutInflater.from(context).inflate(R.layout.view_item_post_music_empty_v2, parent, false));
                }
                return new EmptyWorkHolder(LayoutInflater.from(context).inflate(R.layout.view_item_post_music_empty, parent, false));
            case 23:
                return new RankTopHolder(LayoutInflater.from(context).inflate(R.layout.item_rank_first_to_thrid, parent, false));
            case 24:
            // Types 24 and 25 share the same holder class and layout.
            case 25:
                return new RankNormalHolder(LayoutInflater.from(context).inflate(R.layout.item_rank_out_of_third, parent, false));
            case 1001:
                // The layout variant follows the current font-size setting; see
                // getTaogeCardLayout.
                return new SimpleTaoGeFeedHolder(LayoutInflater.from(context).inflate(getTaogeCardLayout(), parent, false));
            case 50:
                return new RefreshGuideHolder(LayoutInflater.from(context).inflate(R.layout.item_feed_refresh_guide, parent, false));
            case 17:
                return new SimpleFeedAdHolder(LayoutInflater.from(context).inflate(getAdCardLayout(), parent, false), feedHelper);
            case 42:
                return new TaskHolder(LayoutInflater.from(context).inflate(R.layout.layout_feed_item_task, parent, false));
            case 48:
                // The view is built in code rather than inflated, so no layout params are taken
                // from parent here.
                return new FeedGuideLikeHolder(new FeedGuideLikeView(context));
            case 35:
                return new ScanProgressHolder(LayoutInflater.from(context).inflate(R.layout.item_feed_scanning, parent, false));
            case 32:
                return new RecommendLiveHolder(LayoutInflater.from(context).inflate(R.layout.item_feed_recommend_live_room, parent, false));
            case 30:
                return new ChannelTagGridHolder(LayoutInflater.from(context).inflate(R.layout.channel_tag_list, parent, false));
            case 16:
                // Built in code, so layout params are set by hand: full width, wrap-content height
                // and 8dp top and bottom margins converted to pixels.
                FeedMenuRecyclerView view = new FeedMenuRecyclerView(context);
                ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                params.topMargin = ScreenUtils.dpToPx(8f);
                params.bottomMargin = ScreenUtils.dpToPx(8f);
                view.setLayoutParams(params);
                return new FeedSongListHolder(view);
            case 43:
                View commonScene = FeedFilterManager.INSTANCE.createCommonSceneView(context);
                commonScene.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                return new FeedFilterHolder(commonScene);
            case 44:
                View sceneList = FeedFilterManager.INSTANCE.createSceneListView(context);
                // Full width and a fixed height of 300 passed straight to LayoutParams, which
                // measures in pixels.
                sceneList.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 300));
                return new FeedFilterViewHolder(sceneList);
            case 40:
                return new FeedGroupingNavHolder(LayoutInflater.from(context).inflate(R.layout.holder_grouping_navigation, parent, false));
            case 38:
                return new FeedAdCardAHolder(LayoutInflater.from(context).inflate(R.layout.feed_ad_card_type_a, parent, false), feedHelper);
            case 39:
                return new FeedAdCardBHolder(LayoutInflater.from(context).inflate(R.layout.feed_ad_card_type_b, parent, false), feedHelper);
            case 45:
                return new PublishDraftSimplyHolder(context);
            case 15:
                // A header holder is taken from the shared pool first; a new one is inflated only
                // when the pool returns null.
                NavigationViewHolder holderCache = FeedRecycledViewPool.getInstance().takeHeaderHolder();
                if (holderCache == null) {
                    return new NavigationViewHolder(LayoutInflater.from(context).inflate(R.layout.header_feed_nav, parent, false));
                }
                return holderCache;
            case 27:
                return new CityHolder(LayoutInflater.from(context).inflate(R.layout.header_feed_location, parent, false));
            default:
                // Any view type handled by neither the common factory nor this switch stops here
                // with the type in the message.
                throw new IllegalArgumentException("not support type: " + viewType);
        }
    }

    /**
     * 获取广告卡片样式
     *
     * @return 卡片样式
     */
    private int getAdCardLayout() {
        // Font-size positions 1, 2 and 3 select the big, large and huge ad card layouts; 0 and any
        // other value fall back to the base layout, e.g. position 2 gives the _large variant and 7
        // gives the base one.
        switch (SettingHelper.fontSizePosition()) {
            case 1:
                return R.layout.layout_feed_item_simply_ad_card_parent_big;
            case 2:
                return R.layout.layout_feed_item_simply_ad_card_parent_large;
            case 3:
                return R.layout.layout_feed_item_simply_ad_card_parent_huge;
            case 0:
            default:
                return R.layout.layout_feed_item_simply_ad_card_parent;
        }
    }

    /**
     * 获取推荐卡片样式
     *
     * @return 卡片样式
     */
    private int getTaogeCardLayout() {
        // Same mapping as getAdCardLayout: positions 1, 2 and 3 pick the big, large and huge
        // variants, anything else the base layout.
        switch (SettingHelper.fontSizePosition()) {
            case 1:
                return R.layout.layout_feed_item_simply_taoge_card_parent_big;
            case 2:
                return R.layout.layout_feed_item_simply_taoge_card_parent_large;
            case 3:
                return R.layout.layout_feed_item_simply_taoge_card_parent_huge;
            case 0:
            default:
                return R.layout.layout_feed_item_simply_taoge_card_parent;
        }
    }

    /**
     * Exposes the helper shared with this factory's ad holders, so callers act on the same object
     * those holders received.
     */
    public FeedHelper getFeedHelper() {
        return feedHelper;
    }
}
