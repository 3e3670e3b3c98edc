package com.albevo.player.v2.utils.feed

import android.app.Activity
import app.model.MultiValue
import callback.Action
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.utils.feed.refresh.FeedRefreshHelper
import ad.nativead2.BaseNativeAdapter
import app.task.callback.TaskEventListener
import elralin.AdEntry
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.IdentityHashMap

/**
 * The feed-ad loader one holder factory shares among its ad rows: it fetches an ad for each ad
 * row through FeedRefreshHelper, keeps it while the row lives, and hands it back to the shared
 * cache or destroys it when the row recycles or closes.
 */
class FeedHelper {

    fun interface AdResultCallback {
        fun onAdResult(model: FeedItemWrapper, adapter: BaseNativeAdapter<*>?, isFetchAd: Boolean)
    }

    /** The row of the feed that invites the user to refresh. */
    class RefreshGuideModel(private val trackInfo: String?) : MultiValue {
        fun getTrackInfo(): String? = trackInfo
    }

    private val ads = IdentityHashMap<FeedItemWrapper, BaseNativeAdapter<*>>()
    private val loading = HashSet<Int>()
    private var activityRef: WeakReference<Activity>? = null

    fun getTrackParams(model: FeedItemWrapper): String {
        return buildExtras(model).toString()
    }

    /** Prefetches the row's ad when an activity is known; otherwise the next show fetches it. */
    fun loadFeedAd(model: FeedItemWrapper) {
        val activity = activityRef?.get() ?: return
        if (ads.containsKey(model) || !loading.add(System.identityHashCode(model))) {
            return
        }
        FeedRefreshHelper.fetchAd(activity, model.feedModel.adGroupId, buildExtras(model)) { adapter ->
            loading.remove(System.identityHashCode(model))
            if (adapter != null) {
                ads.put(model, adapter)?.let { FeedRefreshHelper.cacheAdList.add(it) }
            }
        }
    }

    /** Drops the row's ad into the shared cache and fetches a fresh one. */
    fun reloadFeedAd(model: FeedItemWrapper) {
        recycleFeedAd(model)
        loadFeedAd(model)
    }

    fun showFeedAd(
        activity: Activity,
        model: FeedItemWrapper,
        callback: AdResultCallback,
        onRewardClick: Action<Unit>,
        onAdClick: Action<Unit>
    ) {
        activityRef = WeakReference(activity)
        val loaded = ads[model]
        if (loaded != null) {
            render(activity, model, loaded, false, callback, onRewardClick, onAdClick)
            return
        }
        FeedRefreshHelper.fetchAd(activity, model.feedModel.adGroupId, buildExtras(model)) { adapter ->
            if (adapter == null) {
                callback.onAdResult(model, null, true)
            } else {
                ads[model] = adapter
                render(activity, model, adapter, true, callback, onRewardClick, onAdClick)
            }
        }
    }

    private fun render(
        activity: Activity,
        model: FeedItemWrapper,
        adapter: BaseNativeAdapter<*>,
        isFetchAd: Boolean,
        callback: AdResultCallback,
        onRewardClick: Action<Unit>,
        onAdClick: Action<Unit>
    ) {
        adapter.parseMaterial(activity, buildExtras(model), object : TaskEventListener {
            override fun onPending(entry: AdEntry<*>?) {}
            override fun onProgress(entry: AdEntry<*>?, progress: String?) {
                // Render failure: the row gets no ad.
                ads.remove(model)
                adapter.onDestroy()
                callback.onAdResult(model, null, isFetchAd)
            }
            override fun onCompleted(entry: AdEntry<*>?) {
                onRewardClick.invoke()
                onAdClick.invoke()
            }
            override fun onCancelled(entry: AdEntry<*>?) {}
            override fun onFailed(entry: AdEntry<*>?, message: String?) {}
            override fun onResumed(entry: AdEntry<*>) {
                callback.onAdResult(model, adapter, isFetchAd)
            }
            override fun onPaused(entry: AdEntry<*>?) {}
            override fun onStarted(entry: AdEntry<*>?) {}
            override fun onRetrying(entry: AdEntry<*>?) {}
            override fun onSkipped(entry: AdEntry<*>?) {}
            override fun onRemoved(entry: AdEntry<*>?) {}
        })
    }

    /** The row no longer shows its ad: the ad goes back to the shared cache for the next row. */
    fun recycleFeedAd(model: FeedItemWrapper) {
        val adapter = ads.remove(model) ?: return
        if (FeedRefreshHelper.cacheAdList.size < 5) {
            FeedRefreshHelper.cacheAdList.add(adapter)
        } else {
            adapter.onDestroy()
        }
    }

    /** The user closed the row's ad: it is destroyed, not reused. */
    fun releaseFeedAd(model: FeedItemWrapper) {
        ads.remove(model)?.onDestroy()
    }

    /** A list refresh starts over: every row fetches a new ad. */
    fun refresh() {
        for (adapter in ads.values) {
            adapter.onDestroy()
        }
        ads.clear()
        loading.clear()
    }

    private fun buildExtras(model: FeedItemWrapper): JSONObject {
        val item = model.feedModel
        val extras = JSONObject()
        extras.put("ad_group_id", item.adGroupId)
        extras.put("ad_id", item.adId ?: "")
        extras.put("ad_source", item.adSource ?: "")
        extras.put("ad_type", item.adType ?: "")
        return extras
    }
}
