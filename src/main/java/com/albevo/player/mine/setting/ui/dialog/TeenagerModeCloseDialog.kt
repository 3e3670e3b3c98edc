/*
 * Shows a centered dialog offering to turn teenager mode off, built from
 * setting_dialog_teenager_mode unless the base class already supplies a view. Once the view
 * exists, it gives the panel and the action button rounded backgrounds built in code, and wires
 * two clicks. The action button dismisses the dialog, records a tracking event and opens
 * TeenagerModeSettingActivity. tvClose records a different tracking event and only dismisses. With
 * no presenters, all behavior lives in these view callbacks.
 */
package com.albevo.player.mine.setting.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util4.ScreenUtils
import com.albevo.fm.R
import com.albevo.player.mine.setting.ui.activity.TeenagerModeSettingActivity
import com.albevo.player.ui.core.BaseDialogFragment
import com.albevo.player.v2.common.listener.ThrottledClickListener
import com.albevo.player.v2.third.track.TrackHelper
import com.lanrenex.toolkits.android.shape.ShapeBuilder
import com.lanrenex.ui.app.mvp.MvpPresenter

class TeenagerModeCloseDialog : BaseDialogFragment() {
    override fun createPresenters(): Array<MvpPresenter> {
        return emptyArray()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The base class gets the first chance to provide the view. The dialog's own layout is
        // inflated only when that returns null, with attachToRoot false so the container only
        // supplies layout parameters.
        var view = super.onCreateView(inflater, container, savedInstanceState)
        if (view == null) {
            view = inflater.inflate(R.layout.setting_dialog_teenager_mode, container, false)
        }
        return view
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lookups use !!, so a layout lacking tvCloseTeenagerMode, container or tvClose fails
        // here with a NullPointerException.
        val tvCloseTeenagerMode = view.findViewById<TextView>(R.id.tvCloseTeenagerMode)!!
        view.findViewById<View>(R.id.container)!!.background =
            ShapeBuilder.Builder(0).solidColor(
                ContextCompat.getColor(
                    requireContext(), R.color.white
                )
            ).cornerRadius(ScreenUtils.dpToPx(12f)).build()
        // The button gets its own solid color_FFFF2B3D shape with a 30dp radius converted to
        // pixels, larger than the panel's 12dp.
        tvCloseTeenagerMode.background = ShapeBuilder.Builder(0).solidColor(
            ContextCompat.getColor(
                requireContext(), R.color.color_FFFF2B3D
            )
        ).cornerRadius(ScreenUtils.dpToPx(30f)).build()
        tvCloseTeenagerMode.setOnClickListener(object : ThrottledClickListener() {
            override fun onIntervalClick(v: View?) {
                // Dismissing comes first, then tracking and navigation. Both tracking names come
                // from string resources, with an empty third argument.
                dismiss()
                TrackHelper.trackPageElement(
                    getString(R.string.track_element_close_teenager_mode),
                    getString(R.string.track_teenager_mode_dialog),
                    ""
                )
                TeenagerModeSettingActivity.launch(requireContext(), 1)
            }
        })
        view.findViewById<View>(R.id.tvClose)!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onIntervalClick(v: View?) {
                TrackHelper.trackPageElement(
                    getString(R.string.track_element_teenager_mode_dialog_close),
                    getString(R.string.track_teenager_mode_dialog),
                    ""
                )
                dismiss()
            }
        })
    }

    override fun onStart() {
        super.onStart()
    }
}
