/*
 * Runs a dialog that binds a phone number to the current account through an SMS verification code.
 * `showDialog` stores the callback, and `onViewCreated` wires up the views. The get-code button
 * checks the phone number, starts a 60-tick countdown that `CountTimeRunnable` drives by posting
 * to `verCodeTime`, and sends the SMS through `workerAgent`. The bind button checks the code and
 * the phone number, then calls `bindMobile`; on success it stores the phone in `AccountManager`.
 * Progress goes out through `resultCallback.onStatus` as numeric codes: 10 when a code is
 * requested, 3 on success, 4 on failure, 8 on close with the new UI, and 5 on destroy.
 */
package com.albevo.player.v2.bindphone

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import app.player.exceptions.ApiException
import app.util4.ScreenUtils as Screens
import com.albevo.fm.R
import com.albevo.player.base.manager.account.AccountManager
import com.albevo.player.v2.common.listener.ThrottledClickListener
import com.albevo.player.v2.utils.RegexValidator
import com.albevo.player.v2.utils.glide.GlideImageHelper
import com.lanrenex.domain.DomainFacade
import com.lanrenex.toolkits.android.shape.Shapes
import com.lanrenex.toolkits.android.toast.ToastUtils
import com.lanrenex.ui.app.mvp.MvpDialog
import com.lanrenex.ui.app.mvp.MvpPresenter
import watcher.SimpleTextWatcher
import util.StringUtils

class BindPhoneDialog : MvpDialog() {

    private lateinit var getVerCode: TextView
    private lateinit var verCodeTime: TextView
    private lateinit var phoneEditText: EditText
    private lateinit var verCodeEditText: EditText
    private lateinit var bindView: View

    private var resultCallback: BindPhoneChecker.BindPhoneCallback? = null

    /**
     * Set to 1 in `showDialog`, 2 on resume, 3 after a successful bind, 4 after a bind error, and
     * 5 on destroy.
     */
    private var bindStates: Int = 0
    /**
     * Read once when the dialog is constructed. It chooses the layout, whether images are bound,
     * and whether closing reports status 8.
     */
    private val isNewDialogUi: Boolean = BindPhoneManager.instance.isA

    /**
     * Returns true for a valid number; otherwise shows a toast and returns false.
     */
    private fun verifyPhone(phone: String): Boolean {
        if (RegexValidator.isValidPhone(phone)) {
            return true
        }
        ToastUtils.show(context, resolveString(context, R.string.phone_not_correct))
        return false
    }

    /**
     * Only exactly six characters pass. For example, "123" shows a toast, while an empty string
     * fails silently with no toast.
     */
    private fun verifyVerCode(verCode: String): Boolean {
        if (verCode.length != 6) {
            if (verCode.isNotEmpty()) {
                ToastUtils.show(
                    context,
                    resolveString(context, R.string.phone_ver_code_not_correct)
                )
            }
            return false
        }
        return true
    }

    private fun setupBindButton() {
        bindView = findView(R.id.tv_bind)
        // Starts in the faded colour; the text watcher on the code field switches it to the solid
        // colour once six characters are typed.
        bindView.background = createRoundedBackground(20f, R.color.color_66FF2B3D)
        bindView.setOnClickListener(object : ThrottledClickListener() {
            override fun onIntervalClick(v: View?) {
                val verCode = verCodeEditText.text.toString()
                val phone = phoneEditText.text.toString()
                // The code is checked first, so a bad code shows only its own toast and the phone
                // number is not checked at all.
                if (verifyVerCode(verCode) && verifyPhone(phone)) {
                    workerAgent.work {
                        DomainFacade.getInstance()
                            .getRepository()
                            .getUserRepository()
                            .bindMobile(phone, verCode)
                    }.onSuccess {
                        ToastUtils.show(
                            activity,
                            resolveString(activity, R.string.bind_success)
                        )
                        // Stops the countdown so it does not keep ticking while the dialog closes.
                        verCodeTime.removeCallbacks(countTimeRunnable)
                        AccountManager.getInstance2()
                            .setPhone(phone)

                        bindStates = 3
                        resultCallback?.onStatus(3)

                        dismissAllowingStateLoss()
                    }.onError {
                        if (it is ApiException) {
                            ToastUtils.show(
                                context,
                                it.message
                            )
                        }
                        // A null message is passed on as an empty string.
                        resultCallback?.onError(it.message ?: "")

                        bindStates = 4
                        resultCallback?.onStatus(4)
                        false
                    }.apply()
                }
            }
        })
    }

