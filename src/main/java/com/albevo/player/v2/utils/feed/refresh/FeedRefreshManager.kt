package com.albevo.player.v2.utils.feed.refresh

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.albevo.player.v2.business.config.model.ChannelModel

/**
 * Knows which channel of the home feed pager is on screen: the pager reports page changes, and the
 * channel list bound by the host fragment turns the page into its channel. Both are dropped when
 * the host is destroyed.
 */
class FeedRefreshManager {

    companion object {
        @JvmField
        val instance = FeedRefreshManager()
    }

    private var viewPager: ViewPager2? = null
    private var channels: List<ChannelModel> = emptyList()
    private var currentPosition = 0

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            currentPosition = position
        }
    }

    fun attachViewPager(viewPager: ViewPager2) {
        this.viewPager?.unregisterOnPageChangeCallback(pageCallback)
        this.viewPager = viewPager
        currentPosition = viewPager.currentItem
        viewPager.registerOnPageChangeCallback(pageCallback)
    }

    fun bindChannels(host: Fragment, channels: List<ChannelModel>?) {
        this.channels = channels ?: emptyList()
        host.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                viewPager?.unregisterOnPageChangeCallback(pageCallback)
                viewPager = null
                this@FeedRefreshManager.channels = emptyList()
            }
        })
    }

    /** The label of the channel on screen, or null before the pager and channels are bound. */
    fun getCurrentChannel(): String? = channels.getOrNull(currentPosition)?.label
}
