/*
 * Lets the user choose WeChat or Alipay for an existing order and then starts the payment.
 * onViewCreated wires the rows and buttons, asks PayPresenter to query the order, and preselects
 * WeixinMobileApp. The order delivered to showOrder hides the payment methods it lacks and records
 * each method's channel id. The pay button sends the selected mode and channel id to the
 * presenter. A PayRequest delivered to showPayRequest is passed to WxPayManager, with this dialog
 * registered as the result listener. onPayResult shows the outcome, unregisters the listener and
 * closes the dialog.
 */
package com.albevo.player.wxapi.pay.ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.util4.ScreenUtils
import com.albevo.fm.R
import com.albevo.player.services.base.AppContext2
import com.albevo.player.ui.core.BaseDialogFragment2
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.utils.ToastUtils
import com.albevo.player.wxapi.pay.WxPayManager
import com.lanrenex.base.compass.RouteBuilder
import com.lanrenex.toolkits.android.shape.ShapeBuilder
import com.lanrenex.ui.app.mvp.MvpPresenter
import paymodel.PayOrder
import paymodel.PayRequest
import util.StringUtils

class PaySelectDialog : BaseDialogFragment2(), PayView,
    WxPayManager.PayResultListener {
    /**
     * These seven values come only from the arguments read in onCreate, and stay null when no
     * arguments were set. They are passed on unchanged to the result screen.
     */
    private var orderId: String? = null
    private var title: String? = null
    private var returnPageTitle: String? = null
    private var event: String? = null
    private var source: String? = null
    private var track: String? = null
    private var resultPage: String? = null

    private lateinit var ivWechatSelect: ImageView
    private lateinit var ivAliSelect: ImageView
    private lateinit var llWechatSelect: View
    private lateinit var vLineWechat: View
    /**
     * Holds the selected method name, "WeixinMobileApp" or "AlipayMobileApp". It stays null until
     * selectPayMode runs, and showPayRequest does nothing while it is null.
     */
    private var payMode: String? = null
    /**
     * The channel id sent with the pay call. selectPayMode sets it, and showOrder overwrites it
     * for whichever mode is already selected.
     */
    private var payChannelId: Int = 0
    private lateinit var llAliSelect: View
    private lateinit var vLineAli: View
    /**
     * Per-method channel ids. onViewCreated gives them defaults, and showOrder replaces them with
     * the ids the order reports.
     */
    private var wechatChannelId: Int = 0
    private var aliChannelId: Int = 0

    private val drawables = SelectDrawables()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, every field above keeps its null value.
        val arguments = arguments ?: return
        // The key "oderId" must match the one written in newInstance and the one sent to the
        // result route.
        orderId = arguments.getString("oderId")
        title = arguments.getString("title")
        returnPageTitle = arguments.getString("returnPageTitle")
        event = arguments.getString("event")
        source = arguments.getString("source")
        track = arguments.getString("track")
        resultPage = arguments.getString("resultPage")
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_pay_select, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ivWechatSelect = view.findViewById(R.id.ivWechatSelect)
        ivWechatSelect.setImageDrawable(drawables.notSelectDrawable)
        ivAliSelect = view.findViewById(R.id.ivAliSelect)
        ivAliSelect.setImageDrawable(drawables.notSelectDrawable)

        llWechatSelect = view.findViewById(R.id.llWechatSelect)
        llWechatSelect.setOnClickListener { onWechatClick(it) }
        llAliSelect = view.findViewById(R.id.llAliSelect)
        llAliSelect.setOnClickListener { onAliClick(it) }

        vLineWechat = view.findViewById(R.id.vLineWechat)
        vLineAli = view.findViewById(R.id.vLineAli)

        val ivClose: View = view.findViewById(R.id.ivClose)
        ivClose.setOnClickListener { onCloseClick(it) }

        val bottomNext: View = view.findViewById(R.id.bottomNext)
        bottomNext.setOnClickListener { handlePayClick(it)  }

        // The order is queried before the default mode is chosen. showOrder only copies a reported
        // channel id into payChannelId when payMode already matches that method.
        val presenter = findPresenter(PayPresenter::class.java)
        presenter?.queryOrder(orderId)

        // 默认微信支付
        wechatChannelId = 2
        aliChannelId = 1
        // Sets the WeChat row as checked. If the order later has no WeChat item, payMode still
        // stays WeixinMobileApp until the user taps the Alipay row.
        selectPayMode("WeixinMobileApp", 2)
    }

    override fun showError(msg: String?) {
        ToastUtils.showMessageToast(context, msg)
    }

    override fun showPayRequest(request: PayRequest?) {
        val activity = activity
        // A reply that arrives after the view is gone or the activity is detached is dropped.
        if (!isViewAvailable() || activity == null || request == null) {
            return
        }
        payMode?.let {
            WxPayManager.getInstance().payResultListener = this
            // The listener is set before pay so that onPayResult can receive this payment's
            // outcome.
            WxPayManager.getInstance().setAppId(null)
            // 支付请求
            WxPayManager.getInstance().pay(it, activity, request.payInfo)
        }
    }

    override fun showOrder(order: PayOrder?) {
        if (order == null) return
        val channels = order.items
        if (channels == null) return

        var isWechat = false
        var isAli = false
        var channelId: String
        // Example: items for WeixinMobileApp with channelId 5 and no Alipay item, while WeChat is
        // selected. wechatChannelId and payChannelId become 5, the WeChat row is shown, and the
        // Alipay row and its line are hidden. vLineWechat keeps its current visibility.
        for (channel: PayOrder.Item in channels) {
            channelId = channel.paymentMethod
            // Items whose paymentMethod matches neither name are skipped.
            if (channelId == "WeixinMobileApp") {
                wechatChannelId = channel.channelId
                if (StringUtils.equals(
                        payMode,
                        "WeixinMobileApp"
                    )
                ) {
                    payChannelId = wechatChannelId
                }
                isWechat = true
                llWechatSelect.visibility = View.VISIBLE
            } else if (channelId == "AlipayMobileApp") {
                aliChannelId = channel.channelId
                if (StringUtils.equals(payMode, "AlipayMobileApp")) {
                    payChannelId = aliChannelId
                }
                isAli = true
                llAliSelect.visibility = View.VISIBLE
            }
        }
        if (!isWechat) {
            llWechatSelect.visibility = View.GONE
            vLineWechat.visibility = View.GONE
        }
        if (!isAli) {
            llAliSelect.visibility = View.GONE
            vLineAli.visibility = View.GONE
        }
        // Both divider lines are forced visible only when the order offers both methods.
        if (isWechat && isAli) {
            vLineWechat.visibility = View.VISIBLE
            vLineAli.visibility = View.VISIBLE
        }
    }

    override fun onPayResult(success: Boolean, message: String?) {
        // A result that arrives after the view is gone is ignored, and in that case the listener
        // stays registered.
        if (!isViewAvailable()) return
        val context = context ?: return

        // resultPage "1" shows the result through TrackUtils without leaving this screen. Any
        // other value, including null, opens the /payResult route with the same extras.
        if (StringUtils.equals(resultPage, "1")) {
            TrackUtils
                .newInstance(
                    orderId,
                    title,
                    returnPageTitle,
                    event,
                    source,
                    track,
                    success,
                    message
                )
                .show(context)
        } else {
            RouteBuilder(context, "/payResult")
                .withString("oderId", orderId)
                .withString("title", title)
                .withString("returnPageTitle", returnPageTitle)
                .withString("event", event)
                .withString("source", source)
                .withString("track", track)
                .withBoolean("payStatus", success)
                .withString("message", message)
                .navigate()
        }
        // Clearing the listener keeps later results from reaching this dismissed dialog.
        WxPayManager.getInstance().payResultListener = null
        WxPayManager.getInstance().setAppId(null)
        dismissAllowingStateLoss()
    }

    private fun handlePayClick(view: View) {
        val payPresenter = findPresenter(PayPresenter::class.java)
        // Passes orderId, payMode and payChannelId as they are, even if they are null or default
        // values.
        payPresenter?.pay(orderId, payMode, payChannelId, "/payResult")
        val track  =  getString(R.string.track_element_pay_selected)
        val page  =  getString(R.string.trace_page_title_pay_select)
        // Picks the tracking remark from the selected mode. An unknown or null mode logs an empty
        // remark.
        val payType = when (payMode) {
            "WeixinMobileApp" -> {
                val payType  =  getString(R.string.track_pay_remark_wechat)
                payType
            }
            "AlipayMobileApp" -> {
                val payType  =  getString(R.string.track_remark_pay_alipay)
                payType
            }
            else -> ""
        }
        TrackHelper.trackPageElement(track,page,payType)
    }

    fun selectPayMode(model: String, channelId: Int) {
        // Reselecting the current mode returns early, so a different channelId passed with the
        // same mode is ignored.
        if (StringUtils.equals(payMode, model)) return
        // Unchecks the previously selected row, and only a recognised name has an icon to reset.
        if (StringUtils.isNotEmpty(payMode)) {
            when (payMode) {
                "WeixinMobileApp" -> ivWechatSelect.setImageDrawable(drawables.notSelectDrawable)
                "AlipayMobileApp" -> ivAliSelect.setImageDrawable(drawables.notSelectDrawable)
            }
        }
        // set new value
        payMode = model
        payChannelId = channelId
        // An unrecognised model is still stored, but no row shows as checked.
        when (model) {
            "WeixinMobileApp" -> ivWechatSelect.setImageResource(R.drawable.icon_pay_selected)
            "AlipayMobileApp" -> ivAliSelect.setImageResource(R.drawable.icon_pay_selected)
        }
    }

    private fun onWechatClick(view: View) {
        // Uses the latest WeChat channel id, which is either the default or the one taken from the
        // order.
        selectPayMode("WeixinMobileApp", wechatChannelId)
    }

    private fun onAliClick(view: View) {
        selectPayMode("AlipayMobileApp", aliChannelId)
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf(PayPresenter(this))
    }

    companion object {
        /**
         * Every value is stored under the key that onCreate reads back, including "oderId".
         */
        fun newInstance(
            oderId: String?,
            title: String?,
            returnPageTitle: String?,
            event: String?,
            source: String?,
            track: String?,
            resultPage: String?
        ): PaySelectDialog {
            val bundle = Bundle()
            val dialog = PaySelectDialog()
            bundle.putString("oderId", oderId)
            bundle.putString("title", title)
            bundle.putString(
                "returnPageTitle",
                returnPageTitle
            )
            bundle.putString("event", event)
            bundle.putString("source", source)
            bundle.putString("track", track)
            bundle.putString("resultPage", resultPage)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * The unchecked icon is built lazily, once per dialog. Both rows share this same Drawable
     * instance.
     */
    private inner class SelectDrawables {
        val notSelectDrawable: Drawable by lazy {
            // The shape is a rounded outline with 10dp corners and a 1dp stroke in color_a6a6a6.
            // It takes the app-wide context, so it does not depend on the fragment being attached.
            ShapeBuilder.Builder(0)
                .corner(ScreenUtils.dpToPx(10f))
                .stroke(
                    ScreenUtils.dpToPx(1f),
                    ContextCompat.getColor(AppContext2.getContext(), R.color.color_a6a6a6),
                    0, 0
                ).build()
        }
    }
}
