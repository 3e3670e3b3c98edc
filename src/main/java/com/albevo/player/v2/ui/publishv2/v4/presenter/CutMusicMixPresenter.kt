/*
 * Drives the cut-and-mix screen for one EditMediaInfo and reports every result back through the
 * CutMusicMixView. A media-type check runs as a workflow task whose integer result goes to the
 * view. Mixing reuses one shared KyFlowMix: startMix resets its song list to the front media
 * alone, installs a listener that relays completion, errors and progress, and starts writing to
 * the given file, while stopMix stops that same instance. prepareEditMedia fills the edit info
 * with one KebabModel and the intent's topic, callback and region extras before handing it back in
 * a one-item list.
 */
package com.albevo.player.v2.ui.publishv2.v4.presenter

import android.content.Intent
import com.albevo.edmedia.kyflow.KyFlowMix
import com.albevo.edmedia.kymix.entity.KyMixEntity
import com.albevo.player.ffmpeg.FFmpegCmd
import com.albevo.player.v2.business.publish.model.KebabModel
import com.albevo.player.v2.ui.publish.presenter.PublishHelperPresenter
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo
import com.albevo.player.v2.ui.publishv2.v4.cutmusic.CutMusicMixView
import com.lanrenex.ui.app.mvp.MvpPresenter

class CutMusicMixPresenter constructor(var view: CutMusicMixView) : MvpPresenter() {
    /**
     * One mixer instance is shared by all calls, so stopMix acts on whatever run startMix last
     * began.
     */
    var kyFlowMix: KyFlowMix = KyFlowMix()

    fun checkMediaType(editMediaInfo: EditMediaInfo) {
        // The workflow task computes the media type, and that Int is passed unchanged to the view
        // together with the same EditMediaInfo.
        workflow().task { queryMediaType(editMediaInfo) }
            .onSuccess { onMediaTypeReady(this, editMediaInfo, it) }
            .apply()
    }

    fun startMix(editMediaInfo: EditMediaInfo, outFileName: String) {
        // Clearing first stops repeated startMix calls from piling up songs, so each run mixes
        // only the front media.
        kyFlowMix.clearSong()
        kyFlowMix.addSong(
            KyMixEntity(
                editMediaInfo.frontMedia,
                0.0,
                0.0
            )
        )
        // Each call replaces the previous listener; completion ignores the reported start and end
        // and gives the view the outFileName captured by this call.
        kyFlowMix.setOnMixListener(object : KyFlowMix.OnFlowMixListener {
            override fun onComplete(start: Double, end: Double) {
                view.onMixComplete(outFileName, editMediaInfo)
            }

            override fun onError(errorCode: Int, extra: Int) {
                view.onMixError(errorCode, extra)
            }

            override fun onProgress(progress: Int) {
                view.onMixProgress(progress)
            }

        })
        kyFlowMix.start(
            0f,
            44100,
            outFileName
        )
    }

    /**
     * The passed EditMediaInfo is changed in place and becomes the only element of a new list, so
     * the caller's object and the list entry are the same instance.
     */
    fun prepareEditMedia(editMediaInfo: EditMediaInfo, intent: Intent): ArrayList<EditMediaInfo> {
        val edit = arrayListOf<EditMediaInfo>()
        val kebabModels = arrayListOf<KebabModel>()
        // A single KebabModel covers the whole front media, holding its duration, path and title.
        KebabModel().apply {
            editMediaInfo.duration.toLong().let {
                setDuration(it)
            }
            setPath(editMediaInfo.frontMedia)
            setTitle(editMediaInfo.title)
            kebabModels.add(this)
        }
        editMediaInfo.kebabModels = kebabModels
        // getStringExtra returns null for a missing extra, so any of these four fields may end up
        // null.
        val topicId = intent.getStringExtra("topicId")
        val h5CallBack =
            intent.getStringExtra("h5_callback")
        val defaultCityCode =
            intent.getStringExtra("default_city_code")
        val defaultProvinceCode =
            intent.getStringExtra("default_province_code")
        editMediaInfo.topicId = topicId
        editMediaInfo.h5CallBack = h5CallBack
        editMediaInfo.cityCode = defaultCityCode
        editMediaInfo.provinceCode = defaultProvinceCode
        // The handle type and the source lookup both use 16; keep the two equal if either changes.
        editMediaInfo.handleType = 16
        editMediaInfo.source = PublishHelperPresenter.getSourceType(16)
        editMediaInfo.kebabModels = kebabModels
        edit.add(editMediaInfo)
        return edit
    }


    fun stopMix() {
        kyFlowMix.stop()
    }

    companion object {

        private fun queryMediaType(editMediaInfo: EditMediaInfo): Int {
            return FFmpegCmd.getMediaType(editMediaInfo.frontMedia)
        }

        private fun onMediaTypeReady(
            presenter: CutMusicMixPresenter,
            editMediaInfo: EditMediaInfo,
            it: Int
        ) {
            presenter.view.onMediaTypeChecked(it, editMediaInfo)
        }

    }

}
