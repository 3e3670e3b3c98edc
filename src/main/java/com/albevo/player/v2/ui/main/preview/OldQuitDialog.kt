package com.albevo.player.v2.ui.main.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.albevo.fm.R
import com.albevo.player.v2.business.h5.model.QuitWindowModel

/**
 * The plain exit confirmation: "stay" closes it, "quit" calls the quit listener.
 */
class OldQuitDialog : DialogFragment() {

    private var quitListener: View.OnClickListener? = null
    private var quitWindowModel: QuitWindowModel? = null

    fun setOnQuitClickListener(listener: View.OnClickListener) {
        quitListener = listener
    }

    fun setQuitWindowModel(model: QuitWindowModel) {
        quitWindowModel = model
    }

    fun show(manager: FragmentManager) {
        show(manager, "OldQuitDialog")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return buildQuitView(requireActivity(), getString(R.string.again_exit_tip), quitWindowModel, { dismiss() }, {
            dismiss()
            quitListener?.onClick(it)
        })
    }
}
