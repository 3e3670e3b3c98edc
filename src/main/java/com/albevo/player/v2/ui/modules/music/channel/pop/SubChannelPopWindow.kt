/*
 * Shows the sub-channels of one channel as a four-column grid in a popup directly under the anchor
 * SubChannelView, sized to fill the screen from the anchor's bottom down. show() marks the popup
 * shown, displays it, then posts open() to the PopChannelLinearLayout, whose onOpening callback
 * starts the background fade-in. dismiss() does not remove the window: it asks the layout to
 * close, which starts the fade-out, and only the onClosed callback runs dismissInternal to remove
 * the window, clear isShow and collapse the anchor.
 */
package com.albevo.player.v2.ui.modules.music.channel.pop

import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.albevo.fm.R
import com.albevo.player.v2.business.config.model.SubChannel
import com.albevo.player.v2.utils.BasePopWindow
import com.albevo.player.v2.widget.viewgroup.PopChannelLinearLayout
import app.util4.ScreenUtils

/**
 * 全部频道弹框
 *
 */
class SubChannelPopWindow constructor(showAtLocationView: SubChannelView) :
    BasePopWindow(showAtLocationView.context as Activity, showAtLocationView.id) {

    /**
     * 子频道布局
     */
    private lateinit var recyclerView: RecyclerView

    private lateinit var popChannelLayout: PopChannelLinearLayout
    private val anchorView: SubChannelView = showAtLocationView
    private val subChannelAdapter = SubChannelAdapter(activity, "")

    private var isShow = false

    /**
     * Semi-transparent black with alpha 0xB0; the fade animators run between fully transparent (0)
     * and this colour.
     */
    private val bgColor = 0xB0000000.toInt()

    /**
     * ofArgb interpolates each ARGB channel separately, so the fade changes only the alpha here,
     * over 300 ms in each direction.
     */
    private val startAnimator = ValueAnimator.ofArgb(0, bgColor).setDuration(300)
    private val dismissAnimator = ValueAnimator.ofArgb(bgColor, 0).setDuration(300)

    init {
        setLocationView(showAtLocationView)
        setLayoutIds(R.layout.pop_music_all_channel, -1)
        setAnimationStyle(0)
        setBackgroundColor(0x00000000)
    }

    override fun onContentViewReady(mMenuView: View) {
        this.recyclerView = mMenuView.findViewById(R.id.lv)
        this.recyclerView.layoutManager = GridLayoutManager(activity, 4)
        recyclerView.adapter = subChannelAdapter
        this.popChannelLayout =
                mMenuView.findViewById<PopChannelLinearLayout>(R.id.pcll)!!.apply {
                    setScreenWidth(ScreenUtils.getScreenWidth(activity))
                    setListener(object : PopChannelLinearLayout.ChannelListener {

                        override fun onOpening() {
                            startAnimator.start()
                        }

                        override fun onOpened() {
                        }

                        override fun onClosing() {
                            dismissAnimator.start()
                        }

                        override fun onClosed() {
                            dismissInternal()
                        }
                    })
                    // Inside apply the implicit receiver is the PopChannelLinearLayout, so each
                    // animation frame sets that layout's background colour, not the popup
                    // window's.
                    fun updateBg(valueAnimator: ValueAnimator) {
                        val argb = valueAnimator.animatedValue as Int
                        setBackgroundColor(argb)
                    }
                    startAnimator.addUpdateListener {
                        updateBg(it)
                    }
                    dismissAnimator.addUpdateListener {
                        updateBg(it)
                    }
                }
    }

    /**
     * The height passed in is ignored: for example, a 2000 px screen with the anchor's top at
     * y=300 in the window and a height of 100 gives 2000 - 400 = 1600 px.
     */
    override fun setPopSize(width: Int, height: Int) {
        setOutsideTouchable(false)
        this.isFocusable = false
        val location = IntArray(2)
        anchorView.getLocationInWindow(location)
        val anchorBottom = location[1] + anchorView.height
        val popHeight = ScreenUtils.getScreenHeight(activity) - anchorBottom
        super.setPopSize(width, popHeight)
    }

    override fun show() {
        this.isShow = true
        super.show()
        // Posting defers open() until after the next layout pass, so it runs once the layout has
        // been attached and measured.
        popChannelLayout.post {
            popChannelLayout.open()
        }
    }

    fun bindChannels(channel: String, subChannels: List<SubChannel>) {
        subChannelAdapter.channel = channel
        subChannelAdapter.setSubChannels(subChannels)
    }

    /**
     * Calls super.dismiss() because this class's dismiss() only starts the close animation and
     * would come back here through onClosed without ever removing the window.
     */
    private fun dismissInternal() {
        super.dismiss()
        this.isShow = false
        anchorView.isExpanded = false
    }

    /**
     * Offsets of zero put the popup's top edge directly at the bottom of rootParent.
     */
    override fun onShowAt(rootParent: View) {
        this.showAsDropDown(rootParent, 0, 0)
    }

    /**
     * Routes every external dismiss through the animated close, so the window stays visible until
     * onClosed fires.
     */
    override fun dismiss() {
        popChannelLayout.close()
    }

    fun isShow(): Boolean {
        return this.isShow
    }
}
