/*
 * Shows a centered dialog that asks the user to turn on notifications, offers three option rows,
 * and remembers the text of the selected row. Tapping a row clears the selection on every row and
 * then selects the tapped row's children. The open button launches the notification settings
 * screen for the push channel id and waits for a result. On return, onActivityResult checks the
 * channel state, dismisses the dialog and shows either a success toast or a MessageDialog. Every
 * dismissal is passed to the listener given to setDismissListener.
 */
package com.albevo.player.dialog

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.children
import com.albevo.fm.R
import com.albevo.player.ui.core.BaseDialogFragment
import com.albevo.player.v2.common.listener.ThrottledClickListener
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.utils.helper.NotificationSettingsHelper
import com.lanrenex.toolkits.android.toast.ToastUtils
import com.lanrenex.ui.app.mvp.MvpPresenter

class CheckoutNotificationDialog2 : BaseDialogFragment() {

    companion object {
        // Request code for the notification settings screen
        private const val CODE_REQUEST_NOTIFICATION = 295
    }

    private var rootView: View? = null
    private var checkoutNotificationListener: CheckoutNotificationDialog.CheckoutNotificationListener? = null
    /**
     * Holds the three option rows in the order onViewCreated adds them. unselectOptionChildren
     * walks only this list, so a row left out of it would keep its selected state.
     */
    private var optionList: MutableList<LinearLayoutCompat> = mutableListOf()
    /**
     * Text of the selected row's TextView children, sent as the third argument of the open
     * tracking event. If a row holds several TextViews, the last one wins. Stays empty until
     * onViewCreated reads it from option 1.
     */
    private var currentPushContent: String = ""

    override fun getDialogGravity(): Int {
        return Gravity.CENTER
    }

    override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates the checkout layout only when the base class returns no view.
        rootView = super.onCreateView(inflater, container, savedInstanceState)
        if (rootView == null) {
            rootView =
                inflater.inflate(R.layout.dialog_fragment_checkout_notification_v1, container, false)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        optionList.apply {
            // Option 1 is selected as the view is built, so currentPushContent already holds a
            // value before the user taps anything.
            add(view.findViewById<LinearLayoutCompat>(R.id.llOption1)!!.apply {
                children.forEach {
                    it.isSelected = true
                    if (it is TextView) {
                        currentPushContent = it?.text.toString()
                    }
                }

            })
            add(view.findViewById<LinearLayoutCompat>(R.id.llOption2)!!)
            add(view.findViewById<LinearLayoutCompat>(R.id.llOption3)!!)
        }.forEach {
            it.setOnClickListener(object : ThrottledClickListener() {
                override fun onIntervalClick(v: View?) {
                    // Clearing every row first leaves only the tapped row's children selected.
                    unselectOptionChildren()
                    if (v is ViewGroup) {
                        for (child in v.children) {
                            child.isSelected = true
                            if (child is TextView) {
                                currentPushContent = child?.text.toString()
                            }
                        }
                    }
                }
            })
        }

        // The close tracking event sends an empty content string, whatever option is selected.
        view.findViewById<View>(R.id.close)?.setOnClickListener {
            dismiss()

            TrackHelper.trackPageElement(
                getString(R.string.track_notification_element_close),
                getString(R.string.track_notification_page_dialog),
                ""
            )
        }
        view.findViewById<View>(R.id.open)?.setOnClickListener {
            // The result comes back to onActivityResult under CODE_REQUEST_NOTIFICATION, and the
            // same channel id is checked there.
            startActivityForResult(
                NotificationSettingsHelper.buildSettingsIntent(
                    context,
                    "ky_gt_push_channel_id"
                ), CODE_REQUEST_NOTIFICATION
            )
            TrackHelper.trackPageElement(
                getString(R.string.track_notification_element_open),
                getString(R.string.track_notification_page_dialog),
                currentPushContent
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (CODE_REQUEST_NOTIFICATION == requestCode) {
            // Channel state 0 shows a toast and tracks success; any other state shows a
            // MessageDialog saying notifications are still off.
            if (NotificationSettingsHelper.getChannelState(
                    context,
                    "ky_gt_push_channel_id"
                ) == 0
            ) {
                // Both branches dismiss the dialog, so onDismiss notifies the listener whether or
                // not notifications were turned on.
                dismissAllowingStateLoss()
                ToastUtils.show(activity, R.string.notification_check_open_suc_1)
                TrackHelper.trackPageElement(
                    getString(R.string.track_notification_element_success),
                    getString(R.string.track_notification_page_home),
                    ""
                )
            } else {
                dismissAllowingStateLoss()
                MessageDialog.newInstance(content = getString(R.string.notification_check_open_fail))
                    .show(fragmentManager!!, MessageDialog::class.java.simpleName)
            }
        }
    }

    fun setDismissListener(checkoutNotificationListener: CheckoutNotificationDialog.CheckoutNotificationListener?) {
        this.checkoutNotificationListener = checkoutNotificationListener
    }

    /**
     * Runs on every dismissal: the close button and both result branches.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (checkoutNotificationListener != null) {
            checkoutNotificationListener!!.dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Because it is not cancelable, back presses and outside taps do not close the dialog;
        // only the close button or the settings result can.
        isCancelable = false
    }

    /**
     * Clears the selected state on the children of each row, not on the rows themselves; the click
     * handler then selects the tapped row's children again.
     */
    private fun unselectOptionChildren() {
        for (optionView in optionList) {
            optionView.children.forEach {
                it.isSelected = false
            }
        }
    }
}
