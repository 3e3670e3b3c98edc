/*
 * Styles banner items by scroll position and leaves any view that is not a BannerItemView
 * untouched. Left items fade out beyond 1.25 and keep a fixed 0.6 scale. Center and right items
 * shrink with distance, capped at sideScale. Focus is set when an item is more than 0.08 from
 * center.
 */
package banner.transform

import android.view.View
import app.songsheet.view.BannerItemView
import com.albevo.player.v2.widget.banner.BannerItemTransformer

/**
 * 卡片3D + 放大变形
 */
class CardPageTransformer : BannerItemTransformer() {
    companion object {
        const val CENTER = 1
        const val LEFT = 2
        const val RIGHT = 3
    }

    private var centerScale: Float = 0f
    private var sideScale = 0.6f
    private val centerThreshold = 0.08f

    override fun transformLeft(view: View, position: Float) {
        if (view !is BannerItemView) {
            return
        }
        view.alpha =
            if (position < -1.25 || position > 1.25) 0f
            else {
                1f
            }
        // Always non-positive, equal to -|position|, so 0.5 and -0.5 both give -0.5.
        val translationZ = if (position > 0) -position else position
        // Past -1 the item is scaled in CENTER mode instead of LEFT.
        view.setBannerScale(0.6f, if (position < -1) CENTER else LEFT)
        view.setBannerFocused(true)
        view.setBannerTranslationZ(translationZ)
    }


    override fun transformCenter(view: View, position: Float) {
        if (view !is BannerItemView) {
            return
        }
        view.alpha = 1f
        view.setBannerFocused(position < -centerThreshold || position > centerThreshold)

        // Capped at sideScale: position -0.3 gives min(0.6, 0.7) = 0.6, and position -0.5 gives
        // 0.5.
        val scale = sideScale.coerceAtMost(1 + position)
        view.setBannerScale(scale, CENTER)
        view.setBannerTranslationZ(position)
    }

    override fun transformRight(view: View, position: Float) {
        if (view !is BannerItemView) {
            return
        }
        view.alpha = 1f
        view.setBannerFocused(position < -centerThreshold || position > centerThreshold)
        // Shrinks as the item moves right: position 0.7 gives min(0.6, 0.3) = 0.3, with
        // translation Z of -0.7.
        view.setBannerScale(
            sideScale.coerceAtMost(1 - position),
            RIGHT
        )
        view.setBannerTranslationZ(-position)

    }
}
