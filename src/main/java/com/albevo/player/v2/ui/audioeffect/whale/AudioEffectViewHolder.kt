package com.albevo.player.v2.ui.audioeffect.whale

import android.view.View
import android.widget.TextView
import com.albevo.fm.R
import com.albevo.player.v2.ui.audioeffect.AudioEffectManager
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder
import util.StringUtils

/**
 * One row of WhaleEffectAdapter: the effect's name and its usingSmart button, selected while the
 * effect is applied; a click on the button goes to the adapter's onChildClick.
 */
class AudioEffectViewHolder(itemView: View) : SingleViewHolder<AudioEffectPlugin>(itemView) {
    private val titleView: TextView? = itemView.findViewById(R.id.title)
    private val usingView: View? = itemView.findViewById(R.id.usingSmart)

    override fun bindData(data: AudioEffectPlugin) {
        titleView?.text = data.effectName()
        usingView?.isSelected = StringUtils.equals(AudioEffectManager.currentEffect(), data.effectName())
        usingView?.setOnClickListener { dispatchClick(it, data, adapterPosition) }
    }
}
