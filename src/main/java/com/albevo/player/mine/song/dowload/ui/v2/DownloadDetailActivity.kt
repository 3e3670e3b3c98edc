/*
 * Shows the local music of one download group beneath a title, with a back control that closes the
 * screen. onCreate inflates the layout, styles the back view and wires it to finish(). It then
 * calls loadContent, which takes the "title" and "id" extras from the launching intent. The title
 * fills the heading, and the id builds the LocalMusicFragment placed in the container.
 */
package com.albevo.player.mine.song.dowload.ui.v2

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.albevo.fm.R
import com.albevo.player.mine.song.dowload.ui.LocalMusicFragment
import com.albevo.player.v2.uicore.BaseActivity
import com.lanrenex.toolkits.android.shape.ShapeBuilder
import com.lanrenex.ui.app.mvp.MvpPresenter
import router.Route

@Route(locations = ["/down/detail"])
class DownloadDetailActivity : BaseActivity() {

    override fun createPresenters(): Array<MvpPresenter> {
        // No presenters are registered; all content comes from the fragment.
        return mutableListOf<MvpPresenter>().toTypedArray()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download_v2_detail)
        val tvBack = findViewById<View>(R.id.tvBack)!!
        tvBack.background = ShapeBuilder.Builder(1)
            .solid(ContextCompat.getColor(this, R.color.ky_color_FFF7F8FA))
            .build()
        tvBack.setOnClickListener {
            finish()
        }
        loadContent()
    }

    private fun loadContent() {
        val tvTitle = findViewById<TextView>(R.id.tvTitle)!!
        tvTitle.text = intent.getStringExtra("title")
        // If the intent has no "id" extra, -1L is passed to the fragment.
        val fragment = LocalMusicFragment.newInstance(intent.getLongExtra("id", -1L))
        // commitAllowingStateLoss does not throw if the activity's state has already been saved.
        supportFragmentManager.beginTransaction()
            .add(R.id.container, fragment)
            .commitAllowingStateLoss()
    }
}