    private fun setupVerCodeButton() {
        getVerCode = findView(R.id.tv_get_ver_code)
        getVerCode.setOnClickListener(object : ThrottledClickListener() {
            override fun onIntervalClick(view: View) {
                val phone = phoneEditText.text.toString()
                if (verifyPhone(phone)) {
                    // Status 10 is reported before the countdown starts and before the SMS request
                    // is sent.
                    resultCallback?.onStatus(10)
                    // Removing any pending tick before posting keeps repeated taps from running
                    // two countdowns at once. The first tick lands one second later.
                    verCodeTime.removeCallbacks(countTimeRunnable)
                    verCodeTime.postDelayed(countTimeRunnable, COUNT_TIME_UNIT)
                    workerAgent.work {
                        DomainFacade.getInstance()
                            .getRepository()
                            .getUserRepository()
                            .sendBindSmsCode(phone)
                    }.onError {
                        if (it is ApiException) {
                            ToastUtils.show(
                                context,
                                it.message
                            )
                        }
                        resultCallback?.onError(it.message ?: "")
                        // If sending fails, `reset` stops the countdown and shows the button
                        // again, now labelled for resending.
                        countTimeRunnable.reset()
                        getVerCode.text = resolveString(activity, R.string.login_repeat_send)
                        false
                    }.apply()
                }
            }
        })
    }

    /**
     * Counts ticks up from 0, where 0 means idle. Each tick reposts itself one second later until
     * the limit is reached.
     */
    private inner class CountTimeRunnable : Runnable {
        private var countTimeTotal: Int = 0

        fun reset() {
            verCodeTime.removeCallbacks(this)
            getVerCode.visibility = View.VISIBLE
            verCodeTime.visibility = View.GONE
            countTimeTotal = 0
        }
        override fun run() {
            // Once the fragment is detached, the countdown stops without touching the views.
            if (isDetached) {
                return
            }
            if (countTimeTotal == 0) {
                getVerCode.visibility = View.GONE
                verCodeTime.visibility = View.VISIBLE
            }
            // Worked example: the first run raises the count to 1 and shows 59. The 60th run
            // reaches 60, restores the button, and stops reposting, so the label runs 59 down to
            // 1.
            if (++countTimeTotal >= COUNT_TIME) {
                getVerCode.visibility = View.VISIBLE
                verCodeTime.visibility = View.GONE
                getVerCode.text = resolveString(activity, R.string.login_repeat_send)
                countTimeTotal = 0
            } else {
                val format = resolveString(verCodeTime.context, R.string.count_time)
                // If the format string cannot be resolved, the label keeps its old text but the
                // ticks still continue.
                if (!format.isNullOrEmpty()) {
                    verCodeTime.text = String.format(format, COUNT_TIME - countTimeTotal)
                }
                verCodeTime.postDelayed(countTimeRunnable, COUNT_TIME_UNIT)
            }
        }
    }

    /**
     * A single shared instance, built at construction. Because the same instance is posted
     * everywhere, every `removeCallbacks` call can cancel it.
     */
    private val countTimeRunnable =
        CountTimeRunnable()

    private fun bindDialogImages(view: View) {
        val imageBg = view.findViewById<ImageView>(R.id.image_bg)
        val imageHead = view.findViewById<ImageView>(R.id.image_head)
        val imagePendant = view.findViewById<ImageView>(R.id.image_pendant)

        // The new-UI layout must contain `tv_tips`, or this throws.
        val tvTips = view.findViewById<TextView>(R.id.tv_tips)!!

        GlideImageHelper.loadResourceCircle(imageBg, R.drawable.dialog_bind_phone_bg)
        GlideImageHelper.loadAvatarWithColor(imageHead, AccountManager.getInstance2().avatar)

        val prize = BindPhoneManager.instance.bindPhoneEntity
        // The pendant URL is null when no `bindPhoneEntity` is set.
        GlideImageHelper.loadAvatar(imagePendant, prize?.pendantUrl)

        tvTips.text = BindPhoneManager.instance.bindPhoneEntity?.text
    }

