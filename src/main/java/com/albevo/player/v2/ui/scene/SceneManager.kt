package com.albevo.player.v2.ui.scene

import app.model.SourceSlot
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Shared state of the scene screens: the selected scene, the feed list of each scene and the
 * keywords and label each loaded entry carries. Listeners hear when the list of the selected scene
 * changes.
 */
object SceneManager {

    interface SceneListener {
        fun trackSceneChange(key: String, list: List<SourceSlot>, title: String)
    }

    private val listeners = CopyOnWriteArrayList<SceneListener>()
    private val keywords = ConcurrentHashMap<String, Array<String>>()
    private val labels = ConcurrentHashMap<String, String>()
    private val sceneFeeds = ConcurrentHashMap<String, List<SourceSlot>>()
    private var selectedSceneId: String? = null

    @JvmStatic
    fun register(listener: SceneListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    @JvmStatic
    fun unregister(listener: SceneListener) {
        listeners.remove(listener)
    }

    /** Stores the keywords and label of the entry with this id; a null label removes the old one. */
    fun update(id: String?, keywords: Array<String>?, label: String?) {
        if (id.isNullOrEmpty()) {
            return
        }
        this.keywords[id] = keywords ?: emptyArray()
        if (label == null) labels.remove(id) else labels[id] = label
    }

    @JvmStatic
    fun setCurrentSceneId(sceneId: String?) {
        selectedSceneId = sceneId
    }

    @JvmStatic
    fun getCurrentSceneId(): String? = selectedSceneId

    @JvmStatic
    fun getSceneFeedList(sceneId: String?): List<SourceSlot>? = if (sceneId == null) null else sceneFeeds[sceneId]

    /** Keeps a scene's feed list; when it is the selected scene, the listeners get the new list. */
    @JvmStatic
    fun setSceneFeedList(sceneId: String, title: String, list: List<SourceSlot>) {
        sceneFeeds[sceneId] = list
        if (sceneId == selectedSceneId) {
            for (listener in listeners) {
                listener.trackSceneChange(sceneId, list, title)
            }
        }
    }
}
