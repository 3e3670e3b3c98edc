/*
 * A multi-type adapter whose holders come from a FollowMultiFactory; its empty onChildClick
 * ignores clicks on child views inside rows.
 */
package com.albevo.player.v2.ui.followlisten.adapter

import android.content.Context
import android.view.View
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeAdapter
import app.model.MultiValue

class FollowMultiAdapter(context: Context?, factory: FollowMultiFactory?) :
    MultiTypeAdapter(context, factory) {
    override fun onChildClick(childView: View, multiValue: MultiValue, position: Int) {
    }
}
