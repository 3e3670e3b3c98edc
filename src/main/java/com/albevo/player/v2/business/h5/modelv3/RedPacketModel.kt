/*
 * Holds one red packet's reward data and turns its numeric status and string type into display
 * text and drawable ids. Instances are built from network entities by the companion factories,
 * which also convert any ad group through AdConfigModel. The status codes 1, 2 and 3 drive every
 * text and icon choice. findPriorityIndex uses the same codes to pick which packet in a list comes
 * first.
 */
package com.albevo.player.v2.business.h5.modelv3

import com.albevo.fm.R
import com.albevo.player.v2.business.h5.model.AdConfigModel
import app.model.reward.RedPackageAccumulativeList
import app.color.ResourceUtils

data class RedPacketModel(
    val rid: Int = 0,
    val coin: Int = 0,
    var status: Int = 1,
    val type: String = "",
    val duration: Long = 0,
    val countdown: Long = 0,
    val businessName: String = "",
    val overBusinessName: String = "",
    val adGroupModel: AdConfigModel? = null,
) {

    /**
     * Set once when the instance is built. Because it is declared in the body, it is left out of
     * equals, hashCode and copy, and each copy records a fresh time.
     */
    val getFromNetLocalTime: Long = System.currentTimeMillis()

    fun actionText(): String {
        // Status 3 is checked before type, so normal and surprise packets get the same text for
        // it.
        return if (status == 3) {
            ResourceUtils.getStringRes(R.string.track_remark_red_packet_bubble_torrow)
        } else if (type == TYPE_NORMAL) {
            // duration / 60 is integer division, so a duration of 150 formats as 2.
            ResourceUtils.getFormattedString(R.string.redpakcet_listen_time, duration / 60)
        } else {
            ResourceUtils.getStringRes(R.string.track_element_listener_music_red_package_again)
        }
    }

    /**
     * Checks status before type. For status 2, a normal packet's text is built from duration and a
     * surprise packet's from countdown. Any other combination, such as status 2 with an unknown
     * type, returns an empty string.
     */
    fun statusText(): String {
        return if (status == 3) {
            ResourceUtils.getStringRes(R.string.track_remark_red_packet_bubble_torrow)
        } else if (status == 1) {
            ResourceUtils.getStringRes(R.string.redpacket_save_mode_buttom_click_reward)
        } else if (type == TYPE_NORMAL && status == 2) {
            "再听$duration" + "秒"
        } else if (type == TYPE_SURPRISE && status == 2) {
            "再开$countdown" + "个"
        } else {
            ""
        }
    }

    fun iconRes(): Int {
        // Any type other than TYPE_NORMAL takes a surprise drawable, and unknown statuses fall
        // back to the can-not-receive image.
        return when (status) {
            1 -> {
                if (type == TYPE_NORMAL) {
                    R.drawable.img_redpacket_can_receive
                } else {
                    R.drawable.img_redpacket_surprise
                }
            }
            // 倒计时
            2 -> {
                if (type == TYPE_NORMAL) {
                    R.drawable.img_redpacket_can_not_receive
                } else {
                    R.drawable.img_redpacket_surprise
                }
            }
            // 明天
            3 -> {
                if (type == TYPE_NORMAL) {
                    R.drawable.img_redpacket_can_not_receive
                } else {
                    R.drawable.img_redpacket_surprise_torrow
                }
            }
            else -> R.drawable.img_redpacket_can_not_receive
        }
    }

    fun iconResB(): Int {
        // Same mapping as iconRes with the _b drawables, except that a surprise packet at status 3
        // keeps img_redpacket_surprise_b rather than a tomorrow variant.
        return when (status) {
            1 -> {
                if (type == TYPE_NORMAL) {
                    R.drawable.img_redpacket_can_receive_b
                } else {
                    R.drawable.img_redpacket_surprise_b
                }
            }
            // 倒计时
            2 -> {
                if (type == TYPE_NORMAL) {
                    R.drawable.img_redpacket_can_not_receive_b
                } else {
                    R.drawable.img_redpacket_surprise_b
                }
            }
            // 明天
            3 -> {
                if (type == TYPE_NORMAL) {
                    R.drawable.img_redpacket_can_not_receive_b
                } else {
                    R.drawable.img_redpacket_surprise_b
                }
            }
            else -> R.drawable.img_redpacket_can_not_receive_b
        }
    }

    companion object {

        @JvmStatic
        fun fromEntities(redPackageListEntity: List<RedPackageAccumulativeList.RedPacketEntity>): List<RedPacketModel> {
            // Builds each model with the entity fields in constructor order and converts a
            // non-null ad group. The result keeps the input order.
            return redPackageListEntity.map {
                RedPacketModel(
                    it.rid,
                    it.coin,
                    it.status,
                    it.type,
                    it.duration,
                    it.countdown,
                    it.businessName,
                    it.overBusinessName,
                    it.adGroup?.let { adGroup -> AdConfigModel.fromEntity(adGroup) },
                )
            }
        }

        // Here the countdown is converted from seconds to milliseconds
        @JvmStatic
        fun fromEntity(it: RedPackageAccumulativeList.RedPacketEntity): RedPacketModel {
            val adGroup = it.adGroup
            return RedPacketModel(
                it.rid,
                it.coin,
                it.status,
                it.type,
                it.duration,
                1000 * it.countdown,
                it.businessName,
                it.overBusinessName,
                if (adGroup == null) null else AdConfigModel.fromEntity(adGroup),
            )
        }

        /**
         * Returns the first index with status 1, else the first with status 2, else 0. For
         * statuses [3, 2, 1] it returns 2. An empty list also yields 0, so callers must check the
         * size before indexing.
         */
        @JvmStatic
        fun findPriorityIndex(redPacketModels: List<RedPacketModel>): Int {
            val delayIndex = redPacketModels.indexOfFirst {
                it.status == 1
            }
            if (delayIndex != -1) {
                return delayIndex
            }
            // 倒计时
            val countdownIndex = redPacketModels.indexOfFirst {
                it.status == 2
            }
            if (countdownIndex != -1) {
                return countdownIndex
            }
            // 其它
            return 0
        }

        /**
         * The methods above compare type to these values with ==, which checks string content.
         */
        val TYPE_NORMAL = "normal"

        val TYPE_SURPRISE = "surprise"
    }
}
