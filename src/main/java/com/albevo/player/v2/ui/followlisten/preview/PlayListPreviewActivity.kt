package com.albevo.player.v2.ui.followlisten.preview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.albevo.fm.R
import com.albevo.player.v2.uicore.BaseActivity
import com.lanrenex.ui.app.mvp.MvpPresenter

/**
 * Full-screen host of PlayListPreviewFragment. The launcher's bundle (type, title, channel, id,
 * max_num) travels as the intent extras and becomes the fragment's arguments; the title also
 * heads the page.
 */
class PlayListPreviewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_follow_room_list)
        val extras = intent.extras
        findViewById<TextView>(R.id.nav_top_title)!!.text = extras?.getString(EXTRA_TITLE)
        findViewById<ImageView>(R.id.nav_top_left)!!.setOnClickListener { finish() }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, PlayListPreviewFragment.create(extras))
                .commitAllowingStateLoss()
        }
    }

    override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf()
    }

    companion object {
        @JvmStatic
        fun open(context: Context, bundle: Bundle) {
            val intent = Intent(context, PlayListPreviewActivity::class.java)
            intent.putExtras(bundle)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
