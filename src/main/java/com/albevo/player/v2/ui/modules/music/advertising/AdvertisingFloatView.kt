/*
 * Shows a floating card that cycles through advertising items and can be dragged or closed.
 * BaseFloatView supplies the items, the current index and the flip timing. This class inflates the
 * card in initView, binds each item's image and title, and runs a two-half flip;
 * FlipAnimatorListener starts the second half, and the end of that half posts getFlipRunnable.
 * Drags from the card or its close button go through moveWithinBounds, and each release goes
 * through settleTranslation.
 */
package com.albevo.player.v2.ui.modules.music.advertising

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.albevo.fm.R
import com.albevo.player.services.base.AnonymityIdManager
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.utils.MainHandler
import com.albevo.player.v2.utils.glide.GlideImageHelper
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.toolkits.android.shape.Shape
import app.color.ResourceUtils as DensityUtils
import app.navigation.UrlRouter
import app.util4.ScreenUtils
import util.ListUtils
import kotlin.math.abs

class AdvertisingFloatView(context: Context) : BaseFloatView(context) {

    /**
     * Assigned only in initView, so getAnimParent, getTitleView and flip must not run before it.
     */
    private lateinit var animParent: ViewGroup
    private lateinit var tvTitle: TextView
    /**
     * last holds the vertical offset captured at finger down, and each move adds dy to it.
     * translate mirrors every setTranslationY call.
     */
    private var last = 0f
    private var translate : Float = 0f
    override fun getLayoutId(): Int {
        return R.layout.view_advertising_item
    }

    override fun getAnimParent(): ViewGroup {
        return animParent
    }

    internal fun getTitleView(): TextView = tvTitle

