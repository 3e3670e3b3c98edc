/*
 * Shows a two-item menu for one playlist, below its anchor when there is room and above it
 * otherwise. The owner sets the playlist with setModel before showing, and after confirmation the
 * delete item passes it to the host activity. Each click is tracked and closes the popup, but only
 * when the host is a MyTaoGeCategoryListActivity.
 */
package com.albevo.player.v2.ui.taoge

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.albevo.fm.R
import com.albevo.player.dialog.SimpleAlertDialog
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.widget.common.AnimatedPopupWindow
import app.playlist.model.PlaylistPage
import app.util4.ScreenUtils

class TaoGeMorePopup(activity: Activity) :
        AnimatedPopupWindow(activity, R.layout.pop_tao_ge_more_menu) {

    /**
     * Stays null until setModel is called, and is passed as is to the host on delete.
     */
    private var model: PlaylistPage.PlaylistInfo? = null

    private var screenHeight = 0

    private val location = IntArray(2)

    // 175dp
    private val minSpaceBelow = ScreenUtils.dpToPx(175f)

    override fun onContentViewAttached(contentView: View) {
        // Read once on attach and reused by every showAt call.
        screenHeight = ScreenUtils.getScreenHeight(contentView.context)
        contentView.findViewById<View>(R.id.tao_ge_again)!!.setOnClickListener { onItemClick(it) }
        contentView.findViewById<View>(R.id.delete_song_form)!!.setOnClickListener { onItemClick(it) }
    }

    fun showAt(anchor: View, xOff: Int, yOff: Int) {
        val contentView = contentView
        anchor.getLocationInWindow(location)
        val y = location[1]
        // Drops down only if more than minSpaceBelow remains below the anchor's top after a 20px
        // margin; e.g. height 2000 and y 1700 leave 280px, under 525px if 175dp is 525px, so the
        // menu opens above.
        if (screenHeight - y - 20 > minSpaceBelow) {
            contentView.setBackgroundResource(R.drawable.ic_pop_bg_up)
            showAsDropDown(anchor, xOff, yOff)
        } else {
            contentView.setBackgroundResource(R.drawable.ic_pop_bg_down)
            // Puts the left edge at the anchor's right edge and the top 133dp above the anchor's
            // top.
            showAtLocation(anchor, 0, location[0] + anchor.width, y - ScreenUtils.dpToPx(133f))
        }
    }

    fun getModel(): PlaylistPage.PlaylistInfo? {
        return model
    }

    fun setModel(model: PlaylistPage.PlaylistInfo?) {
        this.model = model
    }

    private fun getResourceString(id: Int): String {
        return AppContext2.getAppContext().resources.getString(id)
    }

    private fun onItemClick(view: View) {
        // Other hosts get no action, no tracking and no dismissal.
        if (activity !is MyTaoGeCategoryListActivity) {
            return
        }
        when (view.id) {
            R.id.tao_ge_again -> {
                (activity as MyTaoGeCategoryListActivity).showTagSelector()
            }
            R.id.delete_song_form -> {
                val dialog = SimpleAlertDialog(activity, View.OnClickListener {
                    // cancel
                }, View.OnClickListener {
                    val myTaoGeCategoryListActivity = (activity as MyTaoGeCategoryListActivity)
                    myTaoGeCategoryListActivity.onSortItemSelected(model)
                })
                dialog.setTexts(AppContext2.getContext().getString(R.string.sure_del_song_sheet_title),
                        AppContext2.getContext().getString(R.string.dialog_cancel),
                        AppContext2.getContext().getString(R.string.dialog_ok))
                dialog.show()
            }
            else -> {
            }
        }
        // The label is the clicked item's text, so each clickable item must be a TextView.
        TrackHelper.trackPageElement(
                getResourceString(R.string.track_element_tao_ge_more),
                getResourceString(R.string.track_title_my_tao_ge),
                (view as TextView).text.toString())
        dismiss()
    }
}
