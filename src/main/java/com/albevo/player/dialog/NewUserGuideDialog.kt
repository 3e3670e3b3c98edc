package com.albevo.player.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.albevo.fm.R
import com.albevo.player.ui.core.BaseDialogFragment
import com.albevo.player.v2.utils.ClipboardUtils
import com.lanrenex.ui.app.mvp.MvpPresenter
import user.wallet.InviteInfo

/**
 * Shows a new user the invite code that brought them in; "open" hands over to the listener (the
 * caller opens the login page), closing the dialog tells the listener it was dismissed.
 */
class NewUserGuideDialog : BaseDialogFragment() {

    interface GuideListener {
        fun dismiss()
        fun open()
    }

    companion object {
        @JvmStatic
        fun newInstance(): NewUserGuideDialog = NewUserGuideDialog()
    }

    private var listener: GuideListener? = null
    private var model: InviteInfo? = null

    fun showGuide(manager: FragmentManager, tag: String, listener: GuideListener?, model: InviteInfo?) {
        this.listener = listener
        this.model = model
        show(manager, tag)
    }

    override fun getDialogGravity(): Int = Gravity.CENTER

    override fun createPresenters(): Array<MvpPresenter> = arrayOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pop_task_newuser_guide_write_with_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val code = model?.inviteCode.orEmpty()
        view.findViewById<TextView>(R.id.tvInviteCode)?.text = code
        view.findViewById<View>(R.id.tvInviteCopy)?.setOnClickListener {
            ClipboardUtils.copyText(context, code)
        }
        view.findViewById<View>(R.id.tvButton)?.setOnClickListener {
            listener?.open()
            dismiss()
        }
        view.findViewById<View>(R.id.ivClose)?.setOnClickListener { dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.dismiss()
    }
}
