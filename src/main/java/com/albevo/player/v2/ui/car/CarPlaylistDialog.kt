package com.albevo.player.v2.ui.car

import android.app.Activity
import android.app.AlertDialog
import com.albevo.fm.R
import com.albevo.player.v2.ui.main.helper.DrivingModeHelper

/**
 * Asked when a car Bluetooth device that was never confirmed connects: confirming remembers its
 * address, so later connections go straight to driving mode, and opens driving mode now.
 */
class CarPlaylistDialog(activity: Activity, deviceName: String, bluetoothAddr: String) : AlertDialog(activity) {
    init {
        setMessage(activity.getString(R.string.car_mode_connect_tip, deviceName))
        setButton(BUTTON_POSITIVE, activity.getString(R.string.confirm)) { _, _ ->
            DrivingModeHelper.saveBluetoothAddr(bluetoothAddr)
            DrivingModeHelper.showDrivingDialog(activity)
        }
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.dialog_cancel)) { _, _ -> }
    }
}
