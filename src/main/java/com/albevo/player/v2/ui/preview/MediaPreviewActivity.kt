/*
 * Shows a preview screen for a media item passed in through the launching Intent. start packs the
 * PvMedia and an optional title as extras. onCreate reads them back, picks a PreviewHost for the
 * media's subtype and adds that host's view into the preview container. The host is kept in
 * previewProxy and released in onDestroy, so its lifetime follows the activity's.
 */
package com.albevo.player.v2.ui.preview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.albevo.fm.R
import com.albevo.player.v2.uicore.BaseActivity
import com.albevo.player.v2.utils.ActivityUtils
import com.lanrenex.toolkits.android.shape.ShapeBuilder
import com.lanrenex.ui.app.mvp.MvpPresenter

class MediaPreviewActivity : BaseActivity() {

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_MEDIA_DATA = "media_data"
        /**
         * The title may be null or blank, in which case initViews falls back to the preview string
         * resource.
         */
        fun start(context: Context, data: PvMedia,title: String?) {
            Intent(context, MediaPreviewActivity::class.java).apply {
                putExtra(KEY_MEDIA_DATA, data)
                putExtra(KEY_TITLE, title)
            }.let {
                context.startActivity(it)
            }
        }
    }

    private var previewProxy: PreviewHost? = null
    private var pvMedia :PvMedia? = null

    /**
     * Only PvVideo and PvAtlas get a host; any other subtype yields null, and onCreate then
     * inserts an empty placeholder View instead.
     */
    private fun createPreviewProxy(): PreviewHost? = when (pvMedia) {
        is PvVideo -> PreviewVideoProxy(this,pvMedia as PvVideo)
        is PvAtlas -> PreviewAtlasProxy(this,pvMedia as PvAtlas)
        else -> null
    }
    private fun initViews(){
        val title = intent.getStringExtra(KEY_TITLE)
        findViewById<TextView>(R.id.nav_top_title).apply {
            setTextColor(resources.getColor(R.color.color_1A1A1A))
            if (title.isNullOrBlank()) {
                setText(R.string.preview)
            }else{
                setText(title)
            }
        }
        findViewById<ImageView>(R.id.nav_top_left).apply {
            background = ShapeBuilder.Builder(1)
                .solid(resources.getColor(R.color.color_F7F8FA))
                .build()
            setImageResource(R.drawable.in_mic_back)
            setOnClickListener {
                onBackClicked(this@MediaPreviewActivity,it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview)
        ActivityUtils.setup(this)
        initViews()
        pvMedia = intent.getParcelableExtra(KEY_MEDIA_DATA)
        // Without a media extra the screen keeps only its top bar, and no host is created, so
        // onDestroy has nothing to release.
        if (pvMedia==null) return
        findViewById<LinearLayout>(R.id.preview).apply {
            // apply stores the possibly-null host in previewProxy while using it as the receiver
            // to fetch the view added to the container.
            previewProxy = createPreviewProxy().apply {
                addView(this?.getView() ?: View(this@MediaPreviewActivity))
            }
        }
    }

    override fun onDestroy() {
        previewProxy?.release()
        super.onDestroy()
    }

    private fun onBackClicked(activity: MediaPreviewActivity,view: View) {
        activity.finish()
    }

    override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf()
    }

}
