package com.albevo.player.v2.ui.main.preview

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import com.albevo.player.v2.business.h5.model.QuitWindowModel

/**
 * Exit-retention dialog that reminds of the cash that can be withdrawn; "stay" closes it, "quit"
 * calls onQuit.
 */
class WithdrawQuitDialog(
    private val activity: Activity,
    private val model: QuitWindowModel,
    private val onQuit: () -> Unit
) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(buildQuitView(activity, model.overBusinessName, model, { dismiss() }, {
            dismiss()
            onQuit()
        }))
    }
}
