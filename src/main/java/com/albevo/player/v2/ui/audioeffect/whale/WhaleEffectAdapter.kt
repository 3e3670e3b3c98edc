/*
 * Lists whale audio effect plugins and handles taps on each item's usingSmart view. A tap on a
 * plugin that is not the current effect either applies it at once and sends a track event, or,
 * when it needs a download, goes through useOrDownloadPlugin. That method applies the plugin if
 * AudioEffectSp already records it as downloaded, shows a toast if it is downloading, or else
 * marks it as downloading and posts "currentAudioEffectNeedDownload". After any of these paths,
 * "currentAudioEffectChanged" is posted with the current effect, which EqualizerSelectFragment
 * observes.
 */
package com.albevo.player.v2.ui.audioeffect.whale

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.albevo.fm.R
import com.albevo.player.v2.persistent.sp.AudioEffectSp
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.audioeffect.AudioEffectManager
import com.albevo.player.v2.utils.ToastUtils
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.toolkits.android.persistent.core.PersistentManager
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter
import util.StringUtils

class WhaleEffectAdapter(context: Context?) :
    SingleTypeAdapter<AudioEffectPlugin, AudioEffectViewHolder>(context) {

    override fun onChildClick(
        view: View,
        audioEffectPlugin: AudioEffectPlugin,
        position: Int,
    ) {
        super.onChildClick(view, audioEffectPlugin, position)
        // Only taps on usingSmart do anything, and a tap on the effect that is already current is
        // ignored.
        if (view.id == R.id.usingSmart) {
            if (!StringUtils.equals(
                    AudioEffectManager.currentEffect(),
                    audioEffectPlugin.effectName()
                )
            ) {
                if (audioEffectPlugin.needDownload()) {
                    useOrDownloadPlugin(audioEffectPlugin)
                } else {
                    AudioEffectManager.applyEffect(audioEffectPlugin.effectName())
                    TrackHelper.trackElementClickFull(
                        context.getString(R.string.track_element_audio_effect_use),
                        context.getString(R.string.track_page_audio_effect),
                        context.getString(R.string.track_channel_audio_effect_whale),
                        AudioEffectManager.currentEffect()
                    )
                }
                // This is posted even when the plugin was only marked as downloading, so it can
                // carry the effect that was current before the tap.
                LiveMirror.getInstance().post("currentAudioEffectChanged", AudioEffectManager.currentEffect())
            }
        }
    }

    private fun useOrDownloadPlugin(audioEffectPlugin: AudioEffectPlugin) {
        // The downloaded flag in AudioEffectSp, keyed by effectName, takes priority over
        // needDownload, so a stored plugin is applied without another download.
        if (PersistentManager.getInstance().obtain(AudioEffectSp::class.java).isDownloaded(audioEffectPlugin.effectName())) {
            AudioEffectManager.applyEffect(audioEffectPlugin.effectName())
            TrackHelper.trackElementClickFull(
                context.getString(R.string.track_element_audio_effect_use),
                context.getString(R.string.track_page_audio_effect),
                context.getString(R.string.track_channel_audio_effect_whale),
                AudioEffectManager.currentEffect()
            )
        } else {
            if (audioEffectPlugin.isDownloading()) {
                ToastUtils.showMessageToast(
                    context,
                    context.getString(R.string.download)
                )
            } else {
                // The plugin is marked before the post, so a second tap while the download runs
                // takes the isDownloading branch and only shows a toast.
                audioEffectPlugin.markDownloading(true)
                LiveMirror.getInstance()
                    .post("currentAudioEffectNeedDownload", audioEffectPlugin)
            }
        }
    }

    /**
     * Every row uses the same item layout, whatever its position.
     */
    override fun createContentViewHolder(viewGroup: ViewGroup, position: Int): AudioEffectViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_audio_effect_plugin, viewGroup, false)
        return AudioEffectViewHolder(view)
    }
}
