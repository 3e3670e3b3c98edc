/*
 * Shows a horizontal strip of tags above a child RefreshFragment for one channel, which comes in
 * through the arguments. When the fragment first becomes visible, it asks RecommendSquarePresenter
 * for tags and attaches the RefreshFragment, whose refresh asks for the tags again. onTagsLoaded
 * then rebuilds the strip through bindTags, and tapping a tag switches the RefreshFragment's
 * channel and records a click event. For the channel "me", the tag request is skipped and the
 * strip is hidden.
 */
package com.albevo.player.v2.ui.squares

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recommend2.RecommendSquarePresenter
import recommend.RecommendSquareView
import com.albevo.fm.R
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.uicore.BaseFragment
import com.lanrenex.ui.app.mvp.MvpPresenter
import tag.SquareTag
import feed.FeedPage
import util.StringUtils

class RecommendSquareFragment : BaseFragment(), RecommendSquareView {

    /**
     * Read from the arguments in onViewCreated; a null value is passed on as an empty string.
     */
    private var channel: String? = null
    private lateinit var rvTag: RecyclerView
    /**
     * Assigned on the first visible callback, and the tag click handler reads it, so it must be
     * set before any tag is tapped.
     */
    private lateinit var refreshFragment: RefreshFragment

    /**
     * No request is made for the "me" channel.
     */
    private fun requestTags() {
        if (!StringUtils.equals(channel, "me")) {
            val rp = getPresenter(RecommendSquarePresenter::class.java)
            rp.loadTags(channel ?: "")
        }
    }

    private fun bindTags(tags: MutableList<SquareTag>) {
        val isMe = StringUtils.equals(channel, "me")
        rvTag.visibility = if (isMe) View.GONE else View.VISIBLE

        rvTag.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvTag.setHasFixedSize(true)
        val adapter = rvTag.adapter
        // keep the previously selected tag selected in the new list; falls back to the first tag
        val selectedIndex = if (adapter is RecommendSquareTagAdapter) {
            val position = adapter.getSelectedPosition()
            // With no old selection (-1), the new adapter also starts with none. Otherwise the old
            // tag name is looked up in the new list: the loop never breaks, so the last match
            // wins, and a missing name gives 0. For example, a selected "Jazz" and new tags [Pop,
            // Jazz] give 1.
            if (position == -1) -1 else {
                val tag = adapter.getData()[position]
                var index = 0
                tags.forEachIndexed { i, t ->
                    if (StringUtils.equals(tag.tagName, t.tagName)) {
                        index = i
                    }
                }
                index
            }
        } else 0
        val dataList = tags.toMutableList()
        // A new adapter is built on each load. A null tag maps to an empty channel, which still
        // reaches the RefreshFragment but is not tracked.
        val newAdapter = RecommendSquareTagAdapter(requireContext(), dataList) { t ->
            val channel = t?.tagName ?: ""
            refreshFragment.setChannel(channel)
            if (channel.isNotEmpty()) {
                TrackHelper.trackElementClickFull(
                    getString(R.string.track_element_recommend_square_tag_select),
                    getString(R.string.track_page_recommend_square),
                    this.channel,
                    channel
                )
            }
        }
        newAdapter.setSelectedPosition(selectedIndex)
        rvTag.adapter = newAdapter
    }

    companion object {
        fun newInstance(channel: String): RecommendSquareFragment {
            val args = Bundle()
            args.putString("channel", channel)
            val fragment = RecommendSquareFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onTagsLoaded(tags: List<SquareTag>) {
        // An empty result leaves the current strip as it is.
        if (tags.isEmpty()) return
        bindTags(tags.toMutableList())
    }

    override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf(RecommendSquarePresenter(this))
    }

    /**
     * These feed callbacks of RecommendSquareView do nothing in this fragment.
     */
    override fun onLoadEmpty() {
    }

    override fun onLoadFinished(isRefresh: Boolean) {
    }

    override fun onFeedLoaded(feedListModel: FeedPage?, isRefresh: Boolean) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recommend_square, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvTag = view.findViewById(R.id.rvTag)
        channel = arguments?.getString("channel")
    }

    override fun onUserVisibilityChanged(isVisibleToUser: Boolean, isFirstVisibleToUser: Boolean) {
        super.onUserVisibilityChanged(isVisibleToUser, isFirstVisibleToUser)
        // Runs once: it requests tags, wires refresh to reload the tags, then adds the child to
        // flContainer. commitAllowingStateLoss lets the add go through even after the state is
        // saved, though the transaction can then be lost on restore.
        if (isFirstVisibleToUser) {
            requestTags()
            val fr = RefreshFragment.newInstance(channel ?: "").also {
                refreshFragment = it
            }
            refreshFragment.setOnRefresh {
                requestTags()
            }
            childFragmentManager.beginTransaction()
                .add(R.id.flContainer, fr)
                .commitAllowingStateLoss()
        }
    }
}
