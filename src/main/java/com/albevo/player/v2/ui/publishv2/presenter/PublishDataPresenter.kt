/*
 * Builds the data that the publish flow starts from. createEditMediaInfos returns a one-item list
 * holding a default EditMediaInfo filled with the caller's topic, callback and region codes. The
 * other two methods read the selected AudioMedia items: one sums their durations, and the other
 * packs them into a PublishConfigData of music items. Both use realDuration when it is non-empty
 * and otherwise ask FFmpegCmd to measure the file at path. The methods share no state and can be
 * called in any order.
 */
package com.albevo.player.v2.ui.publishv2.presenter

import android.content.Context
import com.bilibili.boxing.model.entity.impl.AudioMedia
import com.albevo.player.base.manager.account.AccountManager
import com.albevo.player.ffmpeg.FFmpegCmd
import com.albevo.player.v2.business.publish.model.KebabModel
import com.albevo.player.v2.repository.publish.data.PublishConfigData
import com.albevo.player.v2.ui.publish.presenter.PublishHelperPresenter
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo
import com.albevo.player.v2.utils.TitleFilter
import com.lanrenex.ui.app.mvp.MvpPresenter
import util.StringUtils

class PublishDataPresenter : MvpPresenter() {

    /**
     * 填充数据
     */
    fun createEditMediaInfos(
        topicId: String?,
        h5NeedCallBack: String?,
        cityCode: String?,
        provinceCode: String?
    ): java.util.ArrayList<EditMediaInfo> {

        // The current account's avatar is the only non-empty value passed at creation; the topic,
        // region, handle type and source are set by the setters that follow.
        val editMediaInfo = EditMediaInfo.create(
            "", AccountManager.getInstance2().avatar, null, 0, "", "", "0"
        )
        editMediaInfo.setTopicId(topicId)
        editMediaInfo.setH5CallBack(h5NeedCallBack)
        editMediaInfo.setCityCode(cityCode)
        editMediaInfo.setProvinceCode(provinceCode)
        // The handle type and the source type are both keyed to 15, so they stay consistent with
        // each other.
        editMediaInfo.setHandleType(PublishHelperPresenter.HANDLE_EXTRA_15)
        editMediaInfo.setSource(PublishHelperPresenter.getSourceType(15))
        // The kebab list always gets exactly one KebabModel with id 0 and an empty name and icon,
        // while the atlas list stays empty.
        val kebabModel = KebabModel()
        kebabModel.setId(0)
        kebabModel.setName("")
        kebabModel.setIcon("")
        val arrayList = arrayListOf<KebabModel?>()
        arrayList.add(kebabModel)
        editMediaInfo.setKebabModels(arrayList)
        editMediaInfo.setAtlasModels(arrayListOf())
        val editMediaInfoList = java.util.ArrayList<EditMediaInfo>()
        editMediaInfoList.add(editMediaInfo)
        return editMediaInfoList
    }

    /**
     * Each item's duration is added in the unit it is stored in. An empty list returns 0, and a
     * non-numeric realDuration makes toLong throw NumberFormatException.
     */
    fun getTotalDuration(selectedItems: List<AudioMedia>): Long {
        var totalDuration: Long = 0
        for (audioMedia in selectedItems) {
            val duration = if (StringUtils.isEmpty(audioMedia.realDuration)) {
                FFmpegCmd.getVideoDuration(audioMedia.path)
            } else {
                audioMedia.realDuration.toLong()
            }
            totalDuration += duration
        }
        return totalDuration
    }

    /**
     * Items keep their selection order. A null entry fails at the !! check. Titles pass through
     * TitleFilter only when a context is given.
     */
    fun buildMusicPayload(context: Context?, selectedItems: List<AudioMedia?>): PublishConfigData {
        val publishConfigData = PublishConfigData()
        val musicItems: MutableList<PublishConfigData.PublishMusicItem> = ArrayList()
        for (selectedItem in selectedItems) {
            val itemInfo = PublishConfigData.PublishMusicItem()
            itemInfo.title = if (context != null) TitleFilter.filterTitle(context, selectedItem!!.title) else selectedItem!!.title
            itemInfo.path = selectedItem.path
            val rawDuration: Long
            if (StringUtils.isEmpty(selectedItem.realDuration)) {
                rawDuration = FFmpegCmd.getVideoDuration(selectedItem.path)
                // Integer division by 1000 truncates, so 90500 becomes "90" and anything below
                // 1000 becomes "0". The else branch applies the same conversion.
                itemInfo.duration = (rawDuration / 1000).toString()
            } else {
                rawDuration = selectedItem.realDuration.toLong()
                itemInfo.duration = (rawDuration / 1000).toString()
            }
            musicItems.add(itemInfo)
        }
        publishConfigData.setMusicItems(musicItems)
        return publishConfigData
    }
}
