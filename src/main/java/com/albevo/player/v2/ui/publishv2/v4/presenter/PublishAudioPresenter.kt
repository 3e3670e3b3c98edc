/*
 * Checks an audio selection against count and duration limits, returning false and, in most
 * failure cases, calling view.onSelectionInvalid. Each item's duration comes from its realDuration
 * string, or, when that is empty, from FFmpegCmd.getVideoDuration on media.c(), with the probed
 * value then passed to media.E. The view's notifySelectionChanged is called when single mode trims
 * the selection, and also when a duration had to be probed for an item in selectedItems.
 */
package com.albevo.player.v2.ui.publishv2.v4.presenter

import com.bilibili.boxing.model.entity.impl.AudioMedia
import com.albevo.player.ffmpeg.FFmpegCmd
import com.lanrenex.ui.app.mvp.MvpPresenter
import util.ListUtils
import util.StringUtils

class PublishAudioPresenter(var view: PublishAudioView) : MvpPresenter() {

    fun checkSelectedDuration(isMix: Boolean, selectedItems: List<AudioMedia?>, otherSelectedItems: List<AudioMedia?>?): Boolean {
        var result = true
        if (isMix) {
            // ListUtils.size is used so that a null otherSelectedItems counts as zero items.
            val totalSize = ListUtils.size(otherSelectedItems) + ListUtils.size(selectedItems)
            if (totalSize != 0) {
                if (totalSize > 6) {
                    result = false
                    view.onSelectionInvalid()
                } else {
                    var totalDuration = 0
                    //混合模式（最多选6个，总时长不超过18分钟）
                    if (ListUtils.size(otherSelectedItems) > 0) {
                        otherSelectedItems?.let {
                            for (i in 0 until it.size) {
                                // Entries are force-unwrapped, so a null item in either list
                                // throws.
                                val media = it[i]!!
                                if (StringUtils.isEmpty(media.realDuration)) {
                                    var time = FFmpegCmd.getVideoDuration(media.c()).toInt()
                                    totalDuration += time
                                    media.E(time.toString())
                                } else {
                                    totalDuration += Integer.parseInt(media.realDuration)
                                }
                            }
                        }
                    }
                    if (ListUtils.size(selectedItems) > 0) {
                        for (i in 0 until selectedItems.size) {
                            val media = selectedItems[i]!!
                            if (StringUtils.isEmpty(media.realDuration)) {
                                var time = FFmpegCmd.getVideoDuration(media.c()).toInt()
                                totalDuration += time
                                media.E(time.toString())
                                // Only probes for selectedItems notify the view; probes for
                                // otherSelectedItems do not.
                                view.notifySelectionChanged(false)
                            } else {
                                totalDuration += Integer.parseInt(media.realDuration)
                            }
                        }
                    }

                    // 60 * 18 * 1000 is 1,080,000, so durations are in milliseconds; for example,
                    // four items of 300,000 sum to 1,200,000 and fail.
                    if (totalDuration > 60 * 18 * 1000) {
                        result = false
                        view.onSelectionInvalid()
                    }
                }

            } else {
                // An empty selection fails without notifying the view.
                result = false
            }
        } else {
            //单独模式（只保留最后一个选中，时长不得少于30秒）
            val totalSize = ListUtils.size(selectedItems)
            if (totalSize > 1) {
                if (totalSize > 0) {
                    // With three selected items, C(false) is called on indices 0 and 1, and only
                    // the last item is left as it was.
                    for (i in 0 until totalSize - 1) {
                        val media = selectedItems[i]!!
                        media.C(false)
                    }
                }
                view.notifySelectionChanged(true)
            }
            if (ListUtils.size(selectedItems) > 0) {
                val media = selectedItems[selectedItems.size - 1]!!
                // A stored "0" or negative duration is probed again, just like an empty one; a
                // non-numeric string makes parseInt throw.
                var time = if (StringUtils.isEmpty(media.realDuration)) {
                    0
                } else {
                    Integer.parseInt(media.realDuration)
                }
                if (time <= 0) {
                    time = FFmpegCmd.getVideoDuration(media.c()).toInt()
                    media.E(time.toString())
                    view.notifySelectionChanged(false)
                }

                // 30 * 1000 is 30,000 ms, so a 29,999 ms clip fails.
                if (time < 30 * 1000) {
                    result = false
                    view.onSelectionInvalid()
                }
            } else {
                result = false
            }
        }
        return result
    }

}
