package com.albevo.player.dialog

/**
 * The push-ad reward window whose helpers stand in AdPositionType.kt. Written so far: the name the
 * window tags its ad requests with (AdRewardModel.tag), which TaskAdLoader matches to pick the
 * push-ad track positions.
 */
class AdPositionType {
    companion object {
        private const val TAG = "AdPositionType"

        fun getName(): String = TAG
    }
}
