/*
 * Handles car mode. bind subscribes an activity to two LiveMirror events, and checkCarConnection
 * posts the current car connection state into the first of them once per process. When the state
 * is connected and the first playlist is not empty, a Bluetooth address not yet recorded in
 * AudioEffectSp opens CarPlaylistDialog, while a recorded one opens the single shared CarDialog.
 * The dialog reference lives in this object and is cleared on dismiss, and the manual exit event
 * dismisses it.
 */
package com.albevo.player.v2.ui.main.helper

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.albevo.player.manager.musicV2.PlayListManager
import com.albevo.player.services.base.Logger
import com.albevo.player.v2.persistent.sp.AudioEffectSp
import com.albevo.player.v2.ui.car.CarDialog
import com.albevo.player.v2.ui.car.CarPlaylistDialog
import com.albevo.player.v2.utils.getConnectedDeviceInfo
import com.albevo.player.v2.utils.isCarConnected
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.toolkits.android.persistent.core.PersistentManager
import util.StringUtils

/**
 * 行车模式帮助类
 */
object DrivingModeHelper {

    private const val TAG = "DrivingModeHelper"
    /**
     * The one CarDialog shown at a time; null when none is open, and reset to null by its dismiss
     * listener.
     */
    private var dialog: CarDialog? = null
    /**
     * Set after the first post, so every later checkCarConnection call does nothing.
     */
    private var carConnectionChecked: Boolean = false

    private class CarConnectObserver(private val activity: Activity) : Observer<Boolean> {
        //连接车载蓝牙的时候，弹框询问是否开启行车模式
        override fun onChanged(connected: Boolean) {
            // Removed before the playlist check, so the event is consumed even when this method
            // returns early.
            LiveMirror.getInstance().removeSticky("carConnectStateChanged")
            val first = PlayListManager.getInstance().getFirstItem()
            if (first == null || first.getPlayList().isNullOrEmpty()) {
                Logger.log(TAG, "car connected but no playlist")
                return
            }
            if (connected) {
                val connectedDeviceInfo = getConnectedDeviceInfo()
                // Unrecorded devices get the playlist dialog instead of car mode; a disconnected
                // state does nothing.
                if (!isPairedAddress(connectedDeviceInfo.second)) {
                    CarPlaylistDialog(activity, connectedDeviceInfo.first, connectedDeviceInfo.second)
                        .show()
                } else {
                    showDrivingDialog(activity)
                }
            }
        }
    }

    private class ManualExitObserver : Observer<String> {
        override fun onChanged(t: String) {
            LiveMirror.getInstance().removeSticky("drivingModeManualExit")
            dialog?.dismiss()
        }
    }

    /**
     * Null never matches; otherwise the address must equal one comma-separated entry exactly, e.g.
     * stored "A,B" matches "B" but not "A,B".
     */
    private fun isPairedAddress(bluetoothAddr: String?): Boolean {
        if (bluetoothAddr == null) {
            return false
        }
        return PersistentManager.getInstance().get(AudioEffectSp::class.java)
            .getBluetoothAddrs().split(",").any { StringUtils.equals(bluetoothAddr, it) }
    }

    fun saveBluetoothAddr(bluetoothAddr: String) {
        val sp = PersistentManager.getInstance().get(AudioEffectSp::class.java)
        val addresses = sp.getBluetoothAddrs()
        // Joins with a comma, so an empty store becomes "X" and "X" then becomes "X,Y";
        // isPairedAddress splits on the same comma.
        sp.setBluetoothAddrs(
            if (StringUtils.isEmpty(addresses)) bluetoothAddr else "$addresses,$bluetoothAddr"
        )
    }

    fun bind(activity: Activity) {
        // Only lifecycle owners are subscribed; other activities get no observers.
        if (activity is LifecycleOwner) {
            LiveMirror.getInstance().observe(
                activity,
                "carConnectStateChanged", Boolean::class.java, CarConnectObserver(activity)
            )
            LiveMirror.getInstance().observe(
                activity,
                "drivingModeManualExit", String::class.java, ManualExitObserver()
            )
        }
    }

    fun checkCarConnection() {
        if (carConnectionChecked) return
        LiveMirror.getInstance().post("carConnectStateChanged", Boolean::class.java, isCarConnected())
        carConnectionChecked = true
    }

    fun showDrivingDialog(context: Context) {
        // A call while a dialog exists is ignored, so the observer and the route share one
        // CarDialog.
        if (dialog == null) {
            CarDialog(context)
                .apply { setOnDismissListener { clearDialog(it) } }
                .apply { show() }
                .also { dialog = it }
        }
    }

    private fun clearDialog(dialogInterface: DialogInterface) {
        dialog = null
    }

    fun isDialogShowing(): Boolean {
        // False when no dialog exists.
        return dialog?.isShowing == true
    }
}
