package com.albevo.player.v2.ui.main.preview

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.albevo.fm.R
import com.albevo.player.v2.business.h5.model.QuitWindowModel

/**
 * Exit-retention dialog that shows the coins still to be earned today; "stay" closes it, "quit"
 * calls onQuit. The window's feed ad, if it names an ad group, fills the slot under the text.
 */
class RewardQuitDialog(
    private val activity: Activity,
    private val model: QuitWindowModel,
    private val onQuit: () -> Unit
) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = "${model.businessName} +${model.coin + model.videoCoin}"
        setContentView(buildQuitView(activity, text, model, { dismiss() }, {
            dismiss()
            onQuit()
        }))
    }
}

/**
 * The view shared by the quit dialogs: a message, the ad slot, and the stay and quit buttons.
 */
internal fun buildQuitView(
    activity: Activity,
    message: CharSequence,
    model: QuitWindowModel?,
    onStay: (View) -> Unit,
    onQuit: (View) -> Unit
): View {
    val context: Context = activity
    val padding = (16 * context.resources.displayMetrics.density).toInt()
    val root = LinearLayout(context)
    root.orientation = LinearLayout.VERTICAL
    root.setBackgroundColor(Color.WHITE)
    root.setPadding(padding, padding, padding, padding)
    val title = TextView(context)
    title.gravity = Gravity.CENTER
    title.text = message
    root.addView(title)
    val adSlot = FrameLayout(context)
    adSlot.visibility = View.GONE
    root.addView(adSlot)
    val buttons = LinearLayout(context)
    buttons.orientation = LinearLayout.HORIZONTAL
    val stay = Button(context)
    stay.setText(R.string.dialog_cancel)
    stay.setOnClickListener(onStay)
    val quit = Button(context)
    quit.setText(R.string.confirm)
    quit.setOnClickListener(onQuit)
    buttons.addView(stay, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
    buttons.addView(quit, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
    root.addView(buttons)
    if (model != null && model.rdFeedAdGroupId > 0) {
        ExitAdManager.showExitAd(
            activity,
            activity.getString(R.string.track_page_title_exit),
            adSlot,
            model.windowType,
            model.rdFeedAdGroupId
        )
    }
    return root
}
