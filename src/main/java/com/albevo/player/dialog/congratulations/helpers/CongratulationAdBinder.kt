/*
 * Builds and fills the view for a feed ad in the congratulations popup. createView inflates the
 * layout, then bindView fills titles, icon, avatar and action text from the FeedAdInfo and picks a
 * video or image container by ad type. The content view goes into clickViews, which
 * getClickableViews returns.
 */
package com.albevo.player.dialog.congratulations.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ad.model.FeedAdInfo
import app.util4.ScreenUtils
import com.albevo.combine.utils.AdViewFactory
import com.albevo.fm.R
import com.albevo.player.v2.utils.glide.GlideImageHelper
import com.lanrenex.toolkits.android.shape.ShapeBuilder
import util.ListUtils
import util.StringUtils

class CongratulationAdBinder : AdViewFactory() {

  /**
   * materialType is not read, so every ad gets the same layout, inflated with no parent.
   */
  override fun createView(context: Context, materialType: Int): View {
    return LayoutInflater.from(context)
      .inflate(R.layout.include_pop_congratulations_ad_black, null)
  }

  /**
   * Sets the icon width to 10dp times the bitmap's width-to-height ratio; at 3x density a 40x20
   * bitmap gives 30 * 40 / 20 = 60px. A zero height would divide by zero, so that bitmap hides the
   * icon instead.
   */
  private fun applyIconBitmap(bitmap: Bitmap, ivAdIcon: ImageView) {
    if (bitmap.height != 0) {
      ivAdIcon.layoutParams.width =
        ScreenUtils.dpToPx(10f) * bitmap.width / bitmap.height
      ivAdIcon.setImageBitmap(bitmap)
    } else {
      ivAdIcon.visibility = View.GONE
    }
  }

  override fun bindView(layout: View, rdModel: FeedAdInfo) {
    val tvAdTitle = layout.findViewById<TextView>(R.id.tvAdTitle)
    val tvAdSecondTitle = layout.findViewById<TextView>(R.id.tvAdSecondTitle)
    val ivContainer_image = layout.findViewById<ImageView>(R.id.congratulation_image_container)
    val flContainer = layout.findViewById<FrameLayout>(R.id.congratulation_video_container)

    val ivAdIcon = layout.findViewById<ImageView>(R.id.ivAdIcon)
    val ivPushAdIcon = layout.findViewById<ImageView>(R.id.ivPushAd)
    val ivPushAdName = layout.findViewById<TextView>(R.id.tvPushAdName)
    val tvRightNowLook = layout.findViewById<TextView>(R.id.tvRightNowLook)
    val adContentView = layout.findViewById<View>(R.id.adContentView)
    clickViews.add(adContentView)

    tvRightNowLook.background = ShapeBuilder.Builder(0).corner(ScreenUtils.dpToPx(9f)).stroke(ScreenUtils.dpToPx(1f), Color.parseColor("#fff8f8f8"), 0, 0).build()

    val description = rdModel.description
    // With a description the title is held to one line so the description fits below; without one
    // the title may use two lines and the second line is hidden.
    if (StringUtils.isNotEmpty(description)) {
      tvAdTitle.maxLines = 1
      tvAdTitle.text = rdModel.title
      tvAdSecondTitle.text = description
    } else {
      tvAdTitle.maxLines = 2
      tvAdTitle.text = rdModel.title
      tvAdSecondTitle.visibility = View.GONE
    }

    // Icon sources in order: a ready bitmap, else a URL loaded through Glide and passed to
    // applyIconBitmap in the callback, else no icon.
    if (rdModel.icon != null) {
      val bitmap = rdModel.icon
      applyIconBitmap(bitmap, ivAdIcon)
    } else if (StringUtils.isNotEmpty(rdModel.iconUrl)) {
      GlideImageHelper.loadBitmap(
        layout.context,
        rdModel.iconUrl
      ) { bm, _ -> applyIconBitmap(bm, ivAdIcon) }
    } else {
      ivAdIcon.visibility = View.GONE
    }

    if (StringUtils.isNotEmpty(rdModel.tag)) {
      GlideImageHelper.loadAvatar(ivPushAdIcon, rdModel.tag)
    } else {
      // INVISIBLE rather than GONE keeps the avatar's space in the layout.
      ivPushAdIcon.visibility = View.INVISIBLE
    }

    if (StringUtils.isNotEmpty(rdModel.actionText)) {
      ivPushAdName.text = rdModel.actionText
    }
    val adType = rdModel.adType
    // Any adType other than 1, 2 or 3 leaves both containers as the layout set them.
    when (adType) {
      1 -> {
        flContainer.visibility = View.VISIBLE
        ivContainer_image.visibility = View.GONE
        flContainer.addView(rdModel.adView)
      }
      2 -> {
        flContainer.visibility = View.GONE
        ivContainer_image.visibility = View.VISIBLE
        if (rdModel.imageUrl != null) {
          GlideImageHelper.loadAvatar(ivContainer_image, rdModel.imageUrl)
        }
      }
      3 -> {
        flContainer.visibility = View.GONE
        ivContainer_image.visibility = View.VISIBLE
        // Only the first URL of the list is shown.
        if (ListUtils.isNotEmpty(rdModel.imageUrls)) {
          GlideImageHelper.loadAvatar(ivContainer_image, rdModel.imageUrls[0])
        }
      }
    }
  }

  override fun getClickableViews(): List<View> {
    return clickViews
  }
}
