package com.albevo.player.dialog

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.albevo.fm.R
import com.albevo.player.ui.core.BaseDialogFragment
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.utils.helper.NotificationSettingsHelper
import com.lanrenex.toolkits.android.toast.ToastUtils
import com.lanrenex.ui.app.mvp.MvpPresenter

/**
 * Asks the user to turn on push notifications. [state] is the push channel state when the dialog
 * was opened (NotificationSettingsHelper); type 0 is the home prompt, 1 the task prompt.
 */
class CheckoutNotificationDialog : BaseDialogFragment() {

    fun interface CheckoutNotificationListener {
        fun dismiss()
    }

    companion object {
        private const val CODE_REQUEST_NOTIFICATION = 296
        private const val CHANNEL_ID = "ky_gt_push_channel_id"

        @JvmStatic
        fun newInstance(state: Int, type: Int): CheckoutNotificationDialog {
            val dialog = CheckoutNotificationDialog()
            dialog.arguments = Bundle().apply {
                putInt("state", state)
                putInt("type", type)
            }
            return dialog
        }
    }

    private var dismissListener: CheckoutNotificationListener? = null
    private var onConfirmed: (() -> Unit)? = null

    fun setDismissListener(listener: CheckoutNotificationListener?) {
        dismissListener = listener
    }

    fun setOnConfirmed(callback: () -> Unit) {
        onConfirmed = callback
    }

    override fun getDialogGravity(): Int = Gravity.CENTER

    override fun createPresenters(): Array<MvpPresenter> = arrayOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = if (arguments?.getInt("type") == 1) R.layout.dialog_fragment_checkout_notification_task
        else R.layout.dialog_fragment_checkout_notification_v2
        return inflater.inflate(layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.close)?.setOnClickListener {
            dismiss()
            TrackHelper.trackPageElement(
                getString(R.string.track_notification_element_close),
                getString(R.string.track_notification_page_dialog),
                ""
            )
        }
        view.findViewById<View>(R.id.open)?.setOnClickListener {
            TrackHelper.trackPageElement(
                getString(R.string.track_notification_element_open),
                getString(R.string.track_notification_page_dialog),
                ""
            )
            // Already on: nothing to open.
            if (arguments?.getInt("state") == NotificationSettingsHelper.STATE_LEGACY_SDK) {
                onConfirmed?.invoke()
                dismiss()
                return@setOnClickListener
            }
            startActivityForResult(
                NotificationSettingsHelper.buildSettingsIntent(context, CHANNEL_ID),
                CODE_REQUEST_NOTIFICATION
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != CODE_REQUEST_NOTIFICATION) return
        if (NotificationSettingsHelper.getChannelState(context, CHANNEL_ID) == 0) {
            ToastUtils.show(activity, R.string.notification_check_open_suc_1)
            TrackHelper.trackPageElement(
                getString(R.string.track_notification_element_success),
                getString(R.string.track_notification_page_home),
                ""
            )
        }
        onConfirmed?.invoke()
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.dismiss()
    }

    override fun onStart() {
        super.onStart()
        isCancelable = false
    }
}
