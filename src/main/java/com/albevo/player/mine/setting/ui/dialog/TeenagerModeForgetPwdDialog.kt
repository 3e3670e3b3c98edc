/*
 * Shows a centered help dialog for a forgotten teenager-mode password. It reads the
 * teenagerModeWechat value from AppConfigPersistent through PersistentManager and puts it into the
 * teenager_mode_wechat format string. It also offers an underlined copy link that places that
 * value on the clipboard and confirms with a toast. The panel and the close button get rounded
 * backgrounds built in code. The layout is inflated only when the base class returns no view.
 */
package com.albevo.player.mine.setting.ui.dialog

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util4.ScreenUtils
import com.albevo.fm.R
import com.albevo.player.ui.core.BaseDialogFragment
import com.albevo.player.v2.common.listener.ThrottledClickListener
import com.albevo.player.v2.persistent.sp.AppConfigPersistent
import com.albevo.player.v2.utils.ClipboardUtils
import com.lanrenex.toolkits.android.persistent.core.PersistentManager
import com.lanrenex.toolkits.android.shape.ShapeBuilder
import com.lanrenex.toolkits.android.toast.ToastUtils
import com.lanrenex.ui.app.mvp.MvpPresenter

class TeenagerModeForgetPwdDialog : BaseDialogFragment() {
    override fun createPresenters(): Array<MvpPresenter> {
        return emptyArray()
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        var view = super.onCreateView(inflater, container, savedInstanceState)
        if (view == null) {
            view = inflater.inflate(
                R.layout.setting_dialog_teenager_mode_forget_pwd, container, false
            )
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.container)!!.background =
            ShapeBuilder.Builder(0).solidColor(
                ContextCompat.getColor(
                    requireContext(), R.color.white
                )
            ).cornerRadius(ScreenUtils.dpToPx(12f)).build()
        // Its only action is to dismiss the dialog.
        val tvClose = view.findViewById<TextView>(R.id.tvClose)!!
        tvClose.background = ShapeBuilder.Builder(0).solidColor(
            ContextCompat.getColor(
                requireContext(), R.color.color_FFFF2B3D
            )
        ).cornerRadius(ScreenUtils.dpToPx(30f)).build()
        tvClose.setOnClickListener(object : ThrottledClickListener() {
            override fun onIntervalClick(v: View?) {
                dismiss()
            }
        })
        val tvWechat = view.findViewById<TextView>(R.id.tvWechat)!!
        val persistent = PersistentManager.getInstance()
        // The value is read once per view creation and captured by the copy listener below. A
        // later change to the stored value is not seen until the view is recreated.
        val wechat = persistent[AppConfigPersistent::class.java].teenagerModeWechat
        tvWechat.text = getString(R.string.teenager_mode_wechat, wechat)
        val tvCopy = view.findViewById<TextView>(R.id.tvCopy)!!
        val copy = requireContext().getString(R.string.copy)
        // The underline covers the whole label, from index 0 to copy.length, with no span flags
        // set.
        val spannableString = SpannableString(copy)
        spannableString.setSpan(
            UnderlineSpan(), 0, copy.length, 0
        )
        tvCopy.text = spannableString
        tvCopy.setOnClickListener(object : ThrottledClickListener() {
            override fun onIntervalClick(v: View?) {
                // Copies the raw wechat value, not the formatted sentence shown in tvWechat, then
                // shows the teenager_mode_wechat_copied toast.
                ClipboardUtils.copyText(requireContext(), wechat)
                ToastUtils.showToastMessage(
                    requireContext(), getString(R.string.teenager_mode_wechat_copied)
                )
            }
        })
    }
}
