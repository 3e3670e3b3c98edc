/*
 * A floating advertisement view that shows the current item's image, opens that item's jump link
 * when tapped, and can be dragged within a clamped area of the screen. initView inflates the
 * layout, logs a display event and installs one gesture listener on the whole view and another on
 * the close button. Both listeners feed the same drag state: onDown saves the current vertical
 * translation in last, onMove positions the view through moveBy, and onUp starts animateBack. The
 * overridden setTranslationY keeps translate equal to the latest vertical offset, so the next
 * press resumes from where the view rests.
 */
package com.albevo.player.v2.ui.modules.music.advertising

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import app.navigation.UrlRouter
import app.util4.ScreenUtils
import com.albevo.fm.R
import com.albevo.player.services.base.AnonymityIdManager
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.utils.glide.GlideImageHelper
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.toolkits.android.shape.Shape
import util.ListUtils
import kotlin.math.abs

class FloatAdView(context: Context) : BaseFloatView(context) {
    
    /**
     * Assigned in initView; getAnimParent fails if it is called before that.
     */
    private lateinit var animParent: ViewGroup
    /**
     * Vertical translation captured when a press starts; moveBy adds the drag's dy to it.
     */
    private var last: Float = 0f
    /**
     * Latest value passed to setTranslationY, including the values set during the return
     * animation.
     */
    private var translate: Float = 0f
    
    companion object {
        // Height kept free at the bottom of the screen when clamping the vertical position
        private val LIMIT = ScreenUtils.dpToPx(440f)
    }
    
    override fun getAnimParent(): ViewGroup = animParent

    override fun getItemLayoutId() = R.layout.view_advertising_item

    override fun onItemShow(view: View?, current: Int, notify: Boolean) {
        // The image loads only when the index falls inside the item list; otherwise the view is
        // left unchanged.
        if (view != null && getItems().isNotEmpty() && ListUtils.isValidIndex(getItems(), current)) {
            GlideImageHelper.loadCroppedRounded(
                view.findViewById<ImageView>(R.id.iv_image),
                getItems()[current].iconUrl,
                ScreenUtils.dpToPx(8f)
            )
        }
    }

    override fun initView() {
        setDuration(250)
        val background = LayoutInflater.from(context).inflate(R.layout.view_normal_advertising, this, true)
        background.findViewById<View>(R.id.tv_close).background = Shape.ShapeBuilder(1)
            .solid(Color.WHITE)
            .build()
        animParent = background.findViewById<ViewGroup>(R.id.rl_anim)
        
        val adCalled = AppContext2.getApplication().getString(R.string.track_element_name_scene_float_display)
        trackHomeEvent(adCalled, "")
        
        initTouchListeners()
    }
    
    private fun initTouchListeners() {
        setOnTouchListener(object : GestureListener() {
            override fun onClick() {
                // While anonymity mode is on, a tap only posts a notice; it neither navigates nor
                // logs a click.
                if (AnonymityIdManager.getInstance().isEnabled) {
                    LiveMirror.getInstance().post("click_when_anonymity", true)
                    return
                }
                val adJumpUrl = getItems()[getCurrentIndex()].jumpUrl
                UrlRouter.open(context, adJumpUrl)
                val adJoin = AppContext2.getApplication().getString(R.string.track_element_name_scene_float_click)
                trackHomeEvent(adJoin, "")
            }

            override fun onUp() {
                last = 0f
                animateBack()
            }

            override fun onLongPress() {
            }

            override fun onMove(dx: Float, dy: Float) {
                moveBy(dx, dy)
            }

            override fun onDown() {
                last = translate
            }
        })
        
        // The close button gets its own drag handling, so a drag that starts on it still moves the
        // whole view.
        findViewById<View>(R.id.tv_close).setOnTouchListener(object : GestureListener() {
            override fun onClick() {
                (parent as ViewGroup).removeView(this@FloatAdView)
                val adJoin = AppContext2.getApplication().getString(R.string.track_element_name_scene_float_close)
                trackHomeEvent(adJoin, "")
            }

            override fun onUp() {
                last = 0f
                animateBack()
            }

            override fun onLongPress() {
            }

            override fun onMove(dx: Float, dy: Float) {
                moveBy(dx, dy)
            }

            override fun onDown() {
                last = translate
            }
        })
    }
    
    private fun trackHomeEvent(element: String, remarks: String) {
        TrackHelper.trackPageElement(
            element,
            AppContext2.getApplication().getString(R.string.track_home_page_title),
            remarks
        )
    }

    fun animateBack() {
        val toTranslationX = translationX
        val toTranslationY = translationY
        // This local shadows the view property, so the view's own translationY is written through
        // this@FloatAdView below.
        var translationY = this.translationY
        // Applies the same vertical limits as moveBy: translation is kept between -(screen height
        // - LIMIT) and 0.
        if (translationY > 0) {
            translationY = 0f
        } else if (abs(translationY) > ScreenUtils.getScreenHeight(context) - LIMIT) {
            translationY = -(ScreenUtils.getScreenHeight(context) - LIMIT).toFloat()
        }
        // The animated value runs from 1 down to 0. X eases from its current value to 0. Y eases
        // from its current value to the clamped target, for example from -900 to -680 when the
        // allowed range is -680..0.
        val animator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                // The end state is applied on both end and cancel, so the view never stays at a
                // midpoint of the animation.
                override fun onAnimationEnd(animation: Animator) {
                    translationX = 0f
                    this@FloatAdView.translationY = translationY
                }

                override fun onAnimationCancel(animation: Animator) {
                    translationX = 0f
                    this@FloatAdView.translationY = translationY
                }
            })
            addUpdateListener { animation ->
                translationX = toTranslationX * (animation.animatedValue as Float)
                this@FloatAdView.translationY = (toTranslationY - translationY) * (animation.animatedValue as Float) + translationY
            }
        }
        animator.start()
    }

    fun moveBy(dx: Float, dy: Float) {
        // dx is used as the whole horizontal offset, not added to translationX. Example: width 200
        // on a 1080 screen limits X to -880..0, so a dx of -1000 becomes -880.
        if (dx > 0) {
            translationX = 0f
        } else if (abs(dx) > ScreenUtils.getScreenWidth(context) - width) {
            translationX = -(ScreenUtils.getScreenWidth(context) - width).toFloat()
        } else {
            translationX = dx
        }
        
        // The vertical offset is last plus dy, held between -(screen height - LIMIT) and 0.
        if (last + dy > 0) {
            translationY = 0f
        } else if (abs(last + dy) > ScreenUtils.getScreenHeight(context) - LIMIT) {
            translationY = -(ScreenUtils.getScreenHeight(context) - LIMIT).toFloat()
        } else {
            translationY = last + dy
        }
    }
    
    override fun setTranslationY(translationY: Float) {
        // Records every vertical offset so onDown can resume dragging from it.
        translate = translationY
        super.setTranslationY(translationY)
    }
}