    override fun flip(front: View, behind: View) {

        // 翻转动画
        val frontAnimators = AnimatorSet()
        val behindAnimators = AnimatorSet()
        // The front half turns the card edge-on (0 to 90 degrees) while the title fades and
        // shrinks to nothing. This lets the text change unseen before the behind view turns in
        // from -90 degrees.
        val hideCoverAnimator = ObjectAnimator.ofFloat(front, "rotationY", 0F, 90F)
        val bottomAnimator = ObjectAnimator.ofFloat(tvTitle, "alpha", 1F, 0F)
        val scaleXAnimatorHide = ObjectAnimator.ofFloat(tvTitle, "scaleX", 1F, 0F)
        val scaleYAnimatorHide = ObjectAnimator.ofFloat(tvTitle, "scaleY", 1F, 0F)
        frontAnimators.playTogether(hideCoverAnimator, bottomAnimator, scaleXAnimatorHide, scaleYAnimatorHide)
        val showCoverAnimator = ObjectAnimator.ofFloat(behind, "rotationY", -90F, 0F)
        val bottomAnimatorShow = ObjectAnimator.ofFloat(tvTitle, "alpha", 0F, 1F)
        val scaleXAnimatorShow = ObjectAnimator.ofFloat(tvTitle, "scaleX", 0F, 1F)
        val scaleYAnimatorShow = ObjectAnimator.ofFloat(tvTitle, "scaleY", 0F, 1F)
        behindAnimators.playTogether(showCoverAnimator, bottomAnimatorShow, scaleXAnimatorShow, scaleYAnimatorShow)
        // 前半段结束后切换视图并播放后半段
        frontAnimators.addListener(FlipAnimatorListener(front, behindAnimators, this, behind))
        // Only the back half overshoots, so the card briefly swings past flat before it settles.
        behindAnimators.interpolator = OvershootInterpolator(2f)
        behindAnimators.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // If the front half is cancelled, the back half never starts, so nothing is
                // posted.
                MainHandler.mainHandler.postDelayed(getFlipRunnable(), getFlipDelay())
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}


        })
        frontAnimators.duration = getFlipDuration().toLong()
        frontAnimators.start()
    }

    override fun bindItemView(view: View?, current: Int, notify: Boolean) {
        // Skips a null view, an empty list or an out-of-range index. The image always loads with
        // 8dp rounded corners, but the title changes only when notify is set.
        if (view != null && !getItems().isEmpty() && ListUtils.isValidIndex(getItems(), current)) {
            if (notify) {
                tvTitle.text = getItems()[current].getTitle()
            }
            GlideImageHelper.loadCroppedRounded(view.findViewById<ImageView>(R.id.iv_image),
                    getItems()[current].getImageUrl(), ScreenUtils.dpToPx(8f))
        }
    }

    override fun initView() {
        setDuration(250L)
        val view = LayoutInflater.from(context).inflate(R.layout.view_scene_advertising, this, true)
        val bg = view.findViewById<View>(R.id.view_bg)
        bg.background = Shape.Builder(0).solidColor(Color.WHITE).cornerRadius(DensityUtils.dpToPx(8f)).build()
        val close = view.findViewById<View>(R.id.tv_close)
        close.background = Shape.Builder(1).solidColor(Color.WHITE).build()
        animParent = view.findViewById(R.id.rl_anim)
        tvTitle = view.findViewById(R.id.tv_title)
        trackElement(AppContext2.getApplication().getString(R.string.track_element_name_scene_float_display), "")
        setupTouchListeners()
    }

    private fun setupTouchListeners() {
        this.setOnTouchListener(object : GestureListener() {
            override fun onClick() {
                // With anonymity on, a click posts click_when_anonymity and stops there, with no
                // navigation and no click event.
                if (AnonymityIdManager.getInstance().isEnabled) {
                    LiveMirror.getInstance().post("click_when_anonymity", true)
                    return
                }
                UrlRouter.open(context, getItems()[getCurrentIndex()].getLink())
                trackElement(AppContext2.getApplication().getString(R.string.track_element_name_scene_float_click),
                        getItems()[getCurrentIndex()].getTitle())
            }

            override fun onLongPress() {
            }

            override fun onMove(dx: Float, dy: Float) {
                moveWithinBounds(dx, dy)
            }

            override fun onDown() {
                // Starting from the resting offset keeps the card from jumping back to 0 when a
                // new drag begins.
                last = translate
            }

            override fun onUp() {
                last = 0f
                settleTranslation()
            }
        })
        val closeListener = object : GestureListener() {
            override fun onClick() {
                (parent as ViewGroup).removeView(this@AdvertisingFloatView)
                trackElement(AppContext2.getApplication().getString(R.string.track_element_name_scene_float_close), "")
            }

            override fun onLongPress() {
            }

            override fun onMove(dx: Float, dy: Float) {
                moveWithinBounds(dx, dy)
            }

            override fun onDown() {
                last = translate
            }

            override fun onUp() {
                last = 0f
                settleTranslation()
            }
        }
        findViewById<View>(R.id.tv_close).setOnTouchListener(closeListener)
    }

    private fun trackElement(element: String, remarks: String) {
        TrackHelper.trackPageElement(element, AppContext2.getApplication().getString(R.string.track_home_page_title), remarks)
    }

    /**
     * Animates over 300ms to a resting spot. X always returns to 0, and Y is clamped to
     * [-(screenHeight - LIMIT), 0]. With a 2000px screen and a 1320px LIMIT, a release at -800
     * settles at -680, one at +50 settles at 0, and one at -300 stays put.
     */
    fun settleTranslation() {
        val startX = translationX
        val startY = translationY
        val targetY : Float
        if(getTranslationY() > 0f) {
            targetY = 0f
        } else if(abs(getTranslationY()) > ScreenUtils.getScreenHeight(context) - LIMIT) {
            targetY = -(ScreenUtils.getScreenHeight(context) - LIMIT).toFloat()
        } else {
            targetY = getTranslationY()
        }

        // The value runs from 1 to 0, so each frame scales the remaining distance: X = startX × v
        // and Y = targetY + (startY − targetY) × v.
        val settleAnimator = ValueAnimator.ofFloat(1f, 0f)
        settleAnimator.duration = 300L
        settleAnimator.interpolator = DecelerateInterpolator()
        settleAnimator.addListener(object : AnimatorListenerAdapter() {
            // End and cancel both snap to the final values, so an interrupted settle never leaves
            // the card between positions.
            override fun onAnimationEnd(animation: Animator?) {
                translationX = 0f
                translationY = targetY
            }
            override fun onAnimationCancel(animation: Animator?) {
                translationX = 0f
                translationY = targetY
            }
        })
        settleAnimator.addUpdateListener { animation ->
            translationX = startX * (animation.animatedValue as Float)
            translationY = targetY + (startY - targetY) * (animation.animatedValue as Float)
        }
        settleAnimator.start()
    }
    /**
     * X uses dx alone, clamped to [-(screenWidth - width), 0]. With a 1080px screen and a 300px
     * card, dx = -900 becomes -780 and dx = 40 becomes 0. Y uses last + dy with the same bounds as
     * settleTranslation.
     */
    fun moveWithinBounds(dx : Float, dy : Float) {
        // 限制在屏幕范围内
        if(dx > 0) {
            translationX = 0f
        } else if(abs(dx) > ScreenUtils.getScreenWidth(context) - width) {
            translationX = -(ScreenUtils.getScreenWidth(context) - width).toFloat()
        } else {
            translationX = dx
        }
        if(last + dy > 0) {
            translationY = 0f
        } else if(abs(last + dy) > ScreenUtils.getScreenHeight(context) - LIMIT) {
            translationY = -(ScreenUtils.getScreenHeight(context) - LIMIT).toFloat()
        } else {
            translationY = last + dy
        }
    }

    override fun setTranslationY(translationY: Float) {
        // Every vertical change passes through here, including settle frames, so the next onDown
        // reads the true offset.
        translate = translationY
        super.setTranslationY(translationY)
    }

    companion object {
        private val LIMIT = ScreenUtils.dpToPx(440f)
    }
}
