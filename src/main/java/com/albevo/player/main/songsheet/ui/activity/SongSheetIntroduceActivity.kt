/*
 * Shows a read-only introduction screen for a song sheet, built from a SongSheetBanner passed in
 * the launching Intent. launch stores the banner under KEY_SONG_SHEET_MODEL, and onCreate reads it
 * back under the same key. It then fills the cover images, author, tags, title and introduction.
 * Tags are rendered by a SimpleFlowLayout whose view factory is createTagView, which makes one
 * TextView per item. The tag row and the introduction are only made visible when the banner has
 * content for them.
 */
package com.albevo.player.main.songsheet.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.albevo.fm.R
import com.albevo.player.main.songsheet.business.model.SongSheetBanner
import com.albevo.player.v2.uicore.BaseActivity
import com.albevo.player.v2.utils.glide.GlideImageHelper
import com.albevo.player.v2.widget.common.SimpleFlowLayout
import com.lanrenex.toolkits.android.shape.ShapeBuilder
import com.lanrenex.ui.app.mvp.MvpPresenter
import app.color.dpToPx
import app.color.dpToPxInt
import app.util4.ScreenUtils
import kotlin.jvm.JvmStatic

class SongSheetIntroduceActivity : BaseActivity() {

    companion object {
        /**
         * Shared by launch and onCreate; changing it in one place alone makes onCreate fall back
         * to an empty banner.
         */
        private const val KEY_SONG_SHEET_MODEL = "songSheetModel"

        @JvmStatic
        fun launch(context: Context, songSheetDetailModel: SongSheetBanner) {
            // The banner travels as a Serializable extra, so onCreate must read it with
            // getSerializableExtra.
            context.startActivity(Intent(context, SongSheetIntroduceActivity::class.java).apply {
                putExtra(KEY_SONG_SHEET_MODEL, songSheetDetailModel)
            })
        }

        /**
         * Builds a tag as a 20dp-high, wrap-width TextView; only when i is 0 does it get the
         * rounded 10dp translucent background and 6dp side padding.
         */
        private fun createTagView(context: Context, o: Any?, i: Int): View {
            val mTvTag = TextView(context)
            mTvTag.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ScreenUtils.dpToPx(20f)
            )
            if (i == 0) {
                mTvTag.background = ShapeBuilder.Builder(0)
                        .solidColor(context.resources.getColor(R.color.color_2ef7f8fa))
                        .radius(ScreenUtils.dpToPx(10f).toFloat())
                        .build()
                mTvTag.setPadding(dpToPxInt(6f), 0, dpToPxInt(6f), 0)
            }
            mTvTag.gravity = Gravity.CENTER_VERTICAL
            mTvTag.setTextColor(context.resources.getColor(R.color.color_FFFFFF))
            mTvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            mTvTag.includeFontPadding = false
            // Items that are not SongSheetBanner.Tag produce a styled but empty TextView.
            if (o is SongSheetBanner.Tag) {
                mTvTag.text = o.name
            }
            return mTvTag
        }
    }

    override fun createPresenters(): Array<MvpPresenter> {
        // No presenters: the screen only displays data taken from the Intent.
        return arrayOf()
    }

    fun isTitleBarEnabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.songsheet_activity_song_sheet_introduce)

        // A missing extra yields a default SongSheetBanner, so the views below are filled from its
        // default fields instead of crashing.
        val songSheetBanner = (intent.getSerializableExtra(KEY_SONG_SHEET_MODEL)
            ?: SongSheetBanner()) as SongSheetBanner

        GlideImageHelper.loadRoundedWithPlaceholderId(
            findViewById(R.id.ivThumb),
            songSheetBanner.cover,
            R.drawable.icon_song_sheet_conver,
            8f.dpToPx()
        )

        // The same cover URL is loaded a second time into iv_bg as a circle crop.
        GlideImageHelper.loadCircle(findViewById(R.id.iv_bg), songSheetBanner.cover)

        val mIvClose = findViewById<ImageView>(R.id.iv_close)!!
        mIvClose.background = ShapeBuilder.Builder(0)
            .solidColor(ContextCompat.getColor(this, R.color.color_2ef7f8fa))
            .radius(16f.dpToPx())
            .build()
        mIvClose.setOnClickListener {
            this@SongSheetIntroduceActivity.finish()
        }
        val author = songSheetBanner.author
        // With no author, the avatar and nickname views keep their layout defaults.
        if (author != null) {
            GlideImageHelper.loadCircleAvatar(
                findViewById(R.id.ivAuthorHeader),
                author.avatar,
                R.drawable.icon_avatar_default
            )
            findViewById<TextView>(R.id.tvNickName)!!.text = author.nickname
        }

        val tags: List<SongSheetBanner.Tag>? = songSheetBanner.tags
        // A null or empty tag list leaves ll_tags at its layout visibility and never sets up the
        // flow layout.
        if (!tags.isNullOrEmpty()) {
            val simpleFlowLayout = findViewById<SimpleFlowLayout>(R.id.tags)!!
            findViewById<View>(R.id.ll_tags)!!.visibility = View.VISIBLE
            simpleFlowLayout.setHorizontalSpacing(ScreenUtils.dpToPx(8.0f))
            simpleFlowLayout.setVerticalSpacing(ScreenUtils.dpToPx(8.0f))
            simpleFlowLayout.setViewFactory { context, o, i -> // 标签view
                createTagView(context, o, i)
            }
            simpleFlowLayout.setData(tags)
        }

        findViewById<TextView>(R.id.tv_title)!!.text = songSheetBanner.title

        // A null, empty or whitespace-only introduction keeps tvIntroduction at its layout
        // visibility.
        if (!songSheetBanner.introduction.isNullOrBlank()) {
            val tvIntroduction = findViewById<TextView>(R.id.tvIntroduction)!!
            tvIntroduction.visibility = View.VISIBLE
            // The text goes through the introduction_des_wrap format string with the introduction
            // as its argument, not set directly.
            tvIntroduction.text =
                resources.getString(R.string.introduction_des_wrap, songSheetBanner.introduction)
        }

    }
}
