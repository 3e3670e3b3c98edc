/*
 * Shows a popup whose compose button runs the caller-supplied callback, then records analytics and
 * closes. Views are looked up and styled in onContentViewReady, which must run before
 * getAnchorView because the anchor is a lateinit field filled there. Showing logs an exposure
 * event, and every call to dismiss logs a close event, so a compose tap records a compose event
 * followed by a close event.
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
import com.lanrenex.toolkits.android.shape.Shape.ShapeBuilder
import app.util4.ScreenUtils

class PatchFullDialog(
    activity: Activity,
    private val block: () -> Unit
) : TaskBasePopup(activity) {

    init {
        setLayoutIds(R.layout.pop_patch_full, -1)
    }

    /**
     * Set only in onContentViewReady; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rootView: View
    override fun getAnchorView(): View = rootView

    override fun onContentViewReady(mMenuView: View) {
        super.onContentViewReady(mMenuView)
        rootView = mMenuView.findViewById(R.id.llRoot)
        mMenuView.findViewById<View>(R.id.ivClose).setOnClickListener {
            onCloseClicked(it)
        }
        mMenuView.findViewById<View>(R.id.llContent).background = ShapeBuilder(0)
            .setCornerRadius(ScreenUtils.dpToPx(12.0f))
            .setSolidColor(Color.parseColor("#FBF8EE"))
            .build()
        mMenuView.findViewById<TextView>(R.id.btnCompose).background = ShapeBuilder(0)
            .setCornerRadius(ScreenUtils.dpToPx(24.0f))
            .setSolidColor(Color.parseColor("#FFA733"))
            .build()
        mMenuView.findViewById<TextView>(R.id.btnCompose).setOnClickListener {
            onComposeClicked(it)
        }
    }

    private fun onComposeClicked(v: View) {
        // The callback runs before tracking and dismissal, so its work starts while the popup is
        // still showing.
        block.invoke()
        TrackHelper.trackPageElement(
            activity.getString(R.string.track_element_patch_capacity_enough),
            activity.getString(R.string.track_page_title_patch),
            activity.getString(R.string.track_remark_compose)
        )
        dismiss()
    }

    override fun onShowAt(view: View) {
        super.onShowAt(view)
        // Places the popup at the view's window origin with offsets 0,0 and no gravity, after the
        // base class has handled the show.
        showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
        TrackHelper.trackPageElement(
            activity.getString(R.string.track_element_patch_capacity_enough),
            activity.getString(R.string.track_page_title_patch),
            activity.getString(R.string.track_remark_patch_exposure)
        )
    }

    override fun dismiss() {
        super.dismiss()
        TrackHelper.trackPageElement(
            activity.getString(R.string.track_element_patch_capacity_enough),
            activity.getString(R.string.track_page_title_patch),
            activity.getString(R.string.track_remark_patch_close)
        )
    }

    private fun onCloseClicked(v: View) {
        // No tracking here, because the overridden dismiss logs the close event itself.
        dismiss()
    }
}
