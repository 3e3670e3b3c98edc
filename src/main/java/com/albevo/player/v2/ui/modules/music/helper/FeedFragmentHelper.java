/*
 * Static helpers for the feed after publishing. They show the success popup with the newly
 * published works, report the result to analytics and delete the draft group, find a work's slot
 * by code, and replace the tail of a feed with the refreshed play queue. The methods share no
 * state; each one works on its arguments and on singletons such as DraftCache, MediaPool and
 * PlayListManager.
 */
package com.albevo.player.v2.ui.modules.music.helper;

import android.app.Activity;

import app.color.ResourceUtilsKt;
import app.model.MultiValue;
import app.model.SourceSlot;
import app.publish.db.PublishDraft;

import com.albevo.fm.R;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListManager;
import com.albevo.player.manager.musicV2.RefreshIdHolder;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.model.PlaySourceInfo;
import com.albevo.player.v2.business.media.pool.MediaPool;
import com.albevo.player.v2.third.push.umeng.UmengManager;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.modules.music.feedv2.PublishOptimizePresenter;
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2;
import com.albevo.player.v2.ui.publish.helper.PublishHelper;
import com.albevo.player.v2.ui.publish.presenter.PublishHelperPresenter;
import com.albevo.player.v2.ui.publishv2.utils.PublishTrackUtils;
import com.albevo.player.v2.ui.publishv2.v3.DraftCache;
import com.albevo.player.v2.ui.publishv2.v3.DraftSuccessPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import util.ListUtils;
import util.StringUtils;

public class FeedFragmentHelper {

    private static final String TAG = "FeedFragmentHelper";

    /**
     * Wraps each published draft whose feed model is in DraftCache into a FeedItemWrapper tagged
     * with the channel, caches that model in MediaPool, and shows the wrappers in
     * DraftSuccessPopup along with the failed drafts. Drafts without a cached model are left out
     * of the popup. The first draft supplies page title, music id and the draft group to delete,
     * so publishDraftLocals must not be empty.
     */
    public static void postPublishedWorkResult(Activity activity,
                                               List<PublishDraft> publishDraftLocals,
                                               List<PublishDraft> errorPublishDraftLocals,
                                               String channel,
                                               PublishOptimizePresenter publishOptimizePresenter) {

        List<FeedItemWrapper> list = new ArrayList<>();

        for (PublishDraft localModel : publishDraftLocals) {
            MusicItem feedModel = DraftCache.getInstance().getFeedModel(localModel.getCode());

            if (feedModel == null) {
                continue;
            }
            SourceSlot slot = new SourceSlot();
            slot.setPosition(10);

            FeedItemWrapper feedItemWrapper = new FeedItemWrapper();
            feedItemWrapper.setFeedModel(feedModel);

            PlaySourceInfo info = new PlaySourceInfo();
            info.setChannel(channel);
            feedItemWrapper.setExtra(info);

            slot.setSource(feedItemWrapper);

            MediaPool.getInstance().cacheModel(feedModel.getCode(), feedModel);
            list.add(feedItemWrapper);
        }

        DraftSuccessPopup.Launcher.launch(activity, list, errorPublishDraftLocals);

        HashMap<String, Object> map = new HashMap<>();
        map.put("page_title", PublishHelperPresenter.getPageTitle(publishDraftLocals.get(0).getHandleType()));
        map.put("music_id", publishDraftLocals.get(0).getTrackModel() != null ?
                publishDraftLocals.get(0).getTrackModel().getMusicId() : 0);
        // remarks joins the network type, the number of published drafts and the number of failed
        // drafts with semicolons; for example, 3 published and 1 failed with an empty network type
        // gives ";3;1".
        String channelName = PublishHelper.INSTANCE.getNetworkType();
        StringBuilder builder = new StringBuilder();
        if (StringUtils.isNotEmpty(channelName)) {
            builder.append(channelName);
        }
        map.put("remarks", builder
                .append(";")
                .append(ListUtils.size(publishDraftLocals))
                .append(";")
                .append(ListUtils.size(errorPublishDraftLocals)));
        map.put("channel", PublishTrackUtils.getLastPublishEntry());

        new StringBuilder().append("onPostedWork: ").append(channelName);
        // The Umeng event carries music_id from the first draft's track model, or 0. The same map
        // then has music_id replaced with the publish source id for the TrackHelper event, so the
        // two reports carry different ids.
        UmengManager.getInstance().getAnalytics().onEvent("published_dialog", map);

        map.put("music_id", PublishTrackUtils.getPublishSourceId());
        TrackHelper.trackElementWithParams(ResourceUtilsKt.getStringRes(R.string.track_element_published_success_dialog), map);

        // Deletion uses the first draft's group id and front media url.
        publishOptimizePresenter.deleteDraft(publishDraftLocals.get(0).getDraftGroupId(),
                publishDraftLocals.get(0).getFrontMediaUrl());
    }

    /**
     * Returns the index of the first slot whose source is a FeedItemWrapper with this code,
     * skipping other sources. It returns -1 when nothing matches or the list is empty.
     */
    public static int indexOfMusic(List<SourceSlot> baseViewItems, String code) {
        for (int i = 0; i < ListUtils.size(baseViewItems); i++) {
            MultiValue source = baseViewItems.get(i).getSource();
            if (!(source instanceof FeedItemWrapper)) {
                continue;
            }
            if (StringUtils.equals(((FeedItemWrapper) source).getFeedModel().getCode(), code)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Results for a refreshId that uiDataFlag no longer holds are ignored. Otherwise it keeps the
     * first getTotalOffset() items and replaces the rest with the queue's play list; for example,
     * 12 items with offset 4 keep 4 and then get the queue appended. If the offset is not a valid
     * index, nothing is removed and the queue is appended to all existing items.
     */
    public static void refreshAfterPublish(FeedAdapterV2 feedAdapterV2,
                                           RefreshIdHolder uiDataFlag,
                                           String refreshId) {
        if (!StringUtils.equals(refreshId, uiDataFlag.getRefreshId())) {
            return;
        }

        MusicQueue musicQueue = PlayListManager.getInstance().getItem(refreshId);
        int total = feedAdapterV2.getTotalOffset();
        List<SourceSlot> sources = new ArrayList<>();

        if (ListUtils.isValidIndex(feedAdapterV2.getItems(), total)) {
            //截取需要删除的数据
            for (int i = total; i < feedAdapterV2.getItems().size(); i++) {
                sources.add(feedAdapterV2.getItems().get(i));
            }
        }
        //删除需要删除的数据
        feedAdapterV2.getItems().removeAll(sources);
        //插入新的数据
        feedAdapterV2.getItems().addAll(musicQueue.getPlayList());
        //刷新UI
        feedAdapterV2.notifyDataSetChanged();
    }
}
