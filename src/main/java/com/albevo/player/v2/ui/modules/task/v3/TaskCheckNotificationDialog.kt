/*
 * Dialog fragment that asks the user to enable notifications for the channel id
 * "ky_gt_push_channel_id", while playing a looping Lottie animation and tracking the show and the
 * open click. The open button launches the settings intent for that channel with request code
 * 1001. When the result returns, the channel state is read; if it equals 0, the dialog closes and
 * requestPermissionOnSuc runs. Every dismissal, including the close button, notifies the optional
 * checkout listener.
 */
package com.albevo.player.v2.ui.modules.task.v3

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.albevo.fm.R
import com.albevo.player.dialog.CheckoutNotificationDialog
import com.albevo.player.ui.core.BaseDialogFragment
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.utils.helper.NotificationSettingsHelper
import com.lanrenex.ui.app.mvp.MvpPresenter

class TaskCheckNotificationDialog : BaseDialogFragment() {
    private var rootView: View? = null
    /**
     * Invoked only from onActivityResult, right after the dialog dismisses itself, when the
     * channel state reads 0.
     */
    var requestPermissionOnSuc: (() -> Unit)? = null
    private var checkoutListener: CheckoutNotificationDialog.CheckoutNotificationListener? = null

    fun setCheckoutNotificationListener(checkoutNotificationListener: CheckoutNotificationDialog.CheckoutNotificationListener?) {
        checkoutListener = checkoutNotificationListener
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }


    /**
     * Runs for each dismissal path, so the listener hears about both the close button and the
     * dismissal after a settings return.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        checkoutListener?.dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart so that back presses and outside taps do not dismiss the dialog. This
        // leaves the close button and the settings result as the ways this class closes itself.
        isCancelable = false
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates the task layout only when the base class returns no view.
        rootView = super.onCreateView(inflater, container, savedInstanceState)
        if (rootView == null) {
            rootView =
                inflater.inflate(R.layout.dialog_fragment_checkout_notification_task, container, false)
        }
        return rootView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<LottieAnimationView>(R.id.lottieView).let {
            it.repeatCount = LottieDrawable.INFINITE
            // API 26 and up gets the long animation and older versions the short one; both read
            // images from the folder set below.
            val fileName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                "checkNotification/data_new_long.json"

            } else {
                "checkNotification/data_new_short.json"
            }
            it.imageAssetsFolder = "checkNotification/images/"
            it.setAnimation(fileName)
        }

        view.findViewById<View>(R.id.close).setOnClickListener {
            onCloseClick(it)
        }
        view.findViewById<View>(R.id.open).setOnClickListener {
            onOpenNotificationClick(it)
        }

        TrackHelper.trackPageElement(
            getString(R.string.track_check_notice_dialog),
            getString(R.string.track_check_notice_title),
            ""
        )
    }

    private fun onOpenNotificationClick(view: View) {
        // Launching from the fragment routes the result back to this fragment's onActivityResult,
        // where it is matched by CODE_REQUEST_NOTIFICATION.
        startActivityForResult(
            NotificationSettingsHelper.buildSettingsIntent(context, "ky_gt_push_channel_id"),
            TaskCheckNotificationDialog.CODE_REQUEST_NOTIFICATION
        )
        TrackHelper.trackPageElement(
            getString(R.string.notification_check_open),
            getString(R.string.track_check_notice_dialog),
            ""
        )
    }


    companion object {

        fun newInstance(): TaskCheckNotificationDialog {
            return TaskCheckNotificationDialog()
        }


        const val CODE_REQUEST_NOTIFICATION = 1001
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CODE_REQUEST_NOTIFICATION) {
            // Another request code, or a state other than 0, leaves the dialog open.
            // dismissAllowingStateLoss avoids an exception if the host's state has already been
            // saved when the result arrives.
            if(NotificationSettingsHelper.getChannelState(context, "ky_gt_push_channel_id") == 0) {
                dismissAllowingStateLoss()
                requestPermissionOnSuc?.invoke()
            }
        }
    }


    override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf()
    }
}
