/*
 * Holds the red-packet save-mode display state built from a `RedPacketConfig`, and decides whether
 * a bubble may be shown under per-day and day-count limits. The companion's init reads the
 * persisted bubble show timestamps once per process. It counts distinct dates into `toastDayCount`
 * and today's shows into `nowDayToastCount`, and every instance shares these counters. `tryShow`
 * checks both limits against the counters, raises them and persists a new timestamp.
 * `getButtonLabel` turns the coin task state into a label and a progress fraction.
 */
package app.reward

import com.albevo.fm.R
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.persistent.sp.RedPacketSpPersistent
import com.albevo.player.v2.repository.redpacket.data.RedPacketConfig
import com.albevo.player.v2.utils.DateTimeUtils
import com.lanrenex.toolkits.android.persistent.core.PersistentManager
import java.util.Date

data class RedPacketNewStyleModel(
    var isNewStyle: Boolean = false,  // 是否出去新样式
    var bubbleModel: BubbleModel? = null,
    var showCoinModel: ShowCoinModel = ShowCoinModel()
) {
    companion object {
        private var toastDayCount: Int = 0
        private var nowDayToastCount: Int = 0

        init {
            val daySet = mutableListOf<String>()
            PersistentManager.getInstance()
                .get(RedPacketSpPersistent::class.java).bubbleShowTimes.forEach {
                    val day = DateTimeUtils.formatDotDate(it)
                    // Timestamps are grouped by their formatted dot-date string, so several shows
                    // on one calendar day add a single entry.
                    if (daySet.contains(day).not()) daySet.add(day)
                    if (DateTimeUtils.isSameDay(Date(it))) nowDayToastCount++
                }
            toastDayCount = daySet.size
        }

        @JvmStatic
        fun fromEntity(entity: RedPacketConfig): RedPacketNewStyleModel {
            val model = RedPacketNewStyleModel()
            val redPacketSaveMode = entity.redPacketSaveMode
            // `isNewStyle` becomes true whenever the save mode exists, even if both `bubbleData`
            // and `showCoin` are null, in which case `tryShow` returns false.
            if (redPacketSaveMode != null) {
                model.isNewStyle = true
                redPacketSaveMode.bubbleData?.run {
                    model.bubbleModel = BubbleModel.create(this)
                }
                redPacketSaveMode.showCoin?.run {
                    model.showCoinModel = ShowCoinModel.create(this)
                }
            }
            return model
        }
    }


    fun tryShow(): Boolean {
        val bubble = bubbleModel ?: return false
        // A show is refused once today's count reaches dailyLimit, or when a new day would exceed
        // dayLimit. The counts live only in memory and are not reset
        // when the day changes.
        if (nowDayToastCount == 0 && toastDayCount >= bubble.dayLimit) return false
        if (nowDayToastCount >= bubble.dailyLimit) return false
        // Example: with `dayLimit` 3, shows on 3 earlier days and none today, the check above
        // refuses. With only 2 earlier days, today's first show raises `toastDayCount` to 3, and
        // later shows today are bounded only by `dailyLimit`.
        if (nowDayToastCount == 0) toastDayCount++
        nowDayToastCount++
        PersistentManager.getInstance()
            .get(RedPacketSpPersistent::class.java).addBubbleShowTime(Date().time)
        return true
    }

    //按钮文案和进度
    fun getButtonLabel(): Pair<String, Float> {
        var label = ""
        var showRate = 0f

        // -1代表没有任务
        if (showCoinModel.coin == -1) return Pair(label, showRate)

        // A completed task whose reward was already received falls through both branches, giving
        // an empty label and a rate of 0.
        if (showCoinModel.isCompleted && !showCoinModel.isRewardReceived) {
            label = AppContext2.getAppContext().getString(R.string.redpacket_save_mode_buttom_click_reward)
            showRate = 1f
        }

        if (!showCoinModel.isCompleted) {
            label = AppContext2.getAppContext().getString(
                R.string.redpacket_save_mode_buttom_show_coin,
                showCoinModel.coin
            )
            showRate = showCoinModel.progress
        }
        return Pair(label, showRate)
    }

    override fun toString(): String {
        return "RedPacketNewStyleModel(isNewStyle=$isNewStyle, bubbleModel=$bubbleModel, showCoinModel=$showCoinModel)"
    }
}
