package com.albevo.player.v2.utils.feed.filter

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.albevo.fm.R
import com.albevo.player.base.manager.ab.AbSwitchManager
import com.albevo.player.services.base.AppContext
import com.albevo.player.v2.business.config.model.ChannelModel
import com.albevo.player.v2.business.media.model.FeedFilterConfigModel
import com.albevo.player.v2.ui.modules.music.MusicModuleConfig
import com.albevo.player.v2.widget.feed.filter.FeedFilterSelectorView

/**
 * The feed filter of the "for_you" channel: whether the server's "feed_filter" switch turns it on,
 * the filter options the server sent (preference, scene and years items) and what the user chose.
 */
object FeedFilterManager {

    private const val CHANNEL = "for_you"

    @Volatile
    private var filterConfig: FeedFilterConfigModel? = null

    private val selection = Selection()

    @JvmStatic
    fun isEnabled(): Boolean = AbSwitchManager.getInstance().isSwitchOn("feed_filter")

    /** A user who has chosen filters gets the channel right after "reco". */
    @JvmStatic
    fun isInsertAfterReco(): Boolean = hasUserConfigs()

    /** The new filter entry group puts the channel after "reco" for everyone. */
    @JvmStatic
    fun isInsertAfterRecoByDefault(): Boolean = MusicModuleConfig.isNewFilterEntry()

    /** A new model each call, since the channel list keeps the one it is given. */
    @JvmStatic
    fun getFilterChannel(): ChannelModel {
        val model = ChannelModel()
        model.label = CHANNEL
        model.name = AppContext.getContext().getString(R.string.feed_channel_for_you)
        model.isEditable = false
        return model
    }

    @JvmStatic
    fun getFilterConfig(): FeedFilterConfigModel? = filterConfig

    @JvmStatic
    fun saveConfig(model: FeedFilterConfigModel?) {
        filterConfig = model
    }

    /** The popup's content: the filter options as rows of chips. */
    @JvmStatic
    fun createSelectorView(context: Context): View = FeedFilterSelectorView(context)

    /** The inline filter card of the feed (view type 43). */
    fun createCommonSceneView(context: Context): View = FeedFilterSelectorView(context)

    /** The filter card the "for_you" list starts with (view type 44). */
    fun createSceneListView(context: Context): View = FeedFilterSelectorView(context)

    /** Rebinds the list's first row, the filter card, once the list is laid out, so it shows the saved config. */
    fun attachFilterV2(fragment: Fragment, recyclerView: RecyclerView?) {
        if (recyclerView == null || filterConfig == null) {
            return
        }
        recyclerView.post {
            if (fragment.isAdded) {
                recyclerView.adapter?.notifyItemChanged(0)
            }
        }
    }

    /** The older filter entry shows the same card, rebound the same way. */
    fun attachFilter(fragment: Fragment, recyclerView: RecyclerView?) = attachFilterV2(fragment, recyclerView)

    @JvmStatic
    fun getSelectedFilters(): Selection = selection

    @JvmStatic
    fun currentSelection(): Selection = selection

    @JvmStatic
    fun hasUserConfigs(): Boolean = selection.getFilterIds().isNotEmpty()

    /** The chosen preferences (several), scene (one) and years (one); values of the config's items. */
    class Selection {
        private val preferences: MutableList<String> = mutableListOf()
        private var scene: String = ""
        private var years: String = ""
        var isModified: Boolean = false
            private set

        @Synchronized
        fun preferences(): MutableList<String> = preferences

        @Synchronized
        fun updatePreferences(list: List<String>) {
            if (list !== preferences) {
                preferences.clear()
                preferences.addAll(list)
            }
        }

        @Synchronized
        fun updateScene(value: String?) {
            scene = value ?: ""
        }

        @Synchronized
        fun updateYears(value: String?) {
            years = value ?: ""
        }

        /** A preference, scene or years option with an empty value stands for "all" of its type. */
        @Synchronized
        fun isSelected(item: FeedFilterConfigModel.FilterItem): Boolean {
            val value = item.value ?: ""
            return when (item.type) {
                "preference" -> if (value.isEmpty()) preferences.isEmpty() else preferences.contains(value)
                "scene" -> scene == value
                "years" -> years == value
                else -> false
            }
        }

        fun markModified() {
            isModified = true
        }

        /** Every chosen value: the preferences, then the scene and the years when set. */
        @Synchronized
        fun getFilterIds(): List<String> {
            val ids = ArrayList(preferences)
            if (scene.isNotEmpty()) ids.add(scene)
            if (years.isNotEmpty()) ids.add(years)
            return ids
        }

        fun getTagIds(): String = getFilterIds().joinToString(",")

        /** The titles the config gives the chosen values, in the same order as getTagIds. */
        fun getTagNames(): String {
            val items = filterConfig?.filterList ?: emptyList()
            return getFilterIds().mapNotNull { id -> items.firstOrNull { it.value == id }?.title }
                .joinToString(",")
        }
    }
}
