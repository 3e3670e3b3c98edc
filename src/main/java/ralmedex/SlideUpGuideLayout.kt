/*
 * Shows a dark overlay with a looping slide-up Lottie animation and hides it on the first touch or
 * when the bound feed item changes. attachGuideIfNeeded checks a feature flag, a persisted show
 * counter and a static flag before creating the overlay, then adds it to the parent and to the
 * caller's list so onFeedModel reaches it. Playback starts only when a feed model arrives.
 */
package ralmedex

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.albevo.fm.R
import com.albevo.player.main.feed.detail.FeedDetailConfig
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.persistent.sp.AppConfigPersistent
import com.albevo.player.v2.third.track.TrackInfo
import app.feedmodel.RalmeDexListener
import com.lanrenex.toolkits.android.persistent.core.PersistentManager

/**
 * 上划引导层
 * 触摸时消失
 */
class SlideUpGuideLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs), RalmeDexListener {

    private val lottieView: LottieAnimationView
    private var currentFeedId: String? = null

    init {
        // The ARGB value gives black at about 75% opacity (alpha BF is 191 of 255).
        setBackgroundColor(Color.parseColor("#BF000000"))
        lottieView = LottieAnimationView(context)
        lottieView.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
        }
        // A repeat count of -1 makes Lottie loop without end until the animation is cleared.
        lottieView.repeatCount = -1
        lottieView.setAnimation(R.raw.slide_up_guide)
        addView(lottieView)
    }

    /**
     * Any touch hides the overlay, and the touch is still handled by the ConstraintLayout default.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        lottieView.clearAnimation()
        visibility = GONE
        return super.onTouchEvent(event)
    }

    override fun onFeedModel(feedModelExtra: FeedItemWrapper) {
        val currentId = feedModelExtra.feedModel.code
        // 已切换到其他条目时隐藏引导
        if (!currentFeedId.isNullOrBlank() && currentFeedId != currentId) {
            lottieView.clearAnimation()
            visibility = GONE
            return
        }
        currentFeedId = currentId
        lottieView.playAnimation()
    }

    override fun onTrackBundle(trackBundle: TrackInfo) {
    }

    companion object {
        private const val MAX_GUIDE_COUNT = 3

        /**
         * This flag is static, so the guide appears at most once per process regardless of how
         * many fragments attach.
         */
        @JvmStatic
        private var guideShown = false

        @JvmStatic
        fun attachGuideIfNeeded(parent: ConstraintLayout, list: ArrayList<View>, trackBundle: TrackInfo) {
            if (!FeedDetailConfig.isEnabled()) return
            val appConfig = PersistentManager.getInstance().get(AppConfigPersistent::class.java)
            val count = appConfig.detailSlideUpGuide
            // For example, a stored count of 2 passes, stores 3 and shows the guide; on a later
            // run 3 fails, so it is shown three times at most.
            if (count >= MAX_GUIDE_COUNT || guideShown) return
            appConfig.detailSlideUpGuide = count + 1
            guideShown = true
            val guideLayout = SlideUpGuideLayout(parent.context)
            guideLayout.onTrackBundle(trackBundle)
            parent.addView(guideLayout, LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            ))
            list.add(guideLayout)
        }
    }
}
