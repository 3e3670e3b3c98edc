/*
 * Keeps in-memory lists of the music codes wanted per room and reports each change on a background
 * worker. It also decides when to post the "follow_room_show_enter" event, using the configured
 * hour periods and a show record kept in preferences, and it shows an exit confirmation dialog.
 * recordShowEnter writes the "count|day|hour" record that scheduleEnterDisplay reads to limit how
 * often the entry is shown in one day. scheduleEnterDisplay also stores the config that
 * getDelayMillis reads later through the shared singleton.
 */
package com.albevo.player.v2.ui.followlisten.helper

import android.content.Context
import android.view.View
import com.albevo.fm.R
import com.albevo.player.dialog.SimpleAlertDialog
import com.albevo.player.v2.persistent.sp.FollowRoomSp
import com.albevo.player.v2.ui.followlisten.player.FollowListenPlayer
import com.albevo.player.v2.utils.DateTimeUtils
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.base.worker.WorkPoolAgent
import com.lanrenex.base.worker.WorkTask
import com.lanrenex.domain.DomainFacade
import com.lanrenex.toolkits.android.persistent.core.PersistentManager
import util.ListUtils
import util.StringUtils
import model.RoomHomeInfo
import java.util.Calendar
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class FollowRoomSongHelper private constructor() {
    //按房间记录用户期望听到的音乐
    private val wantListenMusic = HashMap<String, MutableList<String?>>()

    /**
     * Set on every scheduleEnterDisplay call, even to null; getDelayMillis falls back to 20
     * seconds while it is null.
     */
    var followEnterCfg: RoomHomeInfo.RoomHomeConfig? = null

    /**
     * 离开房间的付费确认弹窗，确认时回调 callback
     * @param context
     * @param callback
     */
    fun showExitPayingDialog(context: Context, callback: ExitCallback?) {
        // Only the confirm button reaches the callback, through onConfirm; the cancel listener
        // does nothing.
        val dialog = SimpleAlertDialog(
            context,
            View.OnClickListener { onCancelClick(it) },
            View.OnClickListener { onConfirmClick(callback, it) }
        )
        dialog.setTexts(
            context.getString(R.string.follow_room_exit_room_exit_paying),
            context.getString(R.string.dialog_cancel),
            context.getString(R.string.pay_confirm)
        )
        dialog.show()
    }

    /**
     * 判断当前小时是否在某个展示时间段中
     * @return
     */
    private fun isInShowHours(enterCfg: RoomHomeInfo.RoomHomeConfig?): Boolean {
        val hours = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        enterCfg?.showPeriods?.forEach {
            // End hours are exclusive: a period of 8 to 10 matches hours 8 and 9 but not 10.
            if (hours >= it.startHour && hours < it.endHour) {
                return true
            }
        }
        return false
    }


    /**
     * 本地记录展示次数、日期和小时
     */
    fun recordShowEnter() {
        val sp = PersistentManager.getInstance().get(FollowRoomSp::class.java)
        val showInfo = sp.showInfo
        var count = 0
        if (StringUtils.isNotEmpty(showInfo)) {
            // The record is "count|yyyy-MM-dd|hour". The count carries over only within the same day,
            // and a record from an earlier day or with fewer than two fields restarts it at 1.
            val split = showInfo.split(LINE)
            if (split.size > 1 && split[1] == DateTimeUtils.yearMonthDayFormat.format(Date())) {
                count = StringUtils.parseInt(split[0], 0)
            }
        }

        // For example, a stored record "2|<today>|14" becomes "3|<today>|<current hour>".
        val newShowInfo =
            "" + (count + 1) + LINE + DateTimeUtils.yearMonthDayFormat
                .format(Date()) + LINE + Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        sp.setShowInfo(newShowInfo)
        "show follow room enter showInfo = $newShowInfo"
    }

    /**
     * 当前在展示时间段内则立即通知展示，否则取最近一个展示时间段的开始时间点延迟通知
     * 同一天内还按记录的展示次数与时间段配置比较决定是否跳过
     * @param enterCfg
     */
    fun scheduleEnterDisplay(enterCfg: RoomHomeInfo.RoomHomeConfig?) {
        this.followEnterCfg = enterCfg
        // A null config is still stored in followEnterCfg before this return.
        enterCfg ?: return
        if (enterCfg.showPeriods.isNullOrEmpty()) {
            return
        }
        val showInfo = PersistentManager.getInstance().get(FollowRoomSp::class.java).getShowInfo()
        if (StringUtils.isNotEmpty(showInfo)) {
            val split = showInfo.split(LINE)
            // Records with fewer than three fields skip the daily cap, so the entry can still be
            // shown.
            if (split.size > 2) {
                val count: Int = StringUtils.parseInt(split[0], 0)
                val day: String = split[1]
                val todayDay =
                    DateTimeUtils.yearMonthDayFormat.format(Date())
                val todayHour: Int = StringUtils.parseInt(split[2], 0)
                //同一天内，按记录的小时所在时间段的配置与已展示次数比较
                if (day == todayDay && count >= getSlotValue(enterCfg, todayHour)) {
                    return
                }
            }
        }
        if (isInShowHours(enterCfg)) {
            LiveMirror.getInstance().post("follow_room_show_enter", true)
            return
        }
        val hours = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        val minute = Calendar.getInstance()[Calendar.MINUTE]
        val second = Calendar.getInstance()[Calendar.SECOND]
        //找差距最短的最近一个时间段，转毫秒计算
        var delay = 24
        enterCfg.showPeriods?.forEach {
            if (hours < it.endHour) {
                delay = delay.coerceAtMost(it.startHour - hours)
            }
        }
        if (delay > 0 && delay < 24) {
            val diff = delay * 60 * 60 - minute * 60 - second
            val delayMillis = diff * 1000
            "show follow room enter delay $delayMillis"
            // Each call starts its own Timer thread. The task cancels that timer after posting
            // once, so repeated calls can leave several pending posts.
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    ShowEnterTask().run()
                    timer.cancel()
                }
            }, delayMillis.toLong())
        }
    }

    /**
     * 取出 hour 所在时间段的配置值，不在任何时间段中返回 0
     * @param enterCfg
     * @param hour
     */
    private fun getSlotValue(
        enterCfg: RoomHomeInfo.RoomHomeConfig?,
        hour: Int
    ): Int {
        enterCfg?.showPeriods?.forEach {
            if (hour >= it.startHour && hour < it.endHour) {
                return it.showTimes
            }
        }
        return 0
    }

    /**
     * 更新期望听到的音乐，type:0:不希望，1：希望
     * @param roomCode
     * @param musicCode
     * @param type
     */
    fun updateWantListenMusic(
        roomCode: String,
        musicCode: String?,
        type: Int
    ) {
        // The first update for a room creates its empty list.
        if (!wantListenMusic.containsKey(roomCode)) {
            val musicCodeList = mutableListOf<String?>()
            wantListenMusic[roomCode] = musicCodeList
        }
        if (type == 1) {
            // Adding the same code twice keeps two entries, and remove drops only the first match,
            // so the code stays wanted until it has been removed as many times.
            wantListenMusic[roomCode]?.add(musicCode)
        } else {
            wantListenMusic[roomCode]?.remove(musicCode)
        }
        // The action is reported with the raw type even when the local list did not change.
        WorkPoolAgent.getInstance().task(FollowMusicSaveTask(roomCode, musicCode, type)).apply()
    }

    fun getDelayMillis(): Long {
        return if (followEnterCfg == null) {
            20 * 1000L
        } else followEnterCfg!!.showDelaySeconds * 1000L
    }

    fun isFollowPlaying(): Boolean {
        return FollowListenPlayer.instance.isFollowPlaying
    }

    private class FollowMusicSaveTask(
        private val roomCode: String,
        private val musicCode: String?,
        private val type: Int
    ) : WorkTask<Void?> {
        override fun execute(): Void? {
            DomainFacade.getInstance().business().followListenBusiness()
                .reportMusicAction(roomCode, musicCode, type)
            return null
        }
    }

    /**
     * Linear scan with StringUtils.equals, which takes nullable codes on both sides.
     */
    fun isWantListenMusic(roomCode: String, musicCode: String?): Boolean {
        if (wantListenMusic.containsKey(roomCode)) {
            val insideList = wantListenMusic[roomCode]
            if (insideList != null && ListUtils.isNotEmpty(insideList)) {
                insideList.forEach {
                    if (StringUtils.equals(it, musicCode)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    private class ShowEnterTask() : TimerTask() {
        override fun run() {
            LiveMirror.getInstance().post("follow_room_show_enter", true)
        }
    }

    interface ExitCallback {
        fun onConfirm()
        fun onCancel()
    }

    companion object {
        /**
         * A synchronized lazy property together with the private constructor makes this the only
         * instance, so all callers share one state.
         */
        val instance: FollowRoomSongHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            FollowRoomSongHelper()
        }

        /**
         * Kotlin's String.split with a String argument treats this literally, not as a regex, so
         * "|" needs no escaping.
         */
        const val LINE = "|"

        private fun onCancelClick(view: View) {}
        private fun onConfirmClick(
            callback: ExitCallback?,
            view: View
        ) {
            callback?.onConfirm()
        }


    }
}
