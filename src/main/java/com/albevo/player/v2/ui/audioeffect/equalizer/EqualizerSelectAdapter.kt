package com.albevo.player.v2.ui.audioeffect.equalizer

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.albevo.fm.R
import com.albevo.player.ffmpeg.AudioEffects
import com.albevo.player.kyplayer.PlayerFacade
import com.albevo.player.v2.ui.audioeffect.AudioEffectManager
import com.lanrenex.base.livemirror.LiveMirror
import util.StringUtils

/**
 * The equalizer presets of EqualizerHelper, the current one selected. A tap applies the preset,
 * hands its bands to the player and posts "currentAudioEffectChanged".
 */
class EqualizerSelectAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val textView = TextView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setTextColor(ContextCompat.getColorStateList(context, R.color.home_tab_txt_selector))
        }
        return object : RecyclerView.ViewHolder(textView) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = EqualizerHelper.equalizers()[position]
        val textView = holder.itemView as TextView
        textView.text = item.equalizerName()
        textView.isSelected = StringUtils.equals(EqualizerHelper.currentEqualizer(), item.equalizerName())
        textView.setOnClickListener {
            AudioEffectManager.applyEffect(item.equalizerName())
            PlayerFacade.getInstance().setEffect(EqualizerHelper.getBands(null) ?: AudioEffects.DEFAULT_EFFECTS)
            LiveMirror.getInstance().post("currentAudioEffectChanged", item.equalizerName())
        }
    }

    override fun getItemCount(): Int = EqualizerHelper.equalizers().size
}
