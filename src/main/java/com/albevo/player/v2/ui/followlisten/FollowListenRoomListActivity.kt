/*
 * Shows a list screen that hosts one FollowListenFragment in the container, set up from the
 * "title" and "category" intent extras. onCreate reads the extras first, because building the
 * fragment needs both values. It then reuses a fragment the fragment manager has restored, or adds
 * a new one, and finally styles the top bar. The back button logs a tracking event and then
 * finishes the activity. The screen registers no presenters and turns swipe-back off.
 */
package com.albevo.player.v2.ui.followlisten

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.albevo.fm.R
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.followlisten.frag.FollowListenFragment
import com.albevo.player.v2.uicore.BaseActivity
import com.lanrenex.toolkits.android.shape.ShapeBuilder
import com.lanrenex.ui.app.mvp.MvpPresenter
import app.color.ResourceUtils as ResourceHelper
import router.Route

@Route(locations = ["/followListenRoomList"])
class FollowListenRoomListActivity : BaseActivity() {

    /**
     * Null until readIntentExtras runs; after that it is never null or blank.
     */
    private var pageTitle: String? = null
    /**
     * Must be set by readIntentExtras before the fragment is built; it is an empty string when the
     * extra is absent.
     */
    private lateinit var category: String
    /**
     * Holds either the fragment restored into the container or the one newly added here.
     */
    private lateinit var mainFragment: FollowListenFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_follow_room_list)
        // Must run before fragment creation and initViews, which read pageTitle and category.
        readIntentExtras()

        val fm = supportFragmentManager
        // After recreation the fragment manager re-attaches the earlier fragment, so checking
        // first avoids adding a second copy to the container.
        val restored = fm.findFragmentById(R.id.container) as? FollowListenFragment
        if (restored != null) {
            mainFragment = restored
        } else {
            val ft = fm.beginTransaction()
            mainFragment = FollowListenFragment.newInstance(category, pageTitle)
            ft.add(R.id.container, mainFragment)
            // If state has already been saved, this commit still goes through rather than
            // throwing, but it may be lost on restore.
            ft.commitAllowingStateLoss()
        }
        initViews()
    }

    /**
     * The screen keeps no presenters of its own, so it returns an empty array.
     */
    override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf()
    }

    private fun initViews() {
        val tvTitle = findViewById<TextView>(R.id.nav_top_title)!!
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.color_1A1A1A))
        tvTitle.text = pageTitle

        val backView = findViewById<ImageView>(R.id.nav_top_left)!!
        val bg = ShapeBuilder.Builder(1)
            .solid(backView.resources.getColor(R.color.color_F7F8FA))
            .build()
        backView.background = bg
        backView.setImageResource(R.drawable.in_mic_back)
        backView.setOnClickListener(
            View.OnClickListener { v: View? ->
                onBackClick(this, v)
            }
        )
    }

    private fun onBackClick(activity: FollowListenRoomListActivity, v: View?) {
        // The tracking event is recorded before finish, with an empty third argument.
        TrackHelper.trackPageElement(
            ResourceHelper.getStringRes(R.string.track_element_follow_listen_back),
            ResourceHelper.getStringRes(R.string.track_page_title_follow_listen),
            ""
        )
        activity.finish()
    }

    private fun readIntentExtras() {
        pageTitle = intent.getStringExtra("title")
        // A blank title counts as missing; for example, "  " falls back to the one_listen string.
        if (pageTitle == null || pageTitle!!.isBlank()) {
            pageTitle = getString(R.string.one_listen)
        }
        category = intent.getStringExtra("category") ?: ""
    }

    // 是否支持滑动返回
    override fun isSwipeBackEnabled(): Boolean {
        return false
    }
}
