package com.albevo.player.v2.ui.scene

import android.content.Context
import android.view.View
import app.model.MultiValue
import com.albevo.player.v2.ui.scene.adapter.SceneAdapter
import track.FeedItem

/**
 * The grid adapter of SceneFragment: a tap on a card selects that scene, and the fragment switches
 * to its feed list as if it were picked on the ruler (once loaded, when not known yet).
 */
class SceneFragmentAdapter(private val fragment: SceneFragment, context: Context) : SceneAdapter(context) {

    override fun onItemClick(v: View, child: MultiValue, position: Int) {
        val item = child as? FeedItem ?: return
        val id = item.id ?: return
        SceneManager.setCurrentSceneId(id)
        val list = SceneManager.getSceneFeedList(id)
        if (!list.isNullOrEmpty()) {
            fragment.trackSceneChange(id, list, item.title ?: "")
        } else {
            fragment.loadSceneSongs(item)
        }
    }
}
