/*
 * Dialog fragment that asks the user to enable the "ky_gt_push_channel_id" notification channel.
 * The open button launches that channel's settings screen for a result. When the user comes back,
 * onActivityResult reads the channel state again: a state of 0 dismisses with a success toast and
 * a tracking event, and any other value dismisses and shows a MessageDialog with the failure text.
 * Every dismissal, including the close button, also calls the optional listener. onStart makes the
 * dialog non-cancelable, so only the two buttons close it.
 */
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

// 没有开启通知栏权限弹窗
class NotificationGuideDialog : BaseDialogFragment() {
    /**
     * Holds the view from super if it supplied one; otherwise holds the layout inflated here.
     */
    private var rootView: View? = null
    /**
     * Optional callback told whenever this dialog is dismissed, whatever the cause.
     */
    private var checkoutNotificationListener: CheckoutNotificationDialog.CheckoutNotificationListener? = null
    /**
     * resultCode is ignored because the settings screen gives no useful result; the outcome comes
     * only from querying the channel state afresh.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CODE_REQUEST_NOTIFICATION) {
            if (NotificationSettingsHelper.getChannelState(
                    context,
                    "ky_gt_push_channel_id"
                ) == 0
            ) {
                // The state-loss variant lets the dialog close even when this runs after the
                // host's state has already been saved, which can happen on return from another
                // activity.
                dismissAllowingStateLoss()
                ToastUtils.show(
                    activity,
                    R.string.notification_check_open_suc_2
                )
                TrackHelper.trackPageElement(
                    getString(R.string.track_notification_element_success),
                    getString(R.string.track_notification_page_home),
                    ""
                )
            } else {
                dismissAllowingStateLoss()
                val message = getString(R.string.notification_check_open_fail)
                MessageDialog.newInstance(message = message).show(
                    fragmentManager!!, MessageDialog::class.java.simpleName
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Uses the base class view when it returns one, and inflates the notification layout only
        // as a fallback.
        rootView = super.onCreateView(inflater, container, savedInstanceState)
        if (rootView == null) {
            rootView = inflater.inflate(
                R.layout.dialog_fragment_checkout_notification_v2,
                container, false
            )
        }
        return rootView
    }

    /**
     * Runs for dismiss() and dismissAllowingStateLoss() alike, so the listener hears about the
     * success, failure and close paths.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (checkoutNotificationListener != null) {
            checkoutNotificationListener!!.dismiss()
        }
    }

    public override fun onStart() {
        super.onStart()
        // Set in onStart rather than at creation, so back presses and outside taps cannot dismiss
        // the dialog once it is visible.
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.close)?.setOnClickListener { v: View? ->
            dismiss()
            TrackHelper.trackPageElement(
                getString(R.string.track_notification_element_close),
                getString(R.string.track_notification_page_dialog),
                ""
            )
        }
        // Launched through the fragment, so the result returns to this fragment's onActivityResult
        // with the matching request code.
        view.findViewById<View>(R.id.open)?.setOnClickListener { v: View? ->
            startActivityForResult(
                NotificationSettingsHelper.buildSettingsIntent(
                    context,
                    "ky_gt_push_channel_id"
                ), CODE_REQUEST_NOTIFICATION
            )
            TrackHelper.trackPageElement(
                getString(R.string.track_notification_element_open),
                getString(R.string.track_notification_page_dialog),
                ""
            )
        }
    }

    override fun getPresenters(): Array<MvpPresenter> {
        return arrayOf()
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    fun setCheckoutNotificationListener(checkoutNotificationListener: CheckoutNotificationDialog.CheckoutNotificationListener?) {
        this.checkoutNotificationListener = checkoutNotificationListener
    }

    companion object {
        /**
         * Request code that pairs the settings launch with the result handled in onActivityResult.
         */
        private const val CODE_REQUEST_NOTIFICATION = 0x127
    }
}
