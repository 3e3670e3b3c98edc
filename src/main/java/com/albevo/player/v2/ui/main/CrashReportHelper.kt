/*
 * Sets up Bugly crash reporting so that every handled crash carries the app's install channel plus
 * the current user's UID, or "not login" for anyone else. initCrashReport reads the channel once
 * from the activity and gives the same value to the strategy and to the callback. Crashes that
 * happen before this call do not get these extra fields.
 */
package com.albevo.player.v2.ui.main

import android.app.Activity
import com.albevo.player.base.manager.account.AccountManager
import com.albevo.player.services.base.ChannelUtils
import com.tencent.bugly.crashreport.CrashReport

object CrashReportHelper {
    fun initCrashReport(activity: Activity) {
        val strategy = CrashReport.UserStrategy(activity.application)
        val channel = ChannelUtils.getChannel(activity)
        strategy.setAppChannel(channel)
        // The callback keeps the channel read here so it can be reported each time a crash is
        // handled.
        strategy.setCrashHandleCallback(ChannelCrashCallback(channel))
        CrashReport.initCrashReport(activity.applicationContext, strategy)
    }

    private class ChannelCrashCallback(private val channel: String) : CrashReport.CrashHandleCallback() {
        override fun onCrashHandleStart(
            crashType: Int,
            errorType: String,
            errorMessage: String,
            errorStack: String
        ): Map<String, String> {
            val map = LinkedHashMap<String, String>()
            // Only loginType 1 counts as logged in here. Any other value, such as 0 or 2, is
            // reported as "not login".
            if (AccountManager.getInstance().loginType == 1) {
                map["UID"] = AccountManager.getInstance().accountUid
            } else {
                map["UID"] = "not login"
            }
            map["channel"] = channel
            return map
        }
    }
}
