package com.albevo.player.v2.ui.feedrelate

import android.os.Bundle
import com.albevo.player.manager.musicV2.PlayCounter
import com.albevo.player.manager.musicV2.PlayListController
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.ui.musiclibrary.v2.playlist.PlaylistFragment
import com.lanrenex.ui.app.mvp.MvpPresenter
import feed.FeedPage

/**
 * The songs of the codes a feed card hands over, in the feed's list; the song whose code was
 * tapped plays first, with the others as its play list.
 */
class FeedByCodesFragment : PlaylistFragment(), FeedRelateView {

    companion object {
        private const val CHANNEL = "channel"
        private const val MUSIC_CODES = "musicCodes"
        private const val PLAY_CODE = "playCode"

        @JvmStatic
        fun create(pageTitle: String?, channel: String?, musicCodes: String?, playCode: String?): FeedByCodesFragment {
            val fragment = FeedByCodesFragment()
            val bundle = Bundle()
            bundle.putString("page_title", pageTitle)
            bundle.putString(CHANNEL, channel)
            bundle.putString(MUSIC_CODES, musicCodes)
            bundle.putString(PLAY_CODE, playCode)
            fragment.arguments = bundle
            return fragment
        }
    }

    /** The codes make one page: no load-more. */
    override fun isEmptyViewEnabled(): Boolean {
        return false
    }

    override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf(FeedRelatePresenter(this))
    }

    override fun initNetData2() {
        getPresenter(FeedRelatePresenter::class.java).loadFeeds(
            arguments?.getString(CHANNEL).orEmpty(),
            arguments?.getString(MUSIC_CODES).orEmpty()
        )
    }

    override fun onFeedsLoaded(page: FeedPage?) {
        val list = page?.feeds ?: ArrayList()
        val refreshId = PlayCounter.getInstance().nextId().toString()
        player.setRefreshId(refreshId)
        feedAdapter.items = list
        feedAdapter.setHasMore(false)
        switchState(if (list.isEmpty()) 16 else 64)
        val playCode = arguments?.getString(PLAY_CODE)
        val index = list.indexOfFirst { (it.source as? FeedItemWrapper)?.feedModel?.code == playCode }
        if (index >= 0) {
            PlayListController.getInstance().openPlayList(channelId, channelId, refreshId, list, index, list[index], "", "")
        }
    }

    override fun onError() {
        switchState(STATE_ERROR)
    }
}
