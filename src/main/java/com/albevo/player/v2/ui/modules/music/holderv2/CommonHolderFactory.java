/*
 * Maps an integer feed view type and a page source string to a RecyclerView holder. createByType
 * is the entry point, and several types share helpers that choose a card variant from the source
 * and from ResemblanceHelper and FeedAuditionAbManager flags. Plain feed cards and resemblance
 * banners come from the FeedRecycledViewPool singleton when it yields one; otherwise a new
 * BaseFeedCard is built. createHolder serves callers that have no source.
 */
package com.albevo.player.v2.ui.modules.music.holderv2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.main.feed.list.basic.BaseFeedCard;
import com.albevo.player.v2.ui.modules.music.feedv2.audition.FeedAuditionAbManager;
import com.albevo.player.v2.ui.modules.music.feedv2.expand.FeedExpandHolder;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.FeedCardHolder;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.grouping.GroupingCardHolder;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.grouping.GroupingHolder;
import com.albevo.player.v2.ui.modules.music.feedv2.resemblance.ResemblanceHelper;
import com.albevo.player.v2.ui.modules.music.feedv2.resemblance.ResemblanceMusicFeedHolder;
import com.albevo.player.v2.widget.feed.FeedRecycledViewPool;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import app.feed.card.AdCardHolder;
import app.feed.card.FullFeedCard;
import app.feed.card.ImageCard;
import app.feed.card.RelateFeedHolder;
import app.feed.card.SubtitleCard;
import app.feed.card.TextCard;
import util.StringUtils;

public class CommonHolderFactory {

    /**
     * Checks run in order and the first match wins. "detail_relate" gives a relate holder, a
     * resemblance page gives a pooled banner, "detail_guide_like" gives an image card, and every
     * other source gives a pooled feed card.
     */
    private static MultiTypeViewHolder<?> createFeedCardHolder(Context context, String source, String channel) {
        if (StringUtils.isSame(source, "detail_relate")) {
            return new RelateFeedHolder(context);
        }
        if (ResemblanceHelper.isResemblancePage(source)) {
            BaseFeedCard cardHolder = FeedRecycledViewPool.getInstance().takeBanner();
            return cardHolder == null ? new BaseFeedCard(context) : cardHolder;
        }
        // Unlike the checks above, this calls equals on source itself, so source must be non-null
        // by this point.
        if (source.equals("detail_guide_like")) {
            return new ImageCard(context);
        }
        BaseFeedCard cardHolder = FeedRecycledViewPool.getInstance().takeCard();
        cardHolder = cardHolder == null ? new BaseFeedCard(context) : cardHolder;
        return cardHolder;
    }

    // Picks the holder for a feed view type; unknown types get no holder.
    public static MultiTypeViewHolder<?> createByType(Context context,
                                                      @NonNull ViewGroup parent,
                                                      int viewType,
                                                      String source,
                                                      String channel) {
        // Types 10, 34 and 46 share the source-dependent card logic, 28 and 29 share the music
        // logic, and 47 uses the draft logic. Types 26 and 37 inflate their layout against parent
        // without attaching it.
        switch (viewType) {
            case 10:
            case 34:
            case 46:
                return createFeedCardHolder(context, source, channel);
            case 12:
                return new FullFeedCard(context);
            case 13:
                return new AdCardHolder(context);
            case 22:
                return new RankSimplyFeedHolder(context);
            case 26:
                return new FeedCardHolder(context, LayoutInflater.from(context).inflate(R.layout.item_feed_item_simply_cached, parent, false));
            case 28:
            case 29:
                return createMusicHolder(context, source);
            case 36:
                return new GroupingHolder(context);
            case 37:
                return new GroupingCardHolder(LayoutInflater.from(context).inflate(R.layout.feed_card_type_b, parent, false));
            case 47:
                return createPublishDraftHolder(context, source, channel);
            default:
                return null;
        }
    }

    /**
     * Order settles overlaps. With resemblance enabled, every source except the two excluded pages
     * gets the resemblance holder, even "home_music_tab" with expand on. With resemblance off and
     * expand on, "home_music_tab" gives FeedExpandHolder and any other source gives
     * SimplyFeedHolder.
     */
    private static MultiTypeViewHolder<?> createMusicHolder(Context context, String source) {
        if (ResemblanceHelper.isEnabled()
                && !StringUtils.isSame(source, "relate_music_frag_page")
                && !StringUtils.isSame(source, "profile_detail_sub_frag")) {
            return new ResemblanceMusicFeedHolder(context);
        }
        if (FeedAuditionAbManager.INSTANCE.isExpandEnabled()
                && StringUtils.isSame(source, "home_music_tab")) {
            return new FeedExpandHolder(context);
        }
        return new SimplyFeedHolder(context);
    }

    private static MultiTypeViewHolder<?> createPublishDraftHolder(Context context, String source, String channel) {
        if (ResemblanceHelper.isResemblancePage(source)) {
            return new SubtitleCard(context);
        }
        return new TextCard(context);
    }

    /**
     * Passes source "unknown" and an empty channel, so source-dependent types take their fallback
     * branches unless ResemblanceHelper counts "unknown" as a resemblance page.
     */
    public static MultiTypeViewHolder<?> createHolder(Context context,
                                                      @NonNull ViewGroup parent,
                                                      int viewType) {
        return createByType(context, parent, viewType, "unknown", "");
    }
}
