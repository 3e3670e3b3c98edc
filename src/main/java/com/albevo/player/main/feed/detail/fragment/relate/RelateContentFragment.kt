package com.albevo.player.main.feed.detail.fragment.relate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.feedmodel.FeedModelListener
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.ui.musiclibrary.RelateMusicFragment
import com.albevo.player.v2.uicore.BaseFragment
import com.lanrenex.ui.app.mvp.MvpPresenter

/**
 * The related-music list under the detail page's relate tab: each new feed model replaces the
 * list with the songs related to that model's music.
 */
class RelateContentFragment : BaseFragment(), FeedModelListener {

    private var container: FrameLayout? = null
    private var pending: FeedItemWrapper? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(inflater.context).apply {
            id = View.generateViewId()
            this@RelateContentFragment.container = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pending?.let { setFeedModel(it) }
    }

    override fun onDestroyView() {
        container = null
        super.onDestroyView()
    }

    // Before the view exists the model is kept and shown once the view is made.
    override fun setFeedModel(feedModelExtra: FeedItemWrapper) {
        val view = container
        if (view == null || !isAdded) {
            pending = feedModelExtra
            return
        }
        pending = null
        val feedModel = feedModelExtra.feedModel
        childFragmentManager.beginTransaction()
            .replace(view.id, RelateMusicFragment.newInstance(feedModel.code, feedModel.title))
            .commitNowAllowingStateLoss()
    }

    override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf()
    }
}
