package com.albevo.player.v2.ui.followlisten

import android.os.Bundle
import android.widget.TextView
import com.albevo.fm.R
import com.albevo.player.v2.ui.followlisten.frag.FollowListenFragment2
import com.albevo.player.v2.uicore.BaseActivity
import com.lanrenex.ui.app.mvp.MvpPresenter
import router.Route

/**
 * One follow-listen room (route /followRoomDetail): the room's song list from
 * FollowListenFragment2, for the room code given as the "roomCode" extra.
 */
@Route(locations = ["/followRoomDetail"])
class FollowRoomDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_follow_room_list)
        findViewById<TextView>(R.id.nav_top_title).text = intent.getStringExtra("title")
        findViewById<android.view.View>(R.id.nav_top_left).setOnClickListener { finish() }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, FollowListenFragment2.newInstance(intent.getStringExtra("roomCode")))
                .commitAllowingStateLoss()
        }
    }

    override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf()
    }
}
