/*
 * Hosts the feed of one channel as a child FeedFragment, with a SubChannelView strip above it.
 * newInstance packs the arguments into a bundle, and the first onCreateView unpacks them, adds the
 * feed and caches the root view. Each time the page becomes visible, unless channel editing is
 * under way, ChannelPresenter loads this channel's sub-channels, and the presenter calls back
 * onSubChannelsChanged to show and fill the strip or to hide it.
 */
package com.albevo.player.v2.ui.modules.music.channel.wrapper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.albevo.fm.R
import com.albevo.player.v2.business.config.model.SubChannel
import com.albevo.player.v2.ui.modules.music.channel.ChannelManager
import com.albevo.player.v2.ui.modules.music.channel.pop.ChannelPopHelper
import com.albevo.player.v2.ui.modules.music.channel.pop.SubChannelView
import com.albevo.player.v2.ui.modules.music.channels.ChannelEditManager
import com.albevo.player.v2.ui.modules.music.feedv2.FeedFragment
import com.albevo.player.v2.uicore.BaseFragment
import com.lanrenex.ui.app.mvp.MvpPresenter
import util.ListUtils
import util.StringUtils

/**
 * 频道请求相关
 *
 */
class ParentChannelFragment : BaseFragment(), SubChannelsListener {

    private var rootView: View? = null
    private lateinit var channel: String
    private lateinit var subChannelView: SubChannelView

    companion object {

        private const val TAG = "ParentChannelFragment"

        @JvmStatic
        fun newInstance(
            pageTitle: String?,
            channel: String?,
            defaultChannel: String?,
            auto: Int,
            localFirst: Boolean,
        ): ParentChannelFragment {
            val fragment = ParentChannelFragment()
            val bundle = Bundle()
            // An empty title is left out of the bundle, so getString returns null for it later.
            if (!pageTitle.isNullOrEmpty()) {
                bundle.putString("pageTitle", pageTitle)
            }
            // The remaining values are stored even when null, and the key names must match those
            // read in onCreateView.
            with(bundle) {
                putString("channel", channel)
                putString("defaultChannel", defaultChannel)
                putInt("autoPlay", auto)
                putBoolean("localFirst", localFirst)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val proxyView = inflater.inflate(R.layout.parent_channel_feed_fragment, container, false)
        // A fresh view is inflated on every call, but only the first is kept, so the FeedFragment
        // is added once and later calls return the cached view.
        if (rootView == null) {
            rootView = proxyView
            subChannelView = proxyView.findViewById<SubChannelView>(R.id.subChannelView)!!
            arguments?.let { it ->
                val pageTitle = it.getString("pageTitle")
                // A missing channel argument becomes the string "null" through toString rather
                // than throwing.
                this.channel = it.getString("channel").toString()
                val defaultChannel = it.getString("defaultChannel")
                val autoPlay = it.getInt("autoPlay")
                val localFirst = it.getBoolean("localFirst")
                val transaction = childFragmentManager.beginTransaction()
                // commitAllowingStateLoss lets this add go through even after the fragment's state
                // has been saved.
                transaction.add(
                    R.id.feedContainer, FeedFragment.newInstance(
                        pageTitle,
                        channel,
                        defaultChannel,
                        autoPlay,
                        localFirst,
                        "home_music_tab",
                    )
                ).commitAllowingStateLoss()
            }
        }
        return rootView
    }

    override fun onUserVisibleChanged(
        isVisibleToUser: Boolean,
        isFirstVisibleToUser: Boolean
    ) {
        // Returning before the super call skips both the base visibility handling and the
        // sub-channel request while editing.
        val editing = ChannelEditManager.isEditing(isFirstVisibleToUser)
        if (editing) {
            return
        }
        super.onUserVisibleChanged(isVisibleToUser, isFirstVisibleToUser)
        if (isVisibleToUser) {
            requestSubChannels()
        } else {
            // Resets ChannelPopHelper only when its target is this channel, so a target set for
            // another page is left alone.
            if (StringUtils.equal(channel, ChannelPopHelper.getTargetChannel())) {
                ChannelPopHelper.reset()
            }
        }
    }

    private fun requestSubChannels() {
        // Returns the ChannelPresenter instance created in createPresenters.
        val channelPresenter = getPresenter(ChannelPresenter::class.java)
        channelPresenter.loadChannel(channel)
    }

    override fun onSubChannelsChanged(subChannels: List<SubChannel>) {
        val isSubChannelNotEmpty = ListUtils.isNotEmpty(subChannels)
        // GONE removes the strip from the layout when the list is empty, and the strip is then not
        // updated.
        subChannelView.visibility = if (isSubChannelNotEmpty) View.VISIBLE else View.GONE
        if (isSubChannelNotEmpty) {
            // 该频道默认选中第一个子频道
            if (channel == "song_friends_reco") {
                // Reads the list stored in ChannelManager rather than the parameter, and marks the
                // subChannel of its first entry as checked; if there is no entry, nothing is
                // checked.
                ChannelManager.getInstance().getSubChannels(channel)?.getOrNull(0)?.subChannel?.let {
                    ChannelManager.getInstance().onSubChannelChecked(channel, it)
                }
            }
            subChannelView.updateChannels(channel, subChannels)
        }
    }

    override fun createPresenters(): Array<MvpPresenter> {
        // This fragment is passed to the presenter as its SubChannelsListener, which is how
        // onSubChannelsChanged is reached.
        return arrayOf(ChannelPresenter(this))
    }
}
