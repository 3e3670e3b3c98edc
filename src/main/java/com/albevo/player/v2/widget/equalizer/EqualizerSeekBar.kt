package com.albevo.player.v2.widget.equalizer

import android.content.Context
import android.widget.SeekBar

/**
 * The slider of one equalizer band: its gain runs from -RANGE to RANGE. A move by the user is
 * reported to the OnEqualizerChangeListener; a gain set in code is not.
 */
class EqualizerSeekBar(context: Context) : SeekBar(context) {

    interface OnEqualizerChangeListener {
        fun onEqualizerChanged()
    }

    var listener: OnEqualizerChangeListener? = null

    var gain: Int
        get() = progress - RANGE
        set(value) {
            progress = value.coerceIn(-RANGE, RANGE) + RANGE
        }

    init {
        max = RANGE * 2
        progress = RANGE
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    listener?.onEqualizerChanged()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    companion object {
        const val RANGE = 12
    }
}
