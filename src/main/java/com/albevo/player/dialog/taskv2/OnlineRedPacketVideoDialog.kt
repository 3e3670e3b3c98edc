/*
 * Shows a popup offering a coin reward, with the coin amount enlarged and coloured inside a
 * formatted message. The constructor sets the layout. onContentViewReady then binds and styles the
 * views and wires three tap handlers. Showing the popup and each tap are reported through
 * TrackHelper. Each report uses the same first two arguments and a different third one. The
 * confirm button passes the model and a dismiss action to callback, so the caller decides when the
 * popup closes. Both close controls dismiss it directly.
 */
package com.albevo.player.dialog.taskv2

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import res.ResUtils
import com.albevo.fm.R
import com.albevo.player.v2.business.h5.modelv3.OnlineRedPacketModel
import com.albevo.player.v2.third.track.TrackHelper
import com.lanrenex.toolkits.android.shape.ShapeBuilder

/**
 * callback gets the model and a function that dismisses this popup. Calling that function is the
 * only way the confirm button closes it.
 */
class OnlineRedPacketVideoDialog(activity: Activity?,
                                 private val model: OnlineRedPacketModel,
                                 val callback: (OnlineRedPacketModel, () -> Unit) -> Boolean) :
    TaskBasePopup(activity) {

    /**
     * Stays null until onContentViewReady binds it, so getAnchorView returns null before that
     * point.
     */
    var container: View? = null
    private lateinit var coinText: TextView

    init {
        setLayoutIds(R.layout.pop_taskv3_online_redpacket_video, -1)
    }

    override fun onContentViewReady(mMenuView: View) {
        super.onContentViewReady(mMenuView)
        container = mMenuView.findViewById(R.id.cl)
        coinText = mMenuView.findViewById<TextView>(R.id.tv_coin)!!
        // The coin is turned into text with toString and formatted into the string resource. The
        // same text is searched for below to find where to place the spans.
        val content =
            SpannableStringBuilder(mMenuView.context.getString(R.string.string_myware_online_redpacket_video, model.getCoin().toString()))
        // Highlight the coin amount inside the message
        val index = content.indexOf(model.getCoin().toString())
        // The spans cover the range from index up to index plus the text's length, at the first
        // place the coin text appears. For example, coin 120 found at index 10 covers characters
        // 10 to 12. AbsoluteSizeSpan with an int takes pixels, so 41dp is converted first.
        content.setSpan(
            AbsoluteSizeSpan(ResUtils.dpToPxInt(41f)),
            index,
            index + model.getCoin().toString().length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Applies the colour span to exactly the same range as the size span, so the enlarged
        // digits are also the highlighted ones.
        content.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFED5D")),
            index,
            index + model.getCoin().toString().length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        coinText.text = content
        // The close icon is optional in the layout because of the safe call. It and tv_close both
        // dismiss at once, and their tracking differs only in the third argument.
        mMenuView.findViewById<View>(R.id.ivClose)?.let {
            it.setOnClickListener {
                TrackHelper.trackPageElement(
                    ResUtils.getString(R.string.track_element_listen_red_packet_pop),
                    ResUtils.getString(R.string.track_page_title_online_red_packet),
                    ResUtils.getString(R.string.track_element_global_task_dismiss),
                )
                dismiss()
            }
        }
        mMenuView.findViewById<View>(R.id.tv_close)?.let {
            it.setOnClickListener {
                TrackHelper.trackPageElement(
                    ResUtils.getString(R.string.track_element_listen_red_packet_pop),
                    ResUtils.getString(R.string.track_page_title_online_red_packet),
                    ResUtils.getString(R.string.track_remark_think),
                )
                dismiss()
            }
        }
        // The confirm button is required: the !! throws if the layout has no tvConfirm.
        mMenuView.findViewById<TextView>(R.id.tvConfirm)!!.let {
            it.background = ShapeBuilder.Builder(0)
                .angle(270f)
                .radius(ResUtils.dpToPx(20f))
                .colors(
                    intArrayOf(
                        Color.parseColor("#FFEE5E"),
                        Color.parseColor("#FFC00B")
                    )
                )
                .build()
            it.setOnClickListener {
                TrackHelper.trackPageElement(
                    ResUtils.getString(R.string.track_element_listen_red_packet_pop),
                    ResUtils.getString(R.string.track_page_title_online_red_packet),
                    ResUtils.getString(R.string.track_remark_coin_want),
                )
                // The popup is not dismissed here. It stays open until callback calls the supplied
                // lambda.
                callback.invoke(model, {
                    dismiss()
                })
            }
        }
    }

    override fun onShown() {
        super.onShown()
        // This report is sent each time onShown runs, not once at construction.
        TrackHelper.trackPageElement(
            ResUtils.getString(R.string.track_element_listen_red_packet_pop),
            ResUtils.getString(R.string.track_page_title_online_red_packet),
            ResUtils.getString(R.string.track_ad_stage_show),
        )
    }

    override fun onShowAt(view: View) {
        super.onShowAt(view)
        // Runs after the base handling and places the popup relative to the given view, with the
        // three extra arguments all 0.
        showAtLocation(view, 0, 0, 0)
    }

    override fun getAnchorView(): View? {
        return container
    }
}
