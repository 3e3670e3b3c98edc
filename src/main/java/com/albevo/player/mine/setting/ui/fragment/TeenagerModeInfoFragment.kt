/*
 * Shows the current teenager-mode state and the button that starts changing it. It reads
 * isTeenagerMode from UserPreferenceSpPersistent once. That one value picks the status text, the
 * icon, the button label and which fragment a click opens. A click adds TeenagerModeCloseFragment
 * when the mode is on, or TeenagerPasswordFragment when it is off, into R.id.container with
 * right_in and left_out animations. It then records a tracking event naming the chosen action.
 */
package com.albevo.player.mine.setting.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util4.ScreenUtils
import com.albevo.fm.R
import com.albevo.player.v2.common.listener.ThrottledClickListener
import com.albevo.player.v2.persistent.sp.UserPreferenceSpPersistent
import com.albevo.player.v2.third.track.TrackHelper
import com.lanrenex.toolkits.android.persistent.core.PersistentManager
import com.lanrenex.toolkits.android.shape.ShapeBuilder
import com.lanrenex.ui.app.mvp.BaseMvpFragment
import com.lanrenex.ui.app.mvp.MvpPresenter

class TeenagerModeInfoFragment : BaseMvpFragment() {
    override fun createPresenters(): Array<MvpPresenter> {
        return emptyArray()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.setting_fragment_teenager_setting_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once per view creation and captured by the click listener. The screen does not
        // follow later changes unless the view is recreated.
        val mode = PersistentManager.getInstance()[UserPreferenceSpPersistent::class.java]
            .isTeenagerMode
        view.findViewById<TextView>(R.id.tvMode)!!.text = getString(
            if (mode) {
                R.string.teenager_mode_is_opened
            } else {
                R.string.teenager_mode_not_opened
            }
        )
        view.findViewById<ImageView>(R.id.ivMode)!!.setImageResource(
            if (mode) {
                R.drawable.icon_teenager_mode_opened
            } else {
                R.drawable.icon_teenager_mode_closed
            }
        )
        val tvOperation = view.findViewById<TextView>(R.id.tvOperation)!!
        tvOperation.text = getString(if (mode) {
            R.string.teenager_mode_close
        } else {
            R.string.teenager_mode_open
        })
        val shapeBuilder: ShapeBuilder.Builder = ShapeBuilder.Builder(0)
            .cornerRadius(ScreenUtils.dpToPx(30f))
            .solidColor(ContextCompat.getColor(requireContext(), R.color.color_FFFF2B3D))
        tvOperation.background = shapeBuilder.build()
        tvOperation.setOnClickListener(object : ThrottledClickListener() {
            override fun onIntervalClick(v: View?) {
                // Without a fragment manager the click returns at once, so neither a fragment nor
                // a tracking event is produced.
                val manager = fragmentManager ?: return
                val transaction = manager.beginTransaction()
                // Custom animations must be set before add() so that they apply to the operation
                // in this transaction.
                transaction.setCustomAnimations(R.anim.right_in, R.anim.left_out)
                if (mode) { // 关闭青少年模式
                    // add() rather than replace() keeps this fragment beneath the new one. The
                    // class simple name serves as the tag.
                    transaction.add(
                        R.id.container, TeenagerModeCloseFragment(),
                        TeenagerModeCloseFragment::class.java.simpleName
                    ).commit()
                } else { // 开启青少年模式，填写密码
                    transaction.add(
                        R.id.container, TeenagerPasswordFragment(),
                        TeenagerPasswordFragment::class.java.simpleName
                    ).commit()
                }
                // For example, with the mode on the event uses track_element_close_teenager_mode,
                // matching the close screen just added.
                val title =
                    getString(if (mode) R.string.track_element_close_teenager_mode else R.string.track_element_open_teenager_mode)
                TrackHelper.trackPageElement(
                    title, getString(R.string.track_title_teenager_mode), ""
                )
            }
        })
    }
}
