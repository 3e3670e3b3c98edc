/*
 * Shows a drop-down popup below a FilterTabView that lists sub-channels in a 4-column grid.
 * Opening and closing are animated by PopChannelLinearLayout, and its callbacks fade a translucent
 * black backdrop in or out. show() opens the layout only after it has been laid out. dismiss()
 * only starts the close animation; the window is really dismissed in dismissInternal2 when
 * onClosed fires, which also collapses the anchor.
 */
package com.albevo.player.main.songsheet.ui.channel

import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.albevo.fm.R
import app.util4.ScreenUtils
import com.albevo.player.v2.utils.BasePopWindow
import com.albevo.player.v2.widget.viewgroup.PopChannelLinearLayout

class ChannelPopWindow(
    showAtLocationView: FilterTabView,
    listener: SubChannelAdapter.OnSubChannelClickListener?
) : BasePopWindow(showAtLocationView.context as Activity, showAtLocationView.id) {

    private var isShow = false

    private lateinit var recyclerView: RecyclerView
    private lateinit var channelLayout: PopChannelLinearLayout
    private val anchorView = showAtLocationView
    private val subChannelAdapter = SubChannelAdapter(activity, listener)
    /**
     * Translucent black backdrop colour; both animators interpolate ARGB between transparent and
     * this over 300 ms.
     */
    private val bgColor = 0xB0000000.toInt()
    private val startAnimator = ValueAnimator.ofArgb(0, bgColor).setDuration(300)
    private val dismissAnimator = ValueAnimator.ofArgb(bgColor, 0).setDuration(300)

    init {
        setLocationView(showAtLocationView)
        setLayoutIds(R.layout.pop_music_all_channel, -1)
        setAnimationStyle(0)
        setBackgroundColor(0)
    }

    override fun onContentViewReady(mMenuView: View) {
        // show() and dismiss() use channelLayout, which is only assigned here, so they depend on
        // this having run first.
        recyclerView = mMenuView.findViewById(R.id.lv)!!
        recyclerView.layoutManager = GridLayoutManager(activity, 4)
        recyclerView.adapter = subChannelAdapter

        channelLayout = mMenuView.findViewById(R.id.pcll)!!
        channelLayout.setScreenWidth(ScreenUtils.getScreenWidth(activity))

        channelLayout.setListener(object : PopChannelLinearLayout.ChannelListener {
            override fun onOpening() {
                startAnimator.start()
            }

            override fun onOpened() {
            }

            override fun onClosing() {
                dismissAnimator.start()
            }

            override fun onClosed() {
                dismissInternal2()
            }
        })

        // One listener is shared by both animators, so the fade-in and fade-out paint the same
        // view.
        val updateListener = ValueAnimator.AnimatorUpdateListener {
            channelLayout.setBackgroundColor(it.animatedValue as Int)
        }
        startAnimator.addUpdateListener(updateListener)
        dismissAnimator.addUpdateListener(updateListener)
    }

    override fun setPopSize(width: Int, height: Int) {
        isOutsideTouchable = false
        isFocusable = false

        // For example, an anchor whose top is at y=200 and whose height is 100, on a 1920-px-tall
        // screen, gives a popup height of 1620; the width passed in is kept.
        val anchorPos =  IntArray(2)
        anchorView.getLocationInWindow(anchorPos)

        // The popup fills the screen below the anchor view.
        val popHeight = ScreenUtils.getScreenHeight(activity) - (anchorPos[1] + anchorView.height)
        super.setPopSize(width, popHeight)
    }

    override fun show() {
        isShow = true
        super.show()
        // post defers open() until the popup content has been laid out.
        channelLayout.post {
            channelLayout.open()
        }
    }

    fun setSubChannels(subChannels: List<FilterTabItem>) {
        subChannelAdapter.setItems(subChannels)
    }

    override fun onShowAt(view: View) {
        showAsDropDown(view, 0, 0)
    }

    /**
     * This only starts the close animation; the base dismiss runs later from onClosed via
     * dismissInternal2.
     */
    override fun dismiss() {
        channelLayout.close()
    }

    private fun dismissInternal2() {
        // Calls the base dismiss directly, since this class's own dismiss would just start closing
        // again.
        super.dismiss()
        isShow = false
        anchorView.setExpanded(false)
    }

    /**
     * Unlike the window's own showing state, this stays true until the close animation has
     * finished.
     */
    fun isShowing2(): Boolean {
        return isShow
    }
}