    /**
     * Use this instead of `show` so that the callback and the initial state are in place before
     * the dialog appears.
     */
    fun showDialog(
        fragmentManager: FragmentManager,
        tag: String,
        callback: BindPhoneChecker.BindPhoneCallback?
    ) {
        bindStates = 1
        resultCallback = callback
        this.show(fragmentManager, tag)
    }

    /**
     * `verCodeTime` is assigned in `onViewCreated`, so this needs the view to have been created
     * already.
     */
    override fun dismiss() {
        verCodeTime.removeCallbacks(countTimeRunnable)
        super.dismiss()
    }

    override fun dismissAllowingStateLoss() {
        verCodeTime.removeCallbacks(countTimeRunnable)
        super.dismissAllowingStateLoss()
    }

    override fun getPresenters(): Array<MvpPresenter> {
        return arrayOf()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The `isNewDialogUi` flag picks between the two layouts.
        val layout = if (isNewDialogUi) {
            R.layout.login_dialog_bind_phone_v2
        } else {
            R.layout.login_dialog_bind_phone
        }
        // A view from the base class wins; the chosen layout is inflated only when the base class
        // returns null.
        return super.onCreateView(inflater, container, savedInstanceState)
            ?: inflater.inflate(layout, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Fires after any outcome, so a successful bind reports 3 and then 5.
        bindStates = 5
        resultCallback?.onStatus(5)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The views are going away, so any pending countdown tick is cancelled.
        verCodeTime.removeCallbacks(countTimeRunnable)
    }

    override fun onResume() {
        super.onResume()
        bindStates = 2
    }

    override fun onStart() {
        super.onStart()

        // dialog width is 300/375 of the screen width
        val width = Screens.getScreenWidth(context) * 300 / 375

        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Replaces the window background with a transparent shape that has 12 dp rounded corners.
        dialog?.window?.setBackgroundDrawable(createRoundedBackground(12f, R.color.color_00000000))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // `setupVerCodeButton` runs before `verCodeTime` is assigned; this is fine because its
        // listener reads that field only when clicked. `setupBindButton` must run before the
        // watcher is added, since the watcher uses `bindView`.
        setupVerCodeButton()
        verCodeTime = findView(R.id.tv_ver_code_time)
        phoneEditText = findView(R.id.et_phone)
        findView<View>(R.id.ll_phone).background =
            createRoundedBackground(6f, R.color.color_F7F8FA)
        findView<View>(R.id.ll_ver_code).background =
            createRoundedBackground(6f, R.color.color_F7F8FA)
        setupBindButton()
        verCodeEditText = findView(R.id.et_ver_code)
        verCodeEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // For example, "12345" keeps the faded colour and "123456" switches to the solid
                // one.
                val colorRes = if (StringUtils.isEmpty(s) || s.length < 6) {
                    R.color.color_66FF2B3D
                } else {
                    R.color.color_FFFF2B3D
                }
                bindView.background = createRoundedBackground(20f, colorRes)
            }
        })
        // Closing always dismisses the dialog, but status 8 is reported only for the new UI.
        findView<View>(R.id.ivClose).setOnClickListener {
            dismissAllowingStateLoss()
            if (isNewDialogUi) {
                resultCallback?.onStatus(8)
            }
        }

        // Tapping outside the dialog does not close it.
        dialog?.setCanceledOnTouchOutside(false)

        if (isNewDialogUi) {
            bindDialogImages(view)
        }
    }

    /**
     * Returns null when there is no context.
     */
    private fun resolveString(context: Context?, @StringRes id: Int): String? {
        return context?.resources?.getString(id)
    }

    /**
     * The radius is given in dp and converted to pixels.
     */
    private fun createRoundedBackground(radius: Float, @ColorRes color: Int): Drawable {
        return Shapes.Builder(Shapes.RECTANGLE)
            .setSolid(resources.getColor(color))
            .setCornerRadius(Screens.dpToPx(radius).toFloat()).build()
    }

    companion object {

        /**
         * The countdown runs 60 ticks of 1000 ms each.
         */
        private const val COUNT_TIME = 60
        private const val COUNT_TIME_UNIT = 1000L
    }
}
