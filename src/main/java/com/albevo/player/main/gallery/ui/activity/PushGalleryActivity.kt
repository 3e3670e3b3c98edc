/*
 * Opens a screen that hosts one GalleryFragment inside the fl_content container of
 * activity_push_gallery. Callers launch it through start, which packs a code string, a list of
 * strings and an optional FeedItemWrapper into the intent extras. onCreate sets the layout and
 * adds the fragment only on a fresh launch.
 */
package com.albevo.player.main.gallery.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.albevo.fm.R
import com.albevo.player.main.gallery.ui.fragment.GalleryFragment
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.uicore.BaseActivity
import com.lanrenex.ui.app.mvp.MvpPresenter

/**
 * 主动作图界面
 */
class PushGalleryActivity : BaseActivity() {

    companion object {

        /**
         * Extra keys used by start; anything that reads this activity's intent must use the same
         * strings.
         */
        private const val KEY_CODE = "code"
        private const val KEY_DATA = "data"
        private const val KEY_MODEL = "model"

        fun start(
            context: Context,
            musicCode: String,
            data: ArrayList<String>,
            feedModelExtra: FeedItemWrapper?,
        ) {
            context.startActivity(
                Intent(context, PushGalleryActivity::class.java).also { intent ->
                    intent.putExtra(KEY_CODE, musicCode)
                    intent.putExtra(KEY_DATA, data)
                    intent.putExtra(KEY_MODEL, feedModelExtra)
                }
            )
        }
    }

    /**
     * 显示作图 fragment
     */
    private fun showGalleryFragment() {
        val galleryFragment = GalleryFragment()
        // commitAllowingStateLoss lets the add go ahead even after state has been saved, at the
        // cost that this add may not survive a later restore.
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_content, galleryFragment)
            .commitAllowingStateLoss()
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_push_gallery)

        // A non-null bundle means the fragment manager is restoring the earlier GalleryFragment,
        // so adding another here would stack a duplicate in fl_content.
        if (savedInstanceState == null) {
            showGalleryFragment()
        }
    }

    override fun createPresenters(): Array<MvpPresenter>? {
        return null
    }
}
