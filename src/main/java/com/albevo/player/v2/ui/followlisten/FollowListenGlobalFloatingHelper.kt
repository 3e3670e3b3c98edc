/*
 * Shows a floating follow-listen room view at the bottom of an activity's content area, driven by
 * static state shared by every helper and set through setFloatingViewEnabled. Each helper is bound
 * to one activity: construction registers it as a lifecycle observer and tries to attach the view,
 * but only when the feature is enabled and the activity passes the filter. Once the view is
 * attached, the helper listens to player events and to a LiveMirror room-state channel. A
 * follow-listen feed starting to play disables the view for all helpers, while room state 2 only
 * hides this helper's view. onResume brings visibility and data back in line with the shared
 * state, and onDestroy removes both listeners.
 */
package com.albevo.player.v2.ui.followlisten

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.albevo.fm.R
import com.albevo.player.kyplayer.PlayerFacade
import com.albevo.player.services.base.Apps
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.main.PortalActivity
import com.albevo.player.web.WebActivity
import com.lanrenex.base.livemirror.LiveMirror
import floating.FloatingData
import media.player.PlayerEvent
import media.player.PlayerListener
import app.color.ResourceUtils
import util.ArrayUtils
import kotlin.jvm.JvmStatic

class FollowListenGlobalFloatingHelper(val activity: AppCompatActivity) : LifecycleOwner,
    LifecycleObserver {

    companion object {
        /**
         * Shared across all helpers; while null the view counts as disabled even if the flag is
         * true.
         */
        private var floatingData: FloatingData? = null

        /**
         * Both lists are read from app resources once, when the companion initializes; path
         * entries are matched as prefixes of activity class names, url entries as substrings.
         */
        private val filterPath = ArrayUtils.asArrayList(*Apps.getAppContext().resources.getStringArray(R.array.filter_by_path))
        private val filterUrl = ArrayUtils.asArrayList(*Apps.getAppContext().resources.getStringArray(R.array.filter_by_url))
        private val filterActivity = arrayOf(FollowRoomDetailActivity::class.java.canonicalName)

        /**
         * Nullable, but it is only compared with true, so null behaves like false.
         */
        private var enableFloatingView: Boolean? = true

        @JvmStatic
        private fun isFloatingViewEnabled() = enableFloatingView == true && floatingData != null

        @JvmStatic
        private fun isAllowedActivity(activity: AppCompatActivity): Boolean {
            if (activity is PortalActivity) {
                return true
            }
            if (activity is FollowListenRoomListActivity) {
                return true
            }
            val name = activity.javaClass.canonicalName
            if (name.isNullOrBlank()) {
                return false
            }
            // Listed activities never show the floating view
            if (filterActivity.contains(name)) {
                return false
            }
            for (value in filterPath) {
                if (name.startsWith(value)) {
                    return false
                }
            }
            // Web pages show it only when their url contains one of the listed entries
            if (activity is WebActivity && activity.intent != null && activity.intent.hasExtra("url")) {
                val url = activity.intent.getStringExtra("url")
                for (value in filterUrl) {
                    // A null or empty url leaves the loop and falls through to return false.
                    if (url.isNullOrEmpty()) {
                        break
                    }
                    if (url.contains(value)) {
                        return true
                    }
                }
                return false
            }
            return true
        }

        @JvmStatic
        fun updateFloatingRoomInfo(roomCode: String?, roomTitle: String?) {
            if (roomTitle.isNullOrBlank()) {
                return
            }
            if (floatingData?.roomCode == roomCode) {
                floatingData?.roomTitle = roomTitle
            }
        }

        @JvmStatic
        fun createFloatingHelper(activity: AppCompatActivity?): FollowListenGlobalFloatingHelper? {
            if (activity == null) {
                return null
            }
            return FollowListenGlobalFloatingHelper(activity)
        }

        @JvmStatic
        fun setFloatingViewEnabled(enable: Boolean, data: FloatingData? = null) {
            enableFloatingView = enable
            floatingData = data
            if (enable) {
                TrackHelper.trackPageElement(
                    ResourceUtils.getStringRes(R.string.track_element_follow_listen_float),
                    ResourceUtils.getStringRes(R.string.track_page_title_follow_listen),
                    ""
                )
            }
        }
    }

    /**
     * Null until attached; a non-null value blocks a second attach.
     */
    private var floatingView: FollowListenFloatingView? = null

    private var roomPlayerStateChangedObserver: Observer<Int>? = null
    private var playerListener: PlayerListener? = null

    override val lifecycle: Lifecycle get() = activity.lifecycle

    init {
        // Registered first so that onResume and onDestroy reach this helper.
        activity.lifecycle.addObserver(this)
        tryAttachFloatingView()
    }

    private fun tryAttachFloatingView() {
        if (!isFloatingViewEnabled()) {
            return
        }
        val rootView = activity.findViewById<View>(android.R.id.content)
        if (rootView is ViewGroup) {
            // The work is posted, so the check below stops the constructor and an onResume from
            // each adding a view before either has run.
            rootView.post {
                if (floatingView != null) {
                    return@post
                }
                if (isAllowedActivity(activity)) {
                    addFloatingView(rootView)
                    registerObservers()
                }
            }
        }
    }

    private fun addFloatingView(layout: ViewGroup) {
        floatingView = FollowListenFloatingView(activity)
        floatingView?.id = R.id.follow_listen_floating_view
        floatingView?.setData(floatingData)
        // The content root is a FrameLayout, so FrameLayout params apply here.
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.BOTTOM
        params.marginStart = ResourceUtils.dpToPxInt(5f)
        params.bottomMargin = ResourceUtils.dpToPxInt(31f)
        layout.addView(floatingView, params)
    }

    private fun registerObservers() {
        // Old listeners are removed before new ones are made, so a re-register never leaves
        // duplicates.
        if (playerListener != null) {
            PlayerFacade.getInstance().removeListener(playerListener)
        }
        if (roomPlayerStateChangedObserver != null) {
            LiveMirror.getInstance().unregister("onFollowRoomPlayerStateChanged", roomPlayerStateChangedObserver)
        }

        playerListener = object : PlayerListener {
            override fun onPlayerEvent(playerEvent: PlayerEvent?, message: String?, args: Bundle?) {
                // The current feed is checked on every player event. If it is follow-listen
                // content, the helper hides its own view and clears the global state, so other
                // helpers hide on their next resume.
                val feed = PlayerFacade.getInstance().currentFeed
                if (feed != null && feed.feedModel.isFollowListen) {
                    hideFloatingView()
                    setFloatingViewEnabled(false, null)
                }
            }

            override fun onPlayerMessage(message: String?) {}

            override fun getName(): String {
                return "FollowListenGlobalFloatingHelper"
            }
        }
        PlayerFacade.getInstance().addListener(playerListener)

        // Room player state 2 hides the floating view
        roomPlayerStateChangedObserver = Observer { state ->
            if (state != null && state == 2) {
                // The shared state stays enabled, so the next onResume sets the view VISIBLE
                // again.
                floatingView?.hide()
            }
        }
        LiveMirror.getInstance().register("onFollowRoomPlayerStateChanged", Int::class.java, roomPlayerStateChangedObserver)
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        if (playerListener != null) {
            PlayerFacade.getInstance().removeListener(playerListener)
        }
        if (roomPlayerStateChangedObserver != null) {
            LiveMirror.getInstance().unregister("onFollowRoomPlayerStateChanged", roomPlayerStateChangedObserver)
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (!isFloatingViewEnabled()) {
            hideFloatingView()
        } else {
            if (floatingView != null) {
                floatingView?.visibility = View.VISIBLE
                floatingView?.setData(floatingData)
            } else {
                tryAttachFloatingView()
            }
        }
    }

    private fun hideFloatingView() {
        // GONE keeps the view and its listeners in place, so a later resume can show it again.
        floatingView?.visibility = View.GONE
    }
}
