/*
 * Models one timed reward red packet built from a HomeConfig.NewOnlineReward, and turns its status
 * code into a tracking remark and an image. Factory.fromEntity copies the entity's fields and
 * converts its optional ad group with AdConfigModel.fromEntity. status and shake are mutable, so
 * callers can update an entry after it is built, and later calls to getTrackRemark and
 * getImageResId follow the new status. fromNetLocalTime records when each instance was
 * constructed.
 */
package com.albevo.player.v2.business.h5.modelv3

import com.albevo.fm.R
import com.albevo.player.v2.business.h5.model.AdConfigModel
import app.model.reward.HomeConfig
import app.color.getStringRes

data class TimeRewardRedPacketModel(
    val rid: Int = 0,
    val level: Int = 0,
    @RewardStatus var status: Int = 0,
    val video: Boolean, // 视频奖励
    val coin: Int = 0,
    val countdown: Long = 0,
    val businessName: String = "",
    val overBusinessName: String = "",
    val adGroupModel: AdConfigModel? = null,
    var shake: Boolean = false, // 摇动初始化为停止
) {

    /***
     * 自定义属性
     */
    val fromNetLocalTime: Long = System.currentTimeMillis() // 当前对象创建时间戳

    /***
     * 1 可以领取
     * 2 等待
     * 3 不可领取
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class RewardStatus {
        companion object DEFAULT {
            const val RECEIVE = 1
            const val RECEIVE_COUNTDOWN = 2
            const val RECEIVE_CAN_NOT = 3
        }
    }

    fun getTrackRemark(): String {
        // Status codes other than 1, 2 and 3 give an empty remark.
        return when (status) {
            RewardStatus.RECEIVE -> getStringRes(R.string.track_remark_receive)
            RewardStatus.RECEIVE_COUNTDOWN -> getStringRes(R.string.track_remark_countdown)
            RewardStatus.RECEIVE_CAN_NOT -> getStringRes(R.string.track_remark_received_finished)
            else -> ""
        }
    }

    companion object Factory {
        @JvmStatic
        fun fromEntity(entity: HomeConfig.NewOnlineReward): TimeRewardRedPacketModel {
            // shake is not passed, so it keeps its default of false.
            return TimeRewardRedPacketModel(
                rid = entity.rid,
                level = entity.level,
                status = entity.status,
                video = entity.video,
                coin = entity.coin,
                countdown = entity.countdown,
                businessName = entity.businessName,
                overBusinessName = entity.overBusinessName,
                adGroupModel = entity.adInfoGroup?.let { AdConfigModel.fromEntity(it) }
            )
        }

        @JvmStatic
        fun fromEntityList(entityList: List<HomeConfig.NewOnlineReward>): List<TimeRewardRedPacketModel> {
            // The list is sized to the input and keeps its order; an empty input gives an empty
            // list.
            val newList = ArrayList<TimeRewardRedPacketModel>(entityList.size)
            for (entity in entityList) {
                newList.add(fromEntity(entity))
            }
            return newList
        }
    }

    fun getImageResId(): Int = when(status) {
        // Countdown and not-receivable share one image; RECEIVE and unknown codes get the default
        // image.
        RewardStatus.RECEIVE_CAN_NOT, RewardStatus.RECEIVE_COUNTDOWN -> R.drawable.img_time_reward_redpacket_receive_can_not
        else -> R.drawable.img_time_reward_redpacket
    }
}
