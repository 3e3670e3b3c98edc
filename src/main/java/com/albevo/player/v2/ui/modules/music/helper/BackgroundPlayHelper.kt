/*
 * A singleton that, while the app is in the background, fetches recommended tracks and splices
 * them into the current "reco" playlist in play mode 0. scheduleRealMove marks the app as
 * backgrounded and delays realMove by 500 ms on the main handler. cancelScheduledMove marks it as
 * foreground, drops any pending call and runs realMove at once. In the background realMove
 * requests a fresh page, whose result reaches updateList; under rule_b, a later foreground
 * realMove trims the playlist to the saved page after the current track. All state lives in
 * mutable fields with no locking.
 */
package com.albevo.player.v2.ui.modules.music.helper

import app.model.SourceSlot
import com.albevo.player.kyplayer.PlayerFacade
import com.albevo.player.manager.musicV2.MusicQueue
import com.albevo.player.manager.musicV2.PlayListController
import com.albevo.player.v2.business.media.model.FeedModelExtra
import com.albevo.player.v2.business.media.model.FeedRequest
import com.albevo.player.v2.utils.MainHandler
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.base.worker.WorkPoolAgent
import com.lanrenex.domain.DomainFacade
import feed.FeedPage
import util.StringUtils

/**
 * 后台播放辅助类
 */
class BackgroundPlayHelper private constructor() {
    /** 后台播放触发多久真正发生切歌  */
    private var continuousTriggerTime = 500L
    /**
     * While this is true, updateList only records the page and changes nothing in the playlist.
     */
    private var isFront:Boolean = true
    /**
     * One shared Runnable instance lets removeCallbacks cancel an earlier pending post.
     */
    private val runnable = Runnable{ realMove() }
    /**
     * Only "rule_a" or "rule_b" enables loading and splicing; any other value, null included,
     * disables both.
     */
    var recommendMusicOptimize: String? = null
    private var lastId: String? = null
    /**
     * Set once a non-empty page arrives in the background; under rule_a it then makes every later
     * loadRecommend call return early.
     */
    private var isRequested = false
    private var isAddedMusic = false
    
    // 保存最后一次请求的完整列表（用于 rule_b 准备插入的数据）
    private var lastList: List<SourceSlot>? = null
    private var lastHasMore = false
    // 过滤可播放后的数据，进歌曲变更判断
    private var filterList: List<SourceSlot>? = null

    private fun realMove() {
        "realMove isFront = ".plus(isFront)
        // Only play mode 0 is handled; any other mode leaves the playlist untouched.
        if (PlayListController.getInstance().getPlayMode() != 0) {
            return
        }
        val currentList = PlayListController.getInstance().getCurrentPlayList() ?: return
        if (!StringUtils.equals("reco", currentList.getChannel())) return
        //执行下次切歌
        if (!isFront) {
            loadRecommend(true)
        } else {
            if (isAddedMusic && isRuleB()) {
                val list: List<SourceSlot>? = lastList
                if (list != null) {
                    val currentModel: SourceSlot = currentList.getCurrentModel() ?: return
                    // Example: for a saved page of 5 with the current track at index 2, only items
                    // 3 and 4 stay. If the track is missing, indexOf is -1, the whole page is
                    // passed on and no refresh event is posted.
                    val indexOf: Int = list.indexOf(currentModel)
                    PlayListController.getInstance().resetModels(
                        currentList.refreshId,
                        list.subList(indexOf + 1, list.size)
                    )
                    if (indexOf >= 0) {
                        LiveMirror.getInstance().post("refresh_music_list", currentList.refreshId)
                    }
                }
            }
        }
    }

    private fun loadRecommend(isFromTop: Boolean) {
        if (!(isRuleA() || isRuleB()) || (hasRequestedRuleA())) return
        // A from-top load clears the paging cursor and both flags so the new page starts the chain
        // again.
        if (isFromTop) {
            this.isRequested = false
            this.isAddedMusic = false
            this.lastId = ""
        }

        // Runs on the worker pool and asks for 20 items; the result stores the next cursor and
        // hands the feeds to updateList.
        WorkPoolAgent.getInstance().submit<FeedPage?> {
            DomainFacade.getInstance().getBusinessManager().getMusicBusiness().addTrack(
                FeedRequest.Builder()
                    .channel("reco")
                    .type("normal")
                    .refresh(isFromTop)
                    .fromTop(isFromTop)
                    .limit(20)
                    .lastId(this.lastId)
                    .currentCode(getCurrentId())
                    .requestType(getRequestType())
                    .background()
                    .build())
        }.onResult { feedPage: FeedPage? ->
                if (feedPage != null) {
                    this.lastId = feedPage.getLastId()
                    this.updateList(feedPage.getFeeds(), feedPage.isHasMore)
                }
            }
            .apply()
    }

