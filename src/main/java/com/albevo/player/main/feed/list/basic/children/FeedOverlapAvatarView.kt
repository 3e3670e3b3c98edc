/*
 * Shows a feed item's recommended avatars as an overlapping row of circular images inside a
 * ConstraintLayout feed row. The init block installs an adapter that builds square ImageViews
 * sized by avatarSize and loads String avatars through Glide. setType changes that size,
 * getLayoutParams2 supplies the row constraints, and bindFeedModel either fills the row or hides
 * it.
 */
package com.albevo.player.main.feed.list.basic.children

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.color.dpToPxInt
import com.albevo.fm.R
import com.albevo.player.main.feed.list.basic.ViewIdRegistry
import com.albevo.player.main.feed.list.basic.base.LayoutFeedModelBinder
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.ui.followlisten.avatar.OverlapAvatarView
import com.albevo.player.v2.utils.glide.GlideImageHelper

class FeedOverlapAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : OverlapAvatarView(context), LayoutFeedModelBinder {


    /**
     * Starts at the type 0 size, 12dp plus 2dp, so views created before any setType call still
     * have a defined size.
     */
    private var avatarSize = (12f.dpToPxInt() + 2f.dpToPxInt())

    init {
        setOverlapAvatar(object : OverlapAvatarView.Adapter {

            override fun createView(inflater: LayoutInflater?): View {
                return ImageView(context).apply {
                    // avatarSize is read each time a view is created, so a setType call only
                    // affects ImageViews built after it.
                    layoutParams = ViewGroup.LayoutParams(avatarSize, avatarSize)
                }
            }

            override fun bindView(view: View, avatar: Any) {
                // Any avatar that is not a String URL, or any view that is not an ImageView, is
                // left untouched.
                if (avatar !is String) return
                if (view !is ImageView) return
                GlideImageHelper.loadBorderedCircle(view, avatar, R.drawable.icon_avatar_default, 1f, Color.WHITE)
            }

            override fun clearView(view: View, data: Any) {
            }
        })
        setSpace(0.74f)
        // Starts hidden so the row takes no space until bindFeedModel finds avatars to show.
        visibility = View.GONE
        clipChildren = false
    }

    // Unknown types keep the current avatar size.
    override fun setType(type: Int) {
        avatarSize = when (type) {
            // Each step adds 2dp to the base size: type 2, for example, gives 16dp plus 2dp.
            0 -> 12f.dpToPxInt() + 2f.dpToPxInt()
            1 -> 14f.dpToPxInt() + 2f.dpToPxInt()
            2 -> 16f.dpToPxInt() + 2f.dpToPxInt()
            3 -> 18f.dpToPxInt() + 2f.dpToPxInt()
            else -> avatarSize
        }
    }

    override fun getLayoutParams2(): ConstraintLayout.LayoutParams {
        return ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply {
                // Top and bottom are both tied to the description text, which centres the avatars
                // vertically on it.
                this.topToTop = ViewIdRegistry.idForClass(FeedDescriptionTextView::class.java)
                this.bottomToBottom = ViewIdRegistry.idForClass(FeedDescriptionTextView::class.java)
                this.startToEnd = ViewIdRegistry.idForClass(BasicDuration::class.java)
                this.endToStart = ViewIdRegistry.idForClass(FeedDescriptionTextView::class.java)
                // A packed chain with bias 0 keeps the avatars directly after the duration view
                // instead of centred in the gap.
                this.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
                this.horizontalBias = 0f
                this.marginStart = 6f.dpToPxInt()
                this.marginEnd = 6f.dpToPxInt()
            }
    }

    override fun bindFeedModel(feedModelExtra: FeedItemWrapper) {
        val feedModel = feedModelExtra.feedModel
        val avatars = feedModel.recommendAvatars
        // A null list and an empty list are handled the same way, by hiding the view.
        if (avatars.isNullOrEmpty()) {
            visibility = View.GONE
        } else {
            showAvatars(avatars, 3)
            visibility = View.VISIBLE
        }
    }
}
