package com.albevo.combine.config

import android.content.pm.PackageInfo
import com.albevo.player.AdHelper
import com.albevo.player.services.base.AppContext2
import com.albevo.player.services.base.DeviceInfo
import com.albevo.player.services.base.DevicePrefs
import com.lanrenex.toolkits.android.persistent.core.PersistentManager
import java.io.BufferedReader
import java.io.InputStreamReader

open class AdConfig2 {
    fun isOptionE(): Boolean = false

    fun isOptionF(): Boolean = false

    fun isOptionG(): Boolean = false

    fun isOptionH(): Boolean = false

    fun isOptionI(): Boolean = true

    fun isOptionJ(): Boolean = false

    fun isOptionK(): Boolean = false

    fun androidId(): String? {
        return DeviceInfo.getAndroidId()
    }

    fun thirdPartyPackages(): List<PackageInfo>? {
        return queryThirdPartyPackages()
    }

    fun deviceId(): String? = null

    // Privacy switches the ad SDKs ask before reading device data: all closed.
    fun canReadAppList(): Boolean = false

    fun canUseAndroidId(): Boolean = false

    fun canUseDeviceId(): Boolean = false

    fun canUseLocation(): Boolean = false

    fun canUsePhoneState(): Boolean = false

    fun canUseWifiState(): Boolean = false

    // The OAID PortalActivity.saveOaid stored; "" until then.
    fun getOaid(): String? = PersistentManager.getInstance().get(DevicePrefs::class.java).oaid

    /**
     * Runs the shell package listing restricted to third-party apps and resolves one package per
     * output line. Any exception ends the loop and keeps whatever was gathered before it. An empty
     * result is returned as null rather than as an empty list.
     */
    private fun queryThirdPartyPackages(): List<PackageInfo>? {
        val packageInfoList = arrayListOf<PackageInfo>()
        var process: Process? = null
        var bufferedReader: BufferedReader? = null
        try {
            val pm = AppContext2.context().packageManager
            process = Runtime.getRuntime().exec("pm list package -3")
            bufferedReader = BufferedReader(InputStreamReader(process.inputStream))
            var out = bufferedReader.readLine()
            while (out != null) {
                // 去掉每行开头的 "package:" 前缀
                val packageName = out.substring(8)
                val packageInfo = AdHelper.PackageQueryUtils.getPackageInfo(pm, packageName, 0)
                packageInfoList.add(packageInfo)
                out = bufferedReader.readLine()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The reader is closed and the child process destroyed in finally, so both are
            // released even when reading fails. runCatching stops a close error from replacing the
            // method's result.
            runCatching { bufferedReader?.close() }
            process?.destroy()
        }
        return if (packageInfoList.isEmpty()) null else packageInfoList
    }
}
