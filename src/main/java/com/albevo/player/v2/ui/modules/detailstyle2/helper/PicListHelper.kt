package com.albevo.player.v2.ui.modules.detailstyle2.helper

import ad.model.FeedAdInfo
import util.StringUtils

/**
 * Picks the image URLs to show for a feed ad by adType: the single imageUrl for 2, the imageUrls
 * list for 3, and otherwise a one-item list holding an empty string.
 */
object PicListHelper {
    @JvmStatic
    fun FeedAdInfo.getDisplayPics(): List<String> {
        when (adType) {
            2 -> {
                return if (StringUtils.isNotEmpty(imageUrl)) {
                    arrayListOf(imageUrl)
                } else {
                    arrayListOf("")
                }
            }
            3 -> {
                // Only the first entry is checked; a non-null first item returns the whole list.
                return if (imageUrls?.getOrNull(0) != null) {
                    imageUrls
                } else {
                    arrayListOf("")
                }
            }
            else -> {
                return arrayListOf("")
            }
        }
    }
}
