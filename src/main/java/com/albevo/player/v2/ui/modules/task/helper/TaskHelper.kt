package com.albevo.player.v2.ui.modules.task.helper

import android.app.Activity
import com.albevo.player.v2.common.manager.misc.MiscConfigManager
import com.albevo.player.v2.ui.modules.task.helper.h5watchvideo.H5WatchVideoMixImpl
import com.albevo.player.v2.utils.BasePopWindow
import com.lanrenex.base.worker.WorkPoolAgent
import org.json.JSONObject

/**
 * The actions the task pop-ups share: the life callback they are shown with, the "watch the video"
 * flow a pop-up's button starts, and the task pages' links, which the "mission" config (a JSON
 * object stored by MiscConfigManager) carries.
 */
open class TaskHelper(val workPoolAgent: WorkPoolAgent) {

    /** Added to every pop-up this helper shows. */
    val lifeCallback = BasePopWindow.LifeCallback()

    /** Plays the reward video of the pop-up's task; the watch-video helper reports the result. */
    fun startGoWhere(activity: Activity, goWhereModel: GoWhereModel) {
        H5WatchVideoMixImpl(this).showWatchVideo(activity, goWhereModel)
    }

    /** The ad group the reward video pages request; 0 when the mission config names none. */
    fun getAdGroupId(): Int = missionConfig().optInt("ad_group_id")

    companion object {
        @JvmStatic
        val instance: TaskHelper by lazy { TaskHelper(WorkPoolAgent.getWorker()) }

        private fun missionConfig(): JSONObject {
            val json = MiscConfigManager.getInstance().missionUrl
            return try {
                if (json.isNullOrEmpty()) JSONObject() else JSONObject(json)
            } catch (e: Exception) {
                JSONObject()
            }
        }

        /** The coin detail page. */
        @JvmStatic
        fun getCoinUrl(): String = missionConfig().optString("coin_url")

        /** The withdrawal page. */
        @JvmStatic
        fun getWithdrawUrl(): String = missionConfig().optString("withdraw_url")

        /** The reward video page the sign-in pop-up's second button opens. */
        @JvmStatic
        fun getRewardVideoData(): String = missionConfig().optString("reward_video_url")
    }
}
