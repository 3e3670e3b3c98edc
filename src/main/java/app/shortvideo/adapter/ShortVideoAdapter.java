/*
 * Maps each short-video list entry to a holder view type for the multi-type adapter, whose factory
 * builds the holders. Items must be SourceSlot wrappers. A fixed slot position picks the type
 * first; otherwise the feed item's content decides, checked in priority order where the first
 * match wins.
 */
package app.shortvideo.adapter;

import android.content.Context;

import app.model.SourceSlot;

import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.persistent.sp.AudioEffectSp;
import com.albevo.player.v2.ui.modules.detailstyle2.holder.DetailHolderFactory;
import com.albevo.player.v2.ui.modules.shortvideo.ShortVideoPageListener;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeAdapter;

import atlas.AtlasCacheManager;

import util.StringUtils;

public class ShortVideoAdapter extends MultiTypeAdapter {
    private final DetailHolderFactory multiFactory;
    private ShortVideoPageListener extraListener;

    public ShortVideoAdapter(Context context, DetailHolderFactory multiFactory) {
        super(context, multiFactory);
        this.multiFactory = multiFactory;
    }

    // 根据条目来源和内容选择 holder 的视图类型
    @Override
    public int getContentItemViewType(int position) {
        // Every item is cast to SourceSlot, so any other item type throws ClassCastException here.
        SourceSlot soureSlot = (SourceSlot) getItems().get(position);
        int adPosition = soureSlot.getPosition();
        // Slot positions 20 and 21 override content and return 2 and 1 without inspecting the
        // source.
        if (adPosition == 20) {
            return 2;
        }
        if (adPosition == 21) {
            return 1;
        } else if (soureSlot.getSource() instanceof FeedItemWrapper) {
            FeedItemWrapper feed = (FeedItemWrapper) soureSlot.getSource();
            MusicItem item = feed.getFeedModel();
            // Task or draw entries, live cards and expired items all get type 6 before any media
            // check runs.
            if (feed.getFeedModel().isDrawOrTask()) {
                return 6;
            }
            if (StringUtils.equals(item.getType(), "live_card")) {
                // 直播卡片
                return 6;
            }
            if (item.isExpire()) {
                return 6;
            }
            // A video URL takes precedence over atlas and gallery, so an item with both videoUrl
            // and galleryUrls gets 3, not 5.
            if (StringUtils.isNotEmpty(item.getVideoUrl())) {
                return 3;
            }
            // Type 9 also needs the atlas cache to be enabled; otherwise such an item falls
            // through to the gallery check.
            if (AtlasCacheManager.INSTANCE.isEnabled() && "1".equals(item.getCreateTogetherAtlas())) {
                return 9;
            }
            if (StringUtils.isNotEmpty(item.getGalleryUrls())) {
                return 5;
            }
            // Items without media become 8 only when the stored AudioEffectSp value equals a;
            // otherwise they get 4.
            if (StringUtils.equals("a", PersistentManager.getInstance().get(AudioEffectSp.class).getValue())) {
                return 8;
            }
            return 4;
        }
        // Sources that are not FeedItemWrapper default to 2.
        return 2;
    }

    public void setExtraListener(ShortVideoPageListener extraListener) {
        this.extraListener = extraListener;
    }
}
