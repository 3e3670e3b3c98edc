/*
 * Wraps a SearchResultFragment3 in a full-size FrameLayout built in code and adds it as a child
 * fragment. newInstance stores string arguments under fixed keys. createContentView reads them
 * back, forwards them to the child and registers this container as the child's recommend view.
 * Follow changes reported by the child switch this container's state, and visibility changes make
 * the child reload.
 */
package com.albevo.player.main.search.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.albevo.fm.R
import com.albevo.player.v2.uicore.BaseStateFragment
import com.lanrenex.ui.app.mvp.MvpPresenter
import model2.MusicPage
import ui.contract.FollowListener

class SearchRecommendContainerFragment : BaseStateFragment(), FollowListener {
    /**
     * Assigned only in createContentView, and only when arguments are present; onVisibilityChanged
     * reads it.
     */
    private lateinit var searchRecommendFragment: SearchResultFragment3
    override fun createPresenters(): Array<MvpPresenter?> {
        return emptyArray()
    }

    override fun onFollowChanged(data: MusicPage?, isFresh: Boolean) {
        // Any follow change switches this container to state 64, whatever the page data or isFresh
        // flag.
        showState(64)
    }

    override fun createContentView(inflater: LayoutInflater,
                            container: ViewGroup?,
                            savedInstanceState: Bundle?): View {
        val frameLayout = FrameLayout(requireContext())
        frameLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        // The child transaction below adds into this same id, so the two must match.
        frameLayout.id = R.id.new_user_task_reward_fragment_container
        frameLayout.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT)
        val arguments = arguments
        if (arguments != null) {
            // These keys must match those written by newInstance; the value under "from" comes
            // from its form parameter.
            searchRecommendFragment = SearchResultFragment3.newInstance(
                arguments.getString("title"),
                arguments.getString("channel"),
                arguments.getString("keyWord"),
                arguments.getString("keyWordSource"),
                arguments.getString("from"))
            // Registering this container lets the child report follow changes back through
            // onFollowChanged.
            searchRecommendFragment.setRecommendView(this)
            val fragmentManager = childFragmentManager
            // commit schedules the add instead of running it at once, so it completes after the
            // frame layout has been returned.
            fragmentManager.beginTransaction()
                .add(R.id.new_user_task_reward_fragment_container, searchRecommendFragment)
                .commit()
        }
        return frameLayout
    }

    override fun onVisibilityChanged(visibility: Boolean) {
        // The visibility flag is ignored, so both showing and hiding the container make the child
        // reload.
        searchRecommendFragment.reloadData()
    }

    companion object {
        @JvmStatic
        fun newInstance(title: String?,
                        channel: String?,
                        keyWord: String?,
                        keyWordSource: String?,
                        form: String?): SearchRecommendContainerFragment {
            val fragment = SearchRecommendContainerFragment()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("channel", channel)
            bundle.putString("keyWord", keyWord)
            bundle.putString("keyWordSource", keyWordSource)
            // Stored under "from", the key that createContentView reads.
            bundle.putString("from", form)
            fragment.arguments = bundle
            return fragment
        }
    }
}
