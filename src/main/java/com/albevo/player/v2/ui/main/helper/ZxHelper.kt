/*
 * Obtains IDs from ZXManager, reports them to SensorsTracker and caches them in
 * AppStateSpPersistent, so later starts can skip the SDK. initZxSdk first pushes any valid cached
 * values, then calls the SDK only when either value is missing or expired. ZxIdCallback pushes and
 * stores the fresh values.
 */
package com.albevo.player.v2.ui.main.helper

import android.app.Activity
import com.albevo.player.track.SensorsTracker
import com.albevo.player.v2.persistent.sp.AppStateSpPersistent
import com.lanrenex.toolkits.android.persistent.core.PersistentManager
import com.zx.sdk.api.ZXID
import com.zx.sdk.api.ZXIDListener
import com.zx.sdk.api.ZXManager
import util.StringUtils

/**
 * ZXHelper
 */
internal object ZxHelper {

    const val TAG = "ZxHelper"

    /**
     * 初始化ZxSdk
     */
    fun initZxSdk(activity: Activity) {
        val zxPersistent = PersistentManager.getInstance().get(AppStateSpPersistent::class.java)
        val zxAid = zxPersistent.zxAid
        val zxZid = zxPersistent.zxZid
        val expiredTime = zxPersistent.zxZidLastTime
        val validAid = StringUtils.isNotEmpty(zxAid)
        // The cached zid counts only before its stored expiry, e.g. with expiry 1000 it is valid
        // at time 999 and invalid at 1000.
        val validZid = StringUtils.isNotEmpty(zxZid) && System.currentTimeMillis() < expiredTime
        if (validAid) {
            SensorsTracker.putSuperProperty(activity, "", zxAid)
        }
        if (validZid) {
            SensorsTracker.putSuperProperty(activity, "", zxZid)
        }
        if (validAid && validZid) {
            return
        }
        // Reached when either value is invalid; both are then requested again.
        ZXManager.init(activity)
        ZXManager.setDebug(false)
        ZXManager.allowPermissionDialog(false)
        ZXManager.getZXID(ZxIdCallback(activity, zxPersistent))
    }


    private class ZxIdCallback(private val activity: Activity, private val zxPersistent: AppStateSpPersistent) : ZXIDListener {
        override fun onSuccess(zxid: ZXID) {
            val aids = zxid.aids.optString("", "")
            SensorsTracker.putSuperProperty(
                activity,
                "",
                aids
            )
            SensorsTracker.putSuperProperty(
                activity,
                "",
                zxid.value
            )
            zxPersistent.zxAid = aids
            zxPersistent.zxZid = zxid.value
            // This expiry is compared with currentTimeMillis on the next initZxSdk call.
            zxPersistent.zxZidLastTime = zxid.expiredTime
        }

        /**
         * The cache stays unchanged, so the next initZxSdk call asks the SDK again.
         */
        override fun onFailed(code: Int, msg: String) {
            // a failed request is ignored
        }
    }
}
