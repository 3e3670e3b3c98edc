package com.albevo.player.v2.ui.audioeffect.equalizer

import android.content.Context
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.business.media.model.AudioEffectItem
import com.albevo.player.v2.ui.audioeffect.AudioEffectManager
import com.google.gson.Gson

/**
 * The equalizer presets loaded from the config business and the user's custom bands. The chosen
 * preset is the effect AudioEffectManager keeps; its bands go to the player with every play.
 */
object EqualizerHelper {
    private const val SP_NAME = "equalizer"
    private const val KEY_CUSTOM = "custom_values"
    private const val CUSTOM_EQUALIZER = "custom"

    private var configs: List<AudioEffectItem> = emptyList()

    private fun prefs() = AppContext2.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    fun updateConfigs(items: List<AudioEffectItem>?) {
        configs = items ?: emptyList()
    }

    fun equalizers(): List<AudioEffectItem> = configs

    fun currentEqualizer(): String = AudioEffectManager.currentEffect()

    fun customEqualizer(): String = CUSTOM_EQUALIZER

    fun customValues(): IntArray? {
        val json = prefs().getString(KEY_CUSTOM, null) ?: return null
        return Gson().fromJson(json, IntArray::class.java)
    }

    fun saveCustomValues(values: IntArray) {
        prefs().edit().putString(KEY_CUSTOM, Gson().toJson(values)).apply()
    }

    /**
     * The bands of the chosen preset (the custom bands for the custom one), null when no preset or
     * the default one is chosen or the preset's config holds no bands. tagIds is the item's tags;
     * the bands do not depend on them.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getBands(tagIds: String?): IntArray? {
        val current = currentEqualizer()
        if (current.isEmpty() || current == AudioEffectManager.defaultEqualizer()) {
            return null
        }
        if (current == CUSTOM_EQUALIZER) {
            return customValues()
        }
        val item = configs.firstOrNull { it.name == current } ?: return null
        return try {
            Gson().fromJson(item.config, IntArray::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
