/*
 * Hosts a VideoStreamFragment with a finish button and a search button; the search button routes
 * to the stream search page. onCreate must set the layout before initViews, because initViews
 * looks up both buttons and the fl_content container inside that layout.
 */
package com.albevo.player.main.svideo.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.albevo.fm.R
import com.albevo.player.main.svideo.ui.fragment.VideoStreamFragment
import com.albevo.player.v2.uicore.BaseActivity
import com.lanrenex.toolkits.android.shape.ShapeBuilder
import com.lanrenex.ui.app.mvp.MvpPresenter
import app.color.ResourceUtils as DensityUtils
import app.navigation.UrlRouter

class VideoStreamDetailActivity : BaseActivity() {
    private var tvFinish: TextView? = null
    private var tvSearch: TextView? = null
    private fun initViews() {
        tvFinish = findViewById(R.id.tv_finish)
        tvSearch = findViewById(R.id.tv_search)
        tvFinish?.setOnClickListener(View.OnClickListener { view: View? -> onFinishClicked(view) })
        tvSearch?.setOnClickListener(View.OnClickListener { view: View? -> onSearchClicked(view) })
        // The finish button gets a translucent solid fill; the search button gets solid white with
        // rounded corners.
        tvFinish?.setBackground(
            ShapeBuilder.Builder(1)
                .solidColor(Color.parseColor("#33f7f8fa")).build()
        )
        tvSearch?.setBackground(
            ShapeBuilder.Builder(0).solidColor(Color.WHITE)
                .cornerRadius(DensityUtils.dpToPx(16f))
                .build()
        )
        val streamFragment = VideoStreamFragment()
        // commitAllowingStateLoss lets the add go through even after state has been saved; the add
        // can then be lost on restore instead of throwing.
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_content, streamFragment).commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_stream_detail)
        initViews()
    }

    /**
     * No presenters are attached to this activity.
     */
    override fun getPresenters(): Array<MvpPresenter>? {
        return null
    }

    private fun onSearchClicked(view: View?) {
        UrlRouter.open(this, "/video_stream_search")
    }

    private fun onFinishClicked(view: View?) {
        finish()
    }

    /**
     * Swipe-back is off, so the user leaves through the finish button or back.
     */
    override fun isSwipeBackEnabled(): Boolean {
        return false
    }
}
