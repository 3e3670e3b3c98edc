package com.albevo.player.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.albevo.fm.R

/**
 * A message with a confirm button. Type 1 adds a cancel button beside it. The confirm listener
 * runs before the dialog closes.
 */
class MessageDialog : DialogFragment() {
    private var onConfirmListener: (() -> Unit)? = null

    fun setOnConfirmListener(listener: () -> Unit) {
        onConfirmListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val text = args.getString(KEY_CONTENT) ?: args.getString(KEY_MESSAGE)
        val builder = AlertDialog.Builder(requireContext())
            .setMessage(text)
            .setPositiveButton(R.string.confirm) { _, _ -> onConfirmListener?.invoke() }
        if (args.getInt(KEY_TYPE) == 1) {
            builder.setNegativeButton(R.string.dialog_cancel, null)
        }
        return builder.create()
    }

    companion object {
        private const val KEY_TYPE = "type"
        private const val KEY_CONTENT = "content"
        private const val KEY_MESSAGE = "message"

        @JvmStatic
        @JvmOverloads
        fun newInstance(type: Int = 0, content: String? = null, message: String? = null): MessageDialog {
            val dialog = MessageDialog()
            dialog.arguments = Bundle().apply {
                putInt(KEY_TYPE, type)
                putString(KEY_CONTENT, content)
                putString(KEY_MESSAGE, message)
            }
            return dialog
        }
    }
}
