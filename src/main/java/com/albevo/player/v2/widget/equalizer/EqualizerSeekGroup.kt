package com.albevo.player.v2.widget.equalizer

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.albevo.player.ffmpeg.AudioEffects
import com.albevo.player.v2.ui.audioeffect.equalizer.EqualizerHelper
import com.google.gson.Gson

/**
 * One EqualizerSeekBar per band of the player's equalizer, top to bottom.
 */
class EqualizerSeekGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val bars = List(AudioEffects.DEFAULT_EFFECTS.size) { EqualizerSeekBar(context) }

    init {
        orientation = VERTICAL
        bars.forEach { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }
    }

    fun setOnEqualizerChangeListener(listener: EqualizerSeekBar.OnEqualizerChangeListener?) {
        bars.forEach { it.listener = listener }
    }

    /**
     * Shows the bands of the preset named equalizerName, or customValues when it is the custom
     * preset; flat when the preset has no bands.
     */
    fun applyEqualizer(equalizerName: String, customValues: IntArray?, isCustom: Boolean) {
        val bands = if (isCustom) customValues else EqualizerHelper.equalizers()
            .firstOrNull { it.equalizerName() == equalizerName }?.config
            ?.let { runCatching { Gson().fromJson(it, IntArray::class.java) }.getOrNull() }
        updateBands(bands ?: AudioEffects.DEFAULT_EFFECTS)
    }

    fun reset() {
        updateBands(AudioEffects.DEFAULT_EFFECTS)
    }

    fun bandValues(): IntArray = IntArray(bars.size) { bars[it].gain }

    fun updateBands(values: IntArray) {
        bars.forEachIndexed { i, bar -> bar.gain = values.getOrElse(i) { 0 } }
    }
}
