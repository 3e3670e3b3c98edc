/*
 * Turns the music repository's recommendation results into FeedPage objects and tag lists. Each
 * page method copies lastId and mode straight from the repository result, so the caller can pass
 * lastId back for the next page. It converts the songs through MediaPool.buildDefaultFeedItems and
 * then decides hasMore. The personal and channel feeds request LIMIT items per page, while the
 * related list is fetched by music code with no limit argument.
 */
package app.recommend

import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.business.media.pool.MediaPool
import com.lanrenex.domain.BaseDomain
import feed.FeedPage
import tags.RecommendTag
import util.ListUtils

class RecommendMusicRepository : BaseDomain(), recommend.RecommendMusicApi {

    /**
     * Builds the personal feed, using the fixed channel "me" when creating the items.
     */
    override fun loadMyRecommendMusic(lastId: String): FeedPage {
        val musicList = repositoryManager.musicRepository.getMyRecoMusics(LIMIT, lastId)
        val currentFeedPage = FeedPage()
        currentFeedPage.lastId = musicList.lastId
        currentFeedPage.mode = musicList.mode
        val songInfos = musicList.musicList
        val emptyHistory = ListUtils.isEmpty(songInfos)
        val list: MutableList<FeedItemWrapper> = ArrayList()
        currentFeedPage.feeds = if (emptyHistory) ArrayList() else MediaPool.getInstance().buildDefaultFeedItems("me", songInfos, list)
        // list starts empty and is only passed to buildDefaultFeedItems, so hasMore can be true
        // only if that call adds to it; 20 songs that leave list empty still end paging.
        val noSkip: Boolean = !emptyHistory && ListUtils.size(list) > 0
        currentFeedPage.setHasMore(noSkip)
        return currentFeedPage
    }

    /**
     * Follows the same paging rules as loadMyRecommendMusic, with the caller's channel and
     * optional tag sent to the repository and the channel also used to build the items.
     */
    override fun loadRecommendMusic(channel: String, tag: String?, lastId: String): FeedPage {
        val musicList = repositoryManager.musicRepository.getRecoMusics(channel, tag, LIMIT, lastId)
        val currentFeedPage = FeedPage()
        currentFeedPage.lastId = musicList.lastId
        currentFeedPage.mode = musicList.mode
        val songInfos = musicList.musicList
        val emptyHistory = ListUtils.isEmpty(songInfos)
        val list: MutableList<FeedItemWrapper> = ArrayList()
        currentFeedPage.feeds = if (emptyHistory) ArrayList() else MediaPool.getInstance().buildDefaultFeedItems(channel, songInfos, list)
        val noSkip: Boolean = !emptyHistory && ListUtils.size(list) > 0
        currentFeedPage.setHasMore(noSkip)
        return currentFeedPage
    }

    override fun fetchRecommendList(channel: String, musicCode: String, lastId: String): FeedPage {
        val musicList = repositoryManager.musicRepository.getRelatedReco(musicCode, lastId)
        val currentFeedPage = FeedPage()
        currentFeedPage.lastId = musicList.lastId
        currentFeedPage.mode = musicList.mode
        val songInfos = musicList.musicList
        // The detail page's recommend lists show these rows as view type 1
        // (RecommendViewHolderFactory.TYPE_FEED).
        currentFeedPage.feeds = if (ListUtils.isEmpty(songInfos)) ArrayList() else MediaPool.getInstance().buildDefaultFeedItems(channel, songInfos, ArrayList()).onEach { it.setPosition(1) }
        // Unlike the other two feeds, hasMore here depends only on whether any songs came back.
        currentFeedPage.setHasMore(!ListUtils.isEmpty(songInfos))
        return currentFeedPage
    }

    override fun loadRecommendTags(channel: String): List<RecommendTag> {
        val channelTags = repositoryManager.musicRepository.getRecoTags(channel)
        val tags: MutableList<RecommendTag> = java.util.ArrayList()
        // An empty result returns an immutable empty list, while a filled one returns a new
        // mutable list with id, name and sign copied in source order.
        if (ListUtils.isEmpty(channelTags.tags)) {
            return emptyList()
        }

        for (item in channelTags.tags) {
            tags.add(RecommendTag(item.id, item.name, item.sign))
        }
        return tags
    }

    companion object {
        /**
         * Page size requested by the personal and channel feeds.
         */
        private const val LIMIT = 20
    }
}
