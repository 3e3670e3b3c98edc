/*
 * Shows a guide screen for liked music: a collapsing header with title, subtitle, description,
 * cover image and like count sits above a MusicLikeDetailFragment that holds the list. The source,
 * showSource and index extras go to the fragment when it is created. A later intent updates and
 * refreshes that fragment only when its source is "historyPlayer" and its index is non-negative.
 * The fragment sends header data back through a listener, and a LikeObserver registered with
 * MediaObserverHub keeps the count and icon in step with the fragment's liked codes.
 */
package com.albevo.player.v2.ui.musiclibrary

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.appbar.AppBarLayout
import com.albevo.fm.R
import com.albevo.player.v2.business.media.model.MusicItem
import com.albevo.player.v2.business.media.pool.observer.LikeObserver
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub
import com.albevo.player.v2.common.listener.ThrottledClickListener
import com.albevo.player.v2.uicore.BaseActivity
import com.albevo.player.v2.utils.glide.GlideImageHelper
import com.lanrenex.toolkits.android.shape.ShapeBuilder
import com.lanrenex.ui.app.mvp.MvpPresenter
import router.Route
import res.ResUtils
import kotlin.math.abs
import kotlin.math.max

/**
 * 喜欢引导页面
 */
@Route(locations = ["/guideLike"])
class MusicLikeGuideActivity : BaseActivity() {

	/**
	 * Intent extra keys, read both in initDetailFragment and in onNewIntent.
	 */
	companion object {
		private const val SOURCE = "source"
		private const val SHOW_SOURCE = "showSource"
		private const val INDEX = "index"
	}

	/**
	 * Distance in pixels that the +1/-1 badge rises by the end of its animation.
	 */
	private val DP_13 = ResUtils.dpToPxInt(13F)

	private lateinit var ivBackIcon: ImageView
	private lateinit var appbarLayout: AppBarLayout
	private lateinit var tvTitle: TextView
	private lateinit var tvChange: TextView
	private lateinit var tvRecommend: TextView
	private lateinit var tvDes: TextView
	private lateinit var tvLike: TextView
	private lateinit var tvLikeNum: TextView
	private lateinit var ivHeader: ImageView
	private lateinit var tvLikeAnimator: ImageView
	private lateinit var headContent: View
	private lateinit var detailFragment: MusicLikeDetailFragment
	private var likeAnimator: ValueAnimator? = null
	/**
	 * Last alpha given to the header content, kept so that tiny scroll changes can be skipped.
	 */
	private var lastAlpha = 0f

	private val likeObserver = object : LikeObserver {
		override fun onLikeChanged(
			like: Boolean, changedFeedModel: MusicItem?
		) {
			// Notifications that carry a null item are ignored.
			changedFeedModel?.let { updateLikeState(like, it) }
		}

	}

	/**
	 * 实时更新喜欢的样式
	 */
	private fun updateLikeState(like: Boolean, changedFeedModel: MusicItem) {
		// The returned list is changed directly. A like for a code already present, or an unlike
		// for an absent one, returns early, so repeated notifications change neither the count nor
		// the animation.
		val list = detailFragment.likedCodes()
		if (like) { // 喜欢
			if (list.contains(changedFeedModel.code)) {
				return
			}
			list.add(changedFeedModel.code)
		} else {
			if (!list.contains(changedFeedModel.code)) {
				return
			}
			list.remove(changedFeedModel.code)
		}
		// +1/-1动画
		tvLikeAnimator.setImageResource(if (like) R.drawable.icon_plus_one else R.drawable.icon_minus_one)
		// Cancelling also fires onAnimationEnd, which hides the previous badge and resets it
		// before the new run starts.
		likeAnimator?.cancel()
		likeAnimator = ValueAnimator.ofFloat(0F, 1F).apply {
			duration = 400
			addUpdateListener { // 将值从 0.0 -> 1.0 映射为文本距离喜欢按钮的间距动画
				// At 3x density DP_13 is 39 px, so at an animated value of 0.5 the margin is 19
				// and the alpha is 0.5.
				val bottomMargin = (DP_13 * (it.animatedValue as Float)).toInt()
				applyAnimationFrame(bottomMargin, 1F - (it.animatedValue as Float))
			}
			addListener(object : Animator.AnimatorListener {
				override fun onAnimationStart(animation: Animator) {
					tvLikeAnimator.visibility = View.VISIBLE
				}

				override fun onAnimationEnd(animation: Animator) {
					tvLikeAnimator.visibility = View.GONE
					applyAnimationFrame(0, 1F)
				}

				override fun onAnimationCancel(animation: Animator) {}

				override fun onAnimationRepeat(animation: Animator) {}

			})
			start()
		}

		// The list size is never negative, so the count shown is simply the size.
		val showLikeNum = max(0, list.size)
		tvLikeNum.text = ResUtils.getString(R.string.like_num, showLikeNum)
		// The liked icon shows whenever at least one code remains in the list.
		tvLike.setText(if (showLikeNum > 0) R.string.icon_a_36_6_liked else R.string.icon_a_36_4_like)
	}