    fun autoLoadMore() {
        val currentFeed = PlayerFacade.getInstance().getCurrentFeed() ?: return
        filterList?.forEachIndexed { index, itemWrapper ->
            val feedModelExtra = itemWrapper.getSource() as FeedModelExtra
            if (StringUtils.equals(
                    currentFeed.getFeedModel().code,
                    feedModelExtra.getFeedModel().code
                )
            ) {
                // True only at the last filtered item. With size 10, index 9 gives 1 and loads
                // more; index 8 gives 2 and does not.
                val neededLoadMore = filterList!!.size - index <= 1
                "autoLoadMore index ".plus(index).plus(" size ").plus(filterList!!.size)
                    .plus(" neededLoadMore ").plus(neededLoadMore)
                if (neededLoadMore) {
                    this.loadRecommend(false)
                }
                // Stops at the first matching track.
                return
            }
        }
    }

    fun scheduleRealMove() {
        isFront = false
        val mainHandler = MainHandler.mainHandler
        // Removing before reposting restarts the 500 ms window, so rapid repeated calls end in a
        // single realMove.
        mainHandler.removeCallbacks(runnable)
        mainHandler.postDelayed(runnable, continuousTriggerTime)
    }

    fun cancelScheduledMove() {
        isFront = true
        MainHandler.mainHandler.removeCallbacks(runnable)
        // Runs without the delay as soon as the app is back in front.
        realMove()
    }

    fun updateList(list: List<SourceSlot>?, hasMore: Boolean) {
        // Saved even in the foreground, so realMove's rule_b step works on the newest page.
        this.lastList = list
        this.lastHasMore = hasMore

        if (isFront) {
            return
        }
        if (list == null || list.isEmpty()) {
            return
        }
        
        // Set before the playlist lookup, so it stays true even when no playlist exists.
        isRequested = true

        val currentList = PlayListController.getInstance().getCurrentPlayList() ?: return
        
        if (isRuleA()) {
            PlayListController.getInstance().insertModelsAt(
                currentList.refreshId,
                currentList.getCurrentModel(),
                lastList
            )
            LiveMirror.getInstance().post("refresh_music_list", currentList.refreshId)
        }else if (isRuleB()) {
            PlayListController.getInstance().applyModelsBefore(
                currentList.refreshId,
                currentList.getCurrentModel(),
                lastList
            )
            isAddedMusic = true
        }
        // Refreshed only on this background, non-empty path; autoLoadMore searches it.
        filterList = MusicQueue.filterPlayable(lastList)
    }

    fun isRecommendActive(): Boolean {
        if (isFront) return false
        if (!(isRuleA() || isRuleB())) return false
        if (PlayListController.getInstance().getPlayMode() != 0) return false
        return true
    }

    fun getCurrentId(): String? {
        val currentFeed = PlayerFacade.getInstance().getCurrentFeed()
        return if ((currentFeed == null || currentFeed.getFeedModel() == null)) null
    else currentFeed.getFeedModel().code
    }

    fun getRequestType(): String {
        // Returns "2" only in the foreground when rule_a has not yet fetched; otherwise it returns
        // "1".
        return if (isFront && !hasRequestedRuleA()) "2" else "1"
    }

    private fun isRuleA():Boolean {
        return StringUtils.equals(recommendMusicOptimize, "rule_a")
    }

    private fun isRuleB():Boolean {
        return StringUtils.equals(recommendMusicOptimize, "rule_b")
    }

    private fun hasRequestedRuleA(): Boolean {
        return isRequested && isRuleA()
    }

    companion object {
        const val TAG = "BackgroundPlayHelper"
        /**
         * Created once on first access, behind a lock.
         */
        val instance: BackgroundPlayHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            BackgroundPlayHelper()
        }
        const val KEY_RECOMMEND_MUSIC_OPTIMIZE: String = "recommendMusicOptimize"
    }

}
