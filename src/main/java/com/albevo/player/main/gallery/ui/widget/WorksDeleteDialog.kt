package com.albevo.player.main.gallery.ui.widget

import android.app.AlertDialog
import android.content.Context
import com.albevo.fm.R
import com.lanrenex.base.worker.WorkPoolAgent
import com.lanrenex.domain.DomainFacade

/**
 * Tells the owner why a gallery work cannot be played and offers to delete it. Deleting removes
 * the picture on the server, then calls back so the list drops it. A simple dialog offers only
 * the delete button.
 */
class WorksDeleteDialog(
    private val message: String,
    private val picId: String,
    private val simple: Boolean,
    private val callback: Callback,
) {
    interface Callback {
        fun onDeleteConfirmed()
    }

    fun show(context: Context?) {
        if (context == null) {
            return
        }
        val builder = AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(R.string.delete) { _, _ -> delete() }
        if (!simple) {
            builder.setNegativeButton(R.string.dialog_cancel, null)
        }
        builder.show()
    }

    private fun delete() {
        WorkPoolAgent.getInstance().submit {
            DomainFacade.getInstance().businessManager.cloudFileApi.removeAtlasPic(picId)
            null
        }?.onSuccess {
            callback.onDeleteConfirmed()
        }?.apply()
    }
}
