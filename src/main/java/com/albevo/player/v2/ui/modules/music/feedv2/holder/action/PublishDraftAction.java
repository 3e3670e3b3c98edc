/*
 * Handles the edit and delete actions for local publish drafts shown in the feed adapter.
 * openDraftForEdit copies the draft's fields into an EditMediaInfo and starts one of three publish
 * activities, chosen by a persisted setting and the draft's source. removeDraft deletes the stored
 * draft on a worker task. At the same time, it updates the draft cache, the adapter rows, the
 * global draft count and the adapter's draft offset right away.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder.action;

import app.publish.db.PublishDraft;
import util.ListUtils;
import util.StringUtils;

import android.app.Activity;

import com.albevo.player.v2.persistent.sp.PublishSpPersistent;
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2;
import com.albevo.player.v2.ui.publishv2.PublishSingleWorkActivity;
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo;
import com.albevo.player.v2.ui.publishv2.v3.DraftCache;
import com.albevo.player.v2.ui.publishv2.v4.PublishFinallyActivity;
import com.albevo.player.v2.ui.publishv2.v4.PublishKebabFinallyActivity;
import com.albevo.player.v2.utils.publish.PublishConfig;
import com.albevo.player.v2.ui.publish.presenter.PublishHelperPresenter;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import java.util.ArrayList;

/**
 * 本地草稿箱
 */
public class PublishDraftAction {

    private final FeedAdapterV2 feedAdapter;

    public PublishDraftAction(FeedAdapterV2 feedAdapter) {
        this.feedAdapter = feedAdapter;
    }

    /**
     * 删除草稿
     */
    public void removeDraft(Activity activity, int position, PublishDraft publishDraftLocal) {
        removeDraftLocally(activity, position, publishDraftLocal);
    }

    /**
     * 打开歌曲编辑页面
     */
    public void openDraftForEdit(final Activity activity, int position, PublishDraft publishDraftLocal) {
        // Type 1 drafts use the temporary audio URL as the music URL; every other type reuses the
        // front media URL.
        String tmp_music_url = publishDraftLocal.getFrontMediaUrl();
        if (publishDraftLocal.getType() == 1) {
            tmp_music_url = publishDraftLocal.getTmpAudioUrl();
        }
        EditMediaInfo draft = EditMediaInfo.create(publishDraftLocal.getFrontMediaUrl()
                , publishDraftLocal.getBackMediaUrl()
                , publishDraftLocal.getAtlasModels()
                , publishDraftLocal.getType()
                , publishDraftLocal.getContent()
                , tmp_music_url
                , String.valueOf(publishDraftLocal.getDuration()));
        draft.setTopicId(publishDraftLocal.getTopicId());
        draft.setH5CallBack(publishDraftLocal.getH5CallBack());
        draft.setCityCode(publishDraftLocal.getCityCode());
        draft.setProvinceCode(publishDraftLocal.getProvinceCode());
        // Marks the edit as a retry of a local draft, and the draft code below ties the edit back
        // to the stored draft.
        draft.setHandleType(PublishHelperPresenter.HANDLE_LOCAL_DRAFT_RETRY_AUDIO);
        draft.setDraftCode(publishDraftLocal.getCode());
        draft.setRecommendTitle(publishDraftLocal.getRecommendTitle());
        draft.setSource(publishDraftLocal.getSource());
        draft.setRecommendPublishId(publishDraftLocal.getRecommendPublishId());
        draft.setKebabModels(publishDraftLocal.getKebabModels());
        draft.setDefaultSelected(publishDraftLocal.isDefaultSelected());

        PublishSpPersistent publishSp = PersistentManager.getInstance().get(PublishSpPersistent.class);
        // When the setting cannot be read or simple publishing is off, the single-work editor
        // opens. Otherwise a one-element list goes to the finally page, and source "17" selects
        // the Kebab variant.
        if (publishSp != null && publishSp.isPublishSimplyEnabled()) {
            ArrayList<EditMediaInfo> list = new ArrayList<>();
            list.add(draft);
            if (StringUtils.isEqual(draft.getSource(), "17")) {
                activity.startActivity(PublishKebabFinallyActivity.createIntent(activity, list));
            } else {
                activity.startActivity(PublishFinallyActivity.createIntent(activity, list));
            }
        } else {
            activity.startActivity(PublishSingleWorkActivity.createIntent(activity, draft));
        }
    }

    /**
     * 删除本地草稿箱数据
     *
     * @param activity 视图
     * @param publishDraftLocal 草稿数据
     */
    private void removeDraftLocally(Activity activity, int position, PublishDraft publishDraftLocal) {
        // The stored draft is deleted in the background; the cache, list and counters below change
        // at once without waiting for it.
        WorkPoolAgent.create().task(() -> {
            DomainFacade.getInstance().getBusinessManager().getPublishBusiness().deleteDraft(publishDraftLocal);
            return null;
        }).apply();
        DraftCache.getInstance().removeDraft(publishDraftLocal.getCode());
        feedAdapter.getItems().remove(position);
        // The draft count and the adapter's draft offset each drop by one to match the removed
        // row; position must be a valid index, since List.remove throws otherwise.
        PublishConfig.Companion.getInstance().setDraftCount(PublishConfig.Companion.getInstance().getDraftCount() - 1);
        feedAdapter.setPublishDraftOffset(feedAdapter.getPublishDraftOffset() - 1);
        if (ListUtils.isNotEmpty(feedAdapter.getItems())) {
            feedAdapter.notifyItemRemoved(position);
            // The range size uses getContentItemCount read after the removal, so it covers the
            // rows from position to the end of the content.
            feedAdapter.notifyItemRangeChanged(position, feedAdapter.getContentItemCount() - position);
        } else {
            feedAdapter.notifyDataSetChanged();
        }
    }
}
