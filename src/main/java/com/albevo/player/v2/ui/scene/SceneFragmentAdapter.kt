package com.albevo.player.v2.ui.scene

import android.content.Context
import android.view.View
import app.model.MultiValue
import com.albevo.player.v2.ui.scene.adapter.SceneAdapter
import track.FeedItem

/**
 * The grid adapter of SceneFragment: a tap on a card picks that scene on the ruler, which switches
 * to its feed list (once loaded, when not known yet).
 */
class SceneFragmentAdapter(private val fragment: SceneFragment, context: Context) : SceneAdapter(context) {

    override fun onItemClick(v: View, child: MultiValue, position: Int) {
        val item = child as? FeedItem ?: return
        item.id ?: return
        fragment.selectScene(item)
    }
}
