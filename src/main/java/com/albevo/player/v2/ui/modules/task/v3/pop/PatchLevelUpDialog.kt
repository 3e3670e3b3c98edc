/*
 * Shows the level-up popup, which fills in the current level, capacity and speed values and
 * reports analytics. onContentViewReady styles the card and button, wires the close and speed-up
 * buttons, and then binds the level data once the content is ready. Both buttons log their own
 * event before calling dismiss, and dismiss posts a refresh event on every close, whichever path
 * triggered it. Unlike the full-capacity popup, the close event is logged only from the close
 * button, so a speed-up tap records the acknowledge event alone.
 */
package com.albevo.player.v2.ui.modules.task.v3.pop

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.albevo.fm.R
import com.albevo.player.dialog.taskv2.TaskBasePopup
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.modules.task.v3.helper.TaskV3Helper
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.toolkits.android.shape.Shape.ShapeBuilder
import app.util4.ScreenUtils

class PatchLevelUpDialog(
    activity: Activity
) : TaskBasePopup(activity) {

    init {
        setLayoutIds(R.layout.pop_patch_level_up, -1)
    }

    /**
     * Nullable, so getAnchorView returns null until onContentViewReady has run.
     */
    private var rootView: View? = null
    override fun getAnchorView(): View? = rootView

    override fun onContentViewReady(mMenuView: View) {
        super.onContentViewReady(mMenuView)
        rootView = mMenuView.findViewById(R.id.llRoot)
        mMenuView.findViewById<View>(R.id.ivClose).setOnClickListener {
            onCloseClicked(it)
        }
        val speedUpButton = mMenuView.findViewById<View>(R.id.btnSpeedUp)
        speedUpButton.background = ShapeBuilder(0)
            .setCornerRadius(ScreenUtils.dpToPx(24.0f))
            .setSolidColor(Color.parseColor("#FFA733"))
            .build()
        speedUpButton.setOnClickListener {
            onSpeedUpClicked(it)
        }
        mMenuView.findViewById<View>(R.id.llContent).background = ShapeBuilder(0)
            .setCornerRadius(ScreenUtils.dpToPx(12.0f))
            .setSolidColor(Color.parseColor("#FBF8EE"))
            .build()
        bindLevelInfo(mMenuView)
    }

    private fun bindLevelInfo(mMenuView: View) {
        // When no level info is available, the five text views keep whatever text the layout gives
        // them.
        val levelInfo = TaskV3Helper.getLevelInfo()
        levelInfo?.let {
            // Each value is shown through toString; for example, a capacity rising from 30 to 40
            // shows 30 in the before field and 40 in the now field.
            mMenuView.findViewById<TextView>(R.id.tvLevelNow).text = it.levelNow.toString()
            mMenuView.findViewById<TextView>(R.id.tvCapacityBefore).text = it.capacityBefore.toString()
            mMenuView.findViewById<TextView>(R.id.tvCapacityNow).text = it.capacityNow.toString()
            mMenuView.findViewById<TextView>(R.id.tvSpeedBefore).text = it.speedBefore.toString()
            mMenuView.findViewById<TextView>(R.id.tvSpeedNow).text = it.speedNow.toString()
        }
    }

    private fun onSpeedUpClicked(v: View) {
        TrackHelper.trackPageElement(
            activity.getString(R.string.track_element_patch_level_update_pop),
            activity.getString(R.string.track_page_title_patch),
            activity.getString(R.string.track_remark_know)
        )
        // The refresh event is posted by dismiss, so it is not repeated here.
        dismiss()
    }

    override fun onShowAt(view: View) {
        super.onShowAt(view)
        showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
        TrackHelper.trackPageElement(
            activity.getString(R.string.track_element_patch_level_update_pop),
            activity.getString(R.string.track_page_title_patch),
            activity.getString(R.string.track_remark_patch_exposure)
        )
    }

    override fun dismiss() {
        super.dismiss()
        // Ask the task page to refresh after the level-up popup closes
        LiveMirror.getInstance().post("event_task_refresh", true)
    }

    private fun onCloseClicked(v: View) {
        TrackHelper.trackPageElement(
            activity.getString(R.string.track_element_patch_level_update_pop),
            activity.getString(R.string.track_page_title_patch),
            activity.getString(R.string.track_remark_patch_close)
        )
        dismiss()
    }
}
