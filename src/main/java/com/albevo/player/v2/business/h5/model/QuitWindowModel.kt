/*
 * Builds an immutable quit-window description from a WindowInfo2 entity. The nested windowData
 * fields are lifted to top-level properties with non-null defaults, so callers read them without
 * null checks.
 */
package com.albevo.player.v2.business.h5.model

import com.albevo.player.v2.repository.h5.data.WindowInfo2

data class QuitWindowModel(
    val isValid: Boolean,
    val windowType: String,
    val rdFeedAdGroupId: Int = 0,
    val coin: Int = 0,
    val videoCoin: Int = 0,
    val businessName: String = "",
    val overBusinessName: String = "",
    val adGroupModel: AdConfigModel? = null
) {

    /**
     * The constants list the windowType strings. SOURCE retention keeps this annotation out of
     * compiled classes, and fromEntity copies windowType without checking it against them.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class WindowType {
        companion object {
            const val OLD = "quit_old_window"
            const val REWARD = "quit_reward_window"
            const val WITHDRAW = "quit_withdraw_window"
        }
    }

    companion object {

        @JvmStatic
        fun fromEntity(entity: WindowInfo2): QuitWindowModel {
            return QuitWindowModel(
                isValid = entity.isValid,
                windowType = entity.windowType,
                rdFeedAdGroupId = entity.rdFeedAdGroupId,
                coin = entity.windowData?.coin ?: 0,
                videoCoin = entity.windowData?.videoCoin ?: 0,
                businessName = entity.windowData?.businessName ?: "",
                overBusinessName = entity.windowData?.overBusinessName ?: "",
                adGroupModel = entity.windowData?.adInfo?.let { AdConfigModel.fromEntity(it) }
            )
        }
    }
}
