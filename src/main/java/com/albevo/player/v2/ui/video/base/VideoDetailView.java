/*
 * Contract for a list view of feed pages that can also show one danmu bullet for a video code.
 */
package com.albevo.player.v2.ui.video.base;

import com.albevo.player.v2.business.media.model.FeedPage;
import com.albevo.player.v2.ui.common.CommonListView;
import com.albevo.player.v2.widget.bullet.DanmuModelPool;

public interface VideoDetailView extends CommonListView<FeedPage> {
    void showDanmu(String videoCode, DanmuModelPool.BulletHolder bullet);
}
