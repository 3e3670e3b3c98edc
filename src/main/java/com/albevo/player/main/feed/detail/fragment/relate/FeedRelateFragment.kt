/*
 * Builds the related-feed page as one FrameLayout: the current feed's cover as a background, a
 * half-transparent black layer over it, and a RelateContentFragment placed below a 44dp bar plus
 * the status bar. The view tree is built and cached on the first onCreateView, which also
 * subscribes to "detailCurrentFeedChanged" events through LiveMirror. Each event, or a direct
 * setFeedModel call, sets the cover and passes the feed on to the child fragment. onCreateView
 * must run before setFeedModel, because both lateinit views are assigned there.
 */
package com.albevo.player.main.feed.detail.fragment.relate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import android.widget.ImageView
import app.color.dpToPxInt
import app.feedmodel.FeedActionListener
import app.feedmodel.FeedModelListener
import app.feedmodel.PlayerStateListener
import app.util4.ScreenUtils
import com.albevo.fm.R
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.uicore.BaseFragment
import com.albevo.player.v2.utils.glide.GlideImageHelper
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.toolkits.android.shape.Shape.ShapeBuilder
import com.lanrenex.ui.app.mvp.MvpPresenter

class FeedRelateFragment : BaseFragment(), FeedActionListener, FeedModelListener,
    PlayerStateListener {

    /**
     * Assigned only in addBackgroundViews; setFeedModel throws if it runs before the view has been
     * built.
     */
    private lateinit var bgImage: ImageView
    private var currentFeedModel: FeedItemWrapper? = null

    /**
     * Cached root, so a later onCreateView returns the same tree rather than building a second
     * background and content fragment.
     */
    private var rootView: View? = null

    private fun addBackgroundViews(container: FrameLayout) {
        bgImage = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
            )
        }
        container.addView(bgImage)

        val filterView = View(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
            )
        }
        container.addView(filterView)

        // 0x80000000 is ARGB black at about 50% alpha and dims the cover behind it; toInt is
        // needed because the literal is larger than Int.MAX_VALUE and is read as a Long.
        filterView.background = ShapeBuilder(0)
            .setColor(0x80000000.toInt())
            .build()
    }

    private lateinit var contentFragment: RelateContentFragment
    private fun addContentFragment(container: FrameLayout) {

        val containerView = FrameLayout(container.context)
        containerView.id = View.generateViewId()
        containerView.layoutParams = FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
        ).apply {
            // Keeps the content clear of a 44dp top area plus the status bar; the background still
            // fills the whole frame.
            topMargin = dpToPxInt(44f) + ScreenUtils.getSystemStatusBarHeight()
        }
        container.addView(containerView)

        contentFragment = RelateContentFragment()
        // The transaction is committed at once, so contentFragment is attached before onCreateView
        // returns. Allowing state loss avoids an exception if state is already saved.
        childFragmentManager.beginTransaction().add(containerView.id, contentFragment)
            .commitNowAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        if (rootView == null) {
            context?.let {
                val httpView = FrameLayout(it)
                addBackgroundViews(httpView)
                addContentFragment(httpView)
                rootView = httpView
            }

            // Registered only inside the first-build branch, so re-creating the view adds no
            // second observer.
            LiveMirror.getInstance()
                .observe(this, "detailCurrentFeedChanged", FeedItemWrapper::class.java){
                    onDetailFeedChanged(it)
                }
        }

        return rootView
    }

    override fun setFeedModel(feedModelExtra: FeedItemWrapper) {
        // Equal models are ignored, so the same feed is not loaded twice.
        if (currentFeedModel == feedModelExtra) {
            return
        }
        currentFeedModel = feedModelExtra

        feedModelExtra?.apply {
            GlideImageHelper.loadWithPlaceholderId(bgImage, feedModel.feedCover, R.drawable.bg_99_yuanjiao)
        }

        contentFragment.setFeedModel(feedModelExtra)
    }

    private fun onDetailFeedChanged(feed:FeedItemWrapper){
        setFeedModel(feed)
    }

    override fun onSelectChanged(select: Boolean) {
    }

    override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf()
    }
}