	private fun initAppBar() {
		appbarLayout = findViewById(R.id.appbarLayout)
		appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
			val alpha = if (verticalOffset == 0) {
				1F
			} else if (abs(verticalOffset) <= appBarLayout.totalScrollRange) {
				//上滑时的渐变
				1 - (abs(verticalOffset) * 1F / appBarLayout.totalScrollRange)
			} else {
				0F
			}
			// Changes smaller than 0.02 are skipped, and values above 0.98 snap to 1, so the fully
			// open header is fully opaque.
			if (abs(alpha - lastAlpha) < 0.02) {
				return@OnOffsetChangedListener
			}
			lastAlpha = if (alpha > 0.98) 1F else alpha
			headContent.alpha = lastAlpha
		})
	}

	private fun initDetailFragment() {
		val fragment = MusicLikeDetailFragment.create(
			intent.getStringExtra(SOURCE),
			intent.getStringExtra(SHOW_SOURCE),
			intent.getIntExtra(INDEX, -1)
		)
		// The commit runs at once, so the fragment is attached before detailFragment is assigned
		// and used.
		supportFragmentManager.beginTransaction()
			.replace(R.id.fragmentContainer, fragment)
			.commitNowAllowingStateLoss()
		this.detailFragment = fragment
		// The count refreshes on every callback, but a null model leaves the texts and image as
		// they were.
		fragment.setOnHeaderDataListener { model ->
			val showLikeNum = detailFragment.likedCodes().size
			tvLikeNum.text = ResUtils.getString(R.string.like_num, showLikeNum)
			tvLike.setText(if (showLikeNum > 0) R.string.icon_a_36_6_liked else R.string.icon_a_36_4_like)
			model?.let {
				tvTitle.text = it.title
				tvRecommend.text = it.subTitle
				tvDes.text = it.desc
				loadHeaderImage(it.bgCover, ivHeader)
			}
		}
	}

	/**
	 * One listener serves every clickable view and dispatches by id.
	 */
	private val viewClick = object : ThrottledClickListener() {
		override fun onIntervalClick(v: View) {
			when (v.id) {
				// 返回
				R.id.ivBackIcon -> finish()

				// 全部播放
				R.id.ivPlayAll, R.id.tvPlayAll -> detailFragment.playAll()

				// 换一批
				R.id.tv_change -> detailFragment.changeBatch()
			}
		}
	}

	private fun initViews() {
		ivBackIcon = setBgAndAddClick(R.id.ivBackIcon, R.color.color_2ef7f8fa, 16F)
		// A marquee only scrolls on a single-line view that is selected; a limit of -1 repeats it
		// forever.
		tvTitle = findViewById<TextView>(R.id.tvTitle).apply {
			ellipsize = TextUtils.TruncateAt.MARQUEE
			marqueeRepeatLimit = -1
			isSingleLine = true
			isSelected = true
		}
		tvChange = findViewById<TextView>(R.id.tv_change).apply { setOnClickListener(viewClick) }
		tvLike = setBgAndAddClick(R.id.tv_like, R.color.color_F7F8FA, 16F)
		tvRecommend = findViewById(R.id.tv_recommend)
		tvDes = findViewById(R.id.tv_des)
		ivHeader = findViewById(R.id.ivHeader)
		tvLikeNum = findViewById(R.id.tv_like_num)
		tvLikeAnimator = findViewById(R.id.tv_like_animator)
		headContent = findViewById(R.id.headContent)

		// 全部播放
		findViewById<TextView>(R.id.tvPlayAll).setOnClickListener(viewClick)
		findViewById<TextView>(R.id.ivPlayAll).setOnClickListener(viewClick)
		// White panel with the top corners rounded to 12dp and square bottom corners.
		findViewById<View>(R.id.ll_play).background = ShapeBuilder.Builder(0)
			.solid(0xFFFFFFFF.toInt()).cornerRadii(ResUtils.dpToPx(12F), ResUtils.dpToPx(12F), 0F, 0F).build()
	}

	private fun buildBackground(@ColorRes color: Int, radius: Float): Drawable {
		return ShapeBuilder.Builder(0)
			.solid(ContextCompat.getColor(this, color)).cornerRadius(ResUtils.dpToPx(radius)).build()
	}

	/**
	 * The layout params are assigned back so that the new margin takes effect.
	 */
	private fun applyAnimationFrame(bottomMargin: Int, alpha: Float) {
		tvLikeAnimator.alpha = alpha
		val layoutParams = tvLikeAnimator.layoutParams as ConstraintLayout.LayoutParams
		layoutParams.bottomMargin = bottomMargin
		tvLikeAnimator.layoutParams = layoutParams
	}

	/**
	 * The cast is unchecked, so the caller's type T must match the real view type.
	 */
	private fun <T : View> setBgAndAddClick(
		vid: Int, @ColorRes color: Int, radius: Float
	): T {
		val view = findViewById<View>(vid)
		view.background = buildBackground(color, radius)
		view.setOnClickListener(viewClick)
		return view as T
	}

	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_music_like_guide)
		initViews()
		initAppBar()
		initDetailFragment()
		// 设置喜欢的通知监听
		MediaObserverHub.getInstance().removeLikeObserver(likeObserver)
		MediaObserverHub.getInstance().addLikeObserver(likeObserver)
	}

	override fun createPresenters(): Array<MvpPresenter> {
		return arrayOf()
	}

	public override fun onDestroy() {
		super.onDestroy()
		MediaObserverHub.getInstance().removeLikeObserver(likeObserver)
	}

	override fun onNewIntent(intent: Intent?) {
		super.onNewIntent(intent)
		// Registration is repeated the same way here as in onCreate.
		MediaObserverHub.getInstance().removeLikeObserver(likeObserver)
		MediaObserverHub.getInstance().addLikeObserver(likeObserver)
		intent?.let {
			val source = it.getStringExtra(SOURCE)
			val index = it.getIntExtra(INDEX, -1)
			// Any other source, or a missing index (-1), leaves the fragment unchanged.
			if (source == "historyPlayer" && index >= 0) {
				detailFragment.setSource(source)
				detailFragment.setIndex(index)
				detailFragment.refresh()
			}
		}
	}

	private fun loadHeaderImage(data: String?, view: ImageView) {
		// Both callbacks return false, so Glide still handles the image itself. The app bar
		// background turns transparent only after a load succeeds; after a failure it keeps its
		// color.
		GlideImageHelper.loadWithListener(view, data, object : RequestListener<Drawable> {
			override fun onLoadFailed(
				e: GlideException?,
				model: Any?,
				target: Target<Drawable>,
				isFirstResource: Boolean,
			): Boolean {
				return false
			}

			override fun onResourceReady(
				resource: Drawable,
				model: Any,
				target: Target<Drawable>?,
				dataSource: DataSource,
				isFirstResource: Boolean,
			): Boolean {
				appbarLayout.setBackgroundColor(Color.TRANSPARENT)
				return false
			}
		})
	}
}
