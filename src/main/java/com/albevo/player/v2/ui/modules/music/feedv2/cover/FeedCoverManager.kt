package com.albevo.player.v2.ui.modules.music.feedv2.cover

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.albevo.player.v2.utils.glide.GlideImageHelper

/**
 * Holds back cover loading of the recommend feed while the list flings and resumes it when the
 * list settles, so covers of rows that only fly past are not loaded.
 */
object FeedCoverManager {

    private var recyclerView: RecyclerView? = null
    private var paused = false

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                if (!paused) {
                    paused = true
                    GlideImageHelper.pauseRequests(rv.context)
                }
            } else if (paused) {
                paused = false
                GlideImageHelper.resumeRequests(rv.context)
            }
        }
    }

    fun attach(fragment: Fragment, recyclerView: RecyclerView?) {
        release()
        if (recyclerView == null || fragment.context == null) {
            return
        }
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(scrollListener)
    }

    fun release() {
        recyclerView?.let {
            it.removeOnScrollListener(scrollListener)
            if (paused) {
                GlideImageHelper.resumeRequests(it.context)
            }
        }
        paused = false
        recyclerView = null
    }
}
