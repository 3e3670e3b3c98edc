/*
 * Shows a popup that compares the current piggy bank level with the next one, using only the
 * values in one LevelInfo. The constructor sets the layout. onContentViewReady then gives the
 * content area a white 12dp rounded background, fills the level texts and badges, and passes
 * progress to a PercentValueView. Showing the popup and tapping confirm are tracked with the same
 * second and third arguments. The close icon dismisses without tracking.
 */
package com.albevo.player.dialog.taskv2

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.TextView
import res.ResUtils
import com.albevo.fm.R
import com.albevo.player.v2.business.h5.modelv3.PiggyBankModel
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.widget.percent.PercentValueView
import com.lanrenex.toolkits.android.shape.ShapeBuilder
import app.util4.ScreenUtils

class PiggyUpgradeTipDialog(activity: Activity?, private val model: PiggyBankModel.LevelInfo) :
    TaskBasePopup(activity) {

    /**
     * This property is lateinit, so calling getAnchorView before onContentViewReady throws
     * UninitializedPropertyAccessException.
     */
    lateinit var container: View

    init {
        setLayoutIds(R.layout.pop_piggy_upgrade_tip, -1)
    }

    override fun onContentViewReady(mMenuView: View) {
        super.onContentViewReady(mMenuView)
        container = mMenuView.findViewById(R.id.clContent)
        container.background =
            ShapeBuilder.Builder(0)
                .radius(ScreenUtils.dpToPx(12f))
                .solid(Color.parseColor("#FFFFFF"))
                .build()
        // Uses no safe call, so the layout must contain tvConfirm or this line throws.
        mMenuView.findViewById<View>(R.id.tvConfirm).setOnClickListener {
            TrackHelper.trackPageElement(
                ResUtils.getString(R.string.track_element_continue_task),
                ResUtils.getString(R.string.track_page_global_task),
                ResUtils.getString(R.string.track_remark_upgrade_pop)
            )
            dismiss()
        }
        // The close icon is optional in the layout. Unlike tvConfirm, it dismisses without sending
        // any tracking.
        mMenuView.findViewById<View>(R.id.ivClose)?.setOnClickListener {
            dismiss()
        }
        // The current level is written here and again into tv_level_current below. This badge and
        // the next-level badge share the same 10dp rounded fill.
        mMenuView.findViewById<TextView>(R.id.tv_level_current_top).let {
            it.text = model.getCurrentLevel()
            it.background = ShapeBuilder.Builder(0)
                .radius(ScreenUtils.dpToPx(10f))
                .solid(Color.parseColor("#FFFFE2A3"))
                .build()
        }
        mMenuView.findViewById<TextView>(R.id.tv_current_level_info).text = model.getCurrentLevelInfo()
        mMenuView.findViewById<TextView>(R.id.tv_next_level_info).text = model.getNextLevelInfo()
        mMenuView.findViewById<TextView>(R.id.tv_level_next).let {
            it.text = model.getNextLevel()
            it.background = ShapeBuilder.Builder(0)
                .radius(ScreenUtils.dpToPx(10f))
                .solid(Color.parseColor("#FFFFE2A3"))
                .build()
        }
        mMenuView.findViewById<TextView>(R.id.tv_level_current).text = model.getCurrentLevel()
        mMenuView.findViewById<TextView>(R.id.tv_level_tip).text = model.getLevelTip()
        // Progress measures the current value against the next level's threshold, not the current
        // level's.
        mMenuView.findViewById<PercentValueView>(R.id.percentValueView)
            .setValues(model.getCurrentValue(), model.getNextLevelData().getThreshold())
    }

    override fun onShowAt(view: View) {
        super.onShowAt(view)
        showAtLocation(view, 0, 0, 0)
    }

    /**
     * Tracked on every show, with the same second and third arguments as the confirm tap.
     */
    override fun onShown() {
        super.onShown()
        TrackHelper.trackPageElement(
            ResUtils.getString(R.string.track_element_h5_taskv2_show),
            ResUtils.getString(R.string.track_page_global_task),
            ResUtils.getString(R.string.track_remark_upgrade_pop)
        )
    }

    override fun getAnchorView(): View? {
        return container
    }
}
