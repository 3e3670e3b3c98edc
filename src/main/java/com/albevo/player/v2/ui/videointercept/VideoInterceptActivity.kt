package com.albevo.player.v2.ui.videointercept

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.albevo.fm.R
import com.albevo.player.v2.uicore.BaseActivity
import com.lanrenex.ui.app.mvp.MvpPresenter

/**
 * The intercept page a feed click opens when "transition_page" is on: VideoInterceptFragment's
 * list under a title bar that casts a shadow once the list has left its top.
 */
class VideoInterceptActivity : BaseActivity() {

    private var titleView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_follow_room_list)
        titleView = findViewById(R.id.nav_top_title)
        findViewById<View>(R.id.nav_top_left).setOnClickListener { finish() }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, VideoInterceptFragment.newInstance())
                .commitAllowingStateLoss()
        }
    }

    fun onListScrolled(scrolled: Boolean) {
        titleView?.elevation = if (scrolled) resources.displayMetrics.density * 4 else 0f
    }

    override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf()
    }
}
