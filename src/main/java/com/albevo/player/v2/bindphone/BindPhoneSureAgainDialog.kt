/*
 * Shows a confirmation dialog offering to bind a phone again, drawing the user's avatar from
 * AccountManager and a pendant image from the prize held in BindPhoneManager. Callers invoke
 * showSureAgain, which keeps the callback and then shows the fragment. The close icon and the off
 * button both just dismiss and record a tracking event. The again button dismisses, reports status
 * 9 to the callback and tracks a different element.
 */
package com.albevo.player.v2.bindphone

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.fragment.app.FragmentManager

import app.util4.ScreenUtils
import com.albevo.fm.R
import com.albevo.player.base.manager.account.AccountManager
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.utils.glide.GlideImageHelper
import com.lanrenex.toolkits.android.shape.Shapes
import com.lanrenex.ui.app.mvp.MvpPresenter
import com.lanrenex.ui.app.mvp.MvpDialog

class BindPhoneSureAgainDialog : MvpDialog(),
    View.OnClickListener {

    /**
     * Builds a solid rectangle whose corner radius is given in dp and converted to pixels, used as
     * the window background in onStart.
     */
    private fun createRoundedBackground(radius: Float, @ColorRes color: Int): Drawable {
        return Shapes.Builder(Shapes.RECTANGLE)
            .setSolid(resources.getColor(color))
            .setCornerRadius(ScreenUtils.dpToPx(radius).toFloat())
            .build()
    }

    override fun getPresenters(): Array<MvpPresenter> = arrayOf()
    /**
     * Kept only in this field, so a dialog recreated by the system has no callback and the again
     * button then only dismisses and tracks.
     */
    private var callback: BindPhoneChecker.BindPhoneCallback? = null

    fun showSureAgain(
        fragmentManager: FragmentManager,
        callback: BindPhoneChecker.BindPhoneCallback?
    ) {
        this.callback = callback
        show(fragmentManager, "bind_phone_sure_again")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_bind_off, R.id.ivClose -> {
                dismissAllowingStateLoss()
                TrackHelper.trackPageElement(
                    getString(R.string.track_bind_phone_dialog_sure_again_close),
                    getString(R.string.track_bind_phone_dialog_sure_again), ""
                )
            }
            R.id.tv_bind_again -> {
                dismissAllowingStateLoss()
                // With a null callback nothing is reported, but the tracking below still runs.
                callback?.onStatus(9)
                TrackHelper.trackPageElement(
                    getString(R.string.track_bind_phone_dialog_sure_again_next),
                    getString(R.string.track_bind_phone_dialog_sure_again), ""
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val parentView = super.onCreateView(inflater, container, savedInstanceState)
        // The layout is inflated here only when the superclass supplies no view.
        return if (parentView == null) inflater.inflate(
            R.layout.login_dialog_bind_phone_sure_again,
            container,
            false
        ) else parentView
    }

    override fun onStart() {
        super.onStart()
        val width = ScreenUtils.getScreenWidth(context)
        // Dialog takes 300/375 of the screen width
        val rol = width * 300 / 375
        dialog?.window?.setLayout(rol, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(createRoundedBackground(12f, R.color.color_00000000))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val imageBg = view.findViewById<ImageView>(R.id.image_bg)
        val imageHead = view.findViewById<ImageView>(R.id.image_head)
        val imagePendant = view.findViewById<ImageView>(R.id.image_pendant)
        // These three must exist in the layout; a missing id throws here before any listener is
        // set.
        val tvBind = view.findViewById<TextView>(R.id.tv_bind_again)!!
        val tvOff = view.findViewById<TextView>(R.id.tv_bind_off)!!
        val ivClose = view.findViewById<ImageView>(R.id.ivClose)!!
        GlideImageHelper.loadResourceCircle(imageBg, R.drawable.dialog_bind_phone_bg)
        GlideImageHelper.loadAvatarWithColor(imageHead, AccountManager.getInstance().avatar)
        val entity = BindPhoneManager.instance.bindPhoneEntity
        GlideImageHelper.loadAvatar(imagePendant, entity?.pendantUrl)
        tvOff.setOnClickListener(this)
        ivClose.setOnClickListener(this)
        tvBind.setOnClickListener(this)
        // Touches outside the dialog do not dismiss it.
        dialog?.setCanceledOnTouchOutside(false)
    }


}
