package app.reward

import com.albevo.player.v2.repository.redpacket.data.RedPacketConfig

/**
 * The bubble of the red packet's save mode: on how many days it may show at most (dayLimit) and how
 * many times a day (dailyLimit).
 */
data class BubbleModel(val dayLimit: Int, val dailyLimit: Int) {
    companion object {
        @JvmStatic
        fun create(config: RedPacketConfig.BubbleConfig): BubbleModel =
            BubbleModel(config.bubbleDay, config.bubbleTimes)
    }
}
