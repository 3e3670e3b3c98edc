package com.albevo.player.v2.ui.musiclibrary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.model.SourceSlot
import com.albevo.fm.R
import com.albevo.player.base.constant.AppConstants
import com.albevo.player.manager.musicV2.PlayCounter
import com.albevo.player.manager.musicV2.PlayListController
import com.albevo.player.mine.profile.business.model.LikeGuideModel
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.compass.RoutePaths
import com.albevo.player.v2.third.track.TrackInfo
import com.albevo.player.v2.ui.modules.music.feedv2.AbstractFeedFragment
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2
import com.albevo.player.v2.ui.modules.music.feedv2.holder.FeedHolderFactory
import com.lanrenex.domain.DomainFacade
import com.lanrenex.ui.app.mvp.MvpPresenter
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState

/**
 * 喜欢引导详情: the songs of the like guide (the music codes of LikeGuideModel, from "/Music/guideLike")
 * under MusicLikeGuideActivity's header. Opened again from the history player ("historyPlayer" with
 * the list's index), it shows that play list instead of a new batch.
 */
class MusicLikeDetailFragment : AbstractFeedFragment() {

	companion object {
		private const val SOURCE = "source"
		private const val SHOW_SOURCE = "showSource"
		private const val INDEX = "index"

		@JvmStatic
		fun create(source: String?, showSource: String?, index: Int): MusicLikeDetailFragment {
			val fragment = MusicLikeDetailFragment()
			fragment.arguments = Bundle().apply {
				putString(SOURCE, source)
				putString(SHOW_SOURCE, showSource)
				putInt(INDEX, index)
			}
			return fragment
		}
	}

	private val presenter = MvpPresenter()
	private val likedCodes = mutableListOf<String>()
	private var headerDataListener: ((LikeGuideModel?) -> Unit)? = null
	private var source: String? = null
	private var index = -1

	/** The codes of the shown songs that are liked; the activity keeps it in step with like events. */
	fun likedCodes(): MutableList<String> = likedCodes

	fun setOnHeaderDataListener(listener: (LikeGuideModel?) -> Unit) {
		headerDataListener = listener
	}

	fun setSource(source: String?) {
		this.source = source
	}

	fun setIndex(index: Int) {
		this.index = index
	}

	fun refresh() {
		load(false)
	}

	/** 换一批: asks the server for a new guide and shows its songs. */
	fun changeBatch() {
		load(true)
	}

	/** 全部播放: opens the shown songs as the play list, from the first. */
	fun playAll() {
		val items = feedAdapter?.items
		if (items.isNullOrEmpty()) {
			return
		}
		PlayListController.getInstance().openPlayList(
			feedAdapter.pageTitle, feedAdapter.channel, player.refreshId, items, 0, items[0],
			feedAdapter.showSource, feedAdapter.jumpUrl
		)
	}

	private fun load(newBatch: Boolean) {
		val queue = if (!newBatch && source == "historyPlayer" && index >= 0) {
			PlayListController.getInstance().getPlayListAt(index)
		} else null
		presenter.workflow().supply {
			val media = DomainFacade.getInstance().business.userDomain()
			val cached = LikeGuideModel.loadCachedGuide()
			val guide = if (newBatch || cached?.musicCodes.isNullOrEmpty()) {
				media.likeGuide?.also { LikeGuideModel.saveGuide(it) }
			} else cached
			val feeds: List<SourceSlot>? = when {
				queue != null -> ArrayList(queue.playList)
				guide?.musicCodes.isNullOrEmpty() -> null
				else -> media.getFeedByIds(guide!!.musicCodes!!.joinToString(","), AppConstants.ChannelNames.labelUpperA)?.feeds
			}
			Pair(guide, feeds)
		}.onSuccess {
			if (isPageReady) {
				show(it.first, it.second, queue?.refreshId)
			}
		}.onError {
			if (isPageReady) {
				switchState(STATE_ERROR)
			}
			false
		}.apply()
	}

	private fun show(guide: LikeGuideModel?, feeds: List<SourceSlot>?, refreshId: String?) {
		likedCodes.clear()
		feeds?.forEach { slot ->
			val model = (slot.source as? FeedItemWrapper)?.feedModel
			if (model != null && model.isLiked) {
				likedCodes.add(model.code)
			}
		}
		// A history list keeps its own id, so playing from it continues that list.
		player.refreshId = refreshId ?: PlayCounter.getInstance().nextId().toString()
		feedAdapter.items = feeds ?: ArrayList()
		feedAdapter.setLoadMoreState(LoadMoreState.End)
		switchState(if (feeds.isNullOrEmpty()) 16 else 64)
		headerDataListener?.invoke(guide)
	}

	override fun createPresenters(): Array<MvpPresenter> {
		return arrayOf(presenter)
	}

	override fun createContentView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val contentView = inflater.inflate(R.layout.recycler_view_only, container, false)
		recyclerView = contentView.findViewById(R.id.recyclerView)
		val trackInfo = TrackInfo()
		trackInfo.pageTitle = AppConstants.ChannelNames.labelUpperA
		trackInfo.channel = AppConstants.ChannelNames.labelUpperA
		trackInfo.referrer = ""
		trackInfo.url = ""
		val adapter = FeedAdapterV2(context, FeedHolderFactory(AppConstants.PageSourceNames.detailGuideLike), player, trackInfo)
		adapter.setSourceInfo(arguments?.getString(SHOW_SOURCE), RoutePaths.GUIDE_LIKE)
		feedAdapter = adapter
		recyclerView.adapter = adapter
		load(false)
		return contentView
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		source = arguments?.getString(SOURCE)
		index = arguments?.getInt(INDEX, -1) ?: -1
		channelId = AppConstants.ChannelNames.labelUpperA
		super.onCreate(savedInstanceState)
	}
}
