/*
 * A fixed-height feed row showing a guide text and a Lottie icon that is tinted by a color filter,
 * and opening the guide route when tapped. The two init blocks run in order: the first inflates
 * the layout and the second looks up listenIcon and contentText, so both exist before any
 * callback. While the view is attached, a player listener starts or pauses the icon on each player
 * event. setData sets the text, installs a throttled click listener and syncs the icon to the
 * player's current playing state.
 */
package com.albevo.player.v2.widget.feed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.albevo.fm.R
import com.albevo.player.kyplayer.PlayerFacade
import com.albevo.player.mine.profile.business.model.LikeGuideModel
import com.albevo.player.services.base.AnonymityIdManager
import com.albevo.player.v2.common.listener.ThrottledClickListener
import com.albevo.player.v2.third.track.TrackHelper
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.toolkits.android.shape.ShapeBuilder
import app.navigation.UrlRouter
import media.player.PlayerEvent
import media.player.PlayerListener
import res.ResUtils
import app.util4.ScreenUtils

/**
 * The lint suppression is needed because the only constructor takes a Context alone, without the
 * AttributeSet constructor that layout inflation uses, so this view can only be built in code.
 */
@SuppressLint("ViewConstructor")
class FeedGuideLikeView(context: Context) : ConstraintLayout(context) {

    companion object {
        private val COLORS = intArrayOf(
            Color.parseColor("#80A4E2FD"),
            Color.parseColor("#80E1B7FE"),
            Color.parseColor("#80FEDBF0"),
        )

        /**
         * Converted to pixels once when the companion initialises; getViewHeight lets callers
         * reserve the same height that the init block gives the layout params.
         */
        private val VIEW_HEIGHT = ResUtils.dpToPxInt(54f)
        fun getViewHeight(): Int {
            return VIEW_HEIGHT
        }
    }

    init {
        // The width matches the parent; the height stays fixed whatever the content.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, VIEW_HEIGHT)
        setPadding(ResUtils.dpToPxInt(15f), 0, ResUtils.dpToPxInt(15f), 0)

        // Passing attachToRoot as true adds the layout's views to this ConstraintLayout, so the
        // findViewById calls that follow search this view's own children.
        LayoutInflater.from(context).inflate(R.layout.item_feed_fuide_like, this, true)

        // The !! throws if the layout lacks tv_action; the three COLORS become the gradient stops,
        // and the orientation value goes to the builder as it stands.
        findViewById<View>(R.id.tv_action)!!.background = ShapeBuilder.Builder(GradientDrawable.RECTANGLE)
            .setOrientation(0)
            .setCornerRadius(ScreenUtils.dpToPx(12.5f))
            .setGradientColors(COLORS)
            .build()
    }

    private var clickListener: GuideLikeClickListener? = null
    private lateinit var listenIcon: LottieAnimationView
    private lateinit var contentText: TextView

    /**
     * Kotlin runs initialisers in text order, so this block runs after the first init has inflated
     * the layout; reading the lateinit fields before it would throw.
     */
    init {
        val lottieIconView = findViewById<LottieAnimationView>(R.id.tv_listen_icon)!!
        lottieIconView.changeLottieValue()
        listenIcon = lottieIconView
        contentText = findViewById<TextView>(R.id.tv_content)!!
    }

    private fun LottieAnimationView.changeLottieValue() {
        // 这里修改动画里面的颜色属性，属性定位到colorFilter
        // 动画存在多个图形当颜色类属性为相同属性的时候，也只能全部更新，没法定位具体的图形
        // 暂时只修改颜色属性
        val color = try {
            Color.parseColor("#FA3123")
        } catch (e: Exception) {
            Color.TRANSPARENT
        }

        val filter = SimpleColorFilter(color)
        // The "**" key path is the Lottie wildcard that matches all nested content, so one
        // COLOR_FILTER callback tints every shape.
        val keyPath = KeyPath("**")
        val callback = LottieValueCallback<ColorFilter?>(filter)
        this.resolveKeyPath(keyPath)
        this.addValueCallback(keyPath, LottieProperty.COLOR_FILTER, callback)
    }

    /**
     * The animation is started or paused only when its state differs, so repeated events don't
     * call playAnimation again. Example: isPlaying is true but currentFeed is null, so the channel
     * is null, shouldPlay is false, and a running animation is paused.
     */
    private fun updateLottiePlaying(isPlaying: Boolean) {
        val feedItemWrapper = PlayerFacade.getInstance().currentFeed
        val channel = feedItemWrapper?.extra?.channel
        val shouldPlay = isPlaying && "喜欢引导详情" == channel
        if (shouldPlay) {
            if (!listenIcon.isAnimating()) {
                listenIcon.playAnimation()
            }
        } else {
            if (listenIcon.isAnimating()) {
                listenIcon.pauseAnimation()
            }
        }
    }

    private val playerListener = object : PlayerListener {
        override fun onPlayerEvent(
            event: PlayerEvent?,
            message: String?,
            extra: Bundle?,
        ) {
            // Every event recomputes the state whatever its type; a null event counts as not
            // ready, which pauses the icon.
            updateLottiePlaying(event != null && event.isReady)
        }

        override fun onPlayerMessage(info: String?) {
        }

        override fun getName(): String {
            return "FeedGuideLikeView"
        }
    }

    /**
     * The listener is added here and removed on detach, so player events reach this view only
     * while it is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        PlayerFacade.getInstance().addListener(playerListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        PlayerFacade.getInstance().removeListener(playerListener)
    }

    /**
     * The click listener is created once and reused on later calls; null data leaves the previous
     * text in place but still syncs the animation.
     */
    fun setData(data: LikeGuideModel?) {
        if (clickListener == null) {
            clickListener = GuideLikeClickListener()
        }
        clickListener?.let {
            setOnClickListener(it)
        }
        data?.let {
            contentText.text = it.subTitle
        }
        updateLottiePlaying(PlayerFacade.getInstance().isPlaying)
    }

    /**
     * This is a nested class, not an inner one, so it holds no reference to the row and uses only
     * the clicked View.
     */
    class GuideLikeClickListener : ThrottledClickListener() {
        override fun onIntervalClick(v: View) {
            // 匿名状态禁用
            if (AnonymityIdManager.getInstance().isEnabled) {
                // With anonymity enabled the click is only reported through LiveMirror; neither
                // routing nor tracking happens.
                LiveMirror.getInstance().post("click_when_anonymity", true)
                return
            }
            UrlRouter.open(v.getContext(), "/guideLike")

            TrackHelper.trackPageElement(
                ResUtils.getStringRes(R.string.track_element_listen_go_listen),
                ResUtils.getStringRes(R.string.track_home_page_title),
                ""
            )
        }
    }
}
