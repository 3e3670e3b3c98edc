/*
 * Shows a profile works screen as a ViewPager with two child pages, linked to a ProfileWorksTab.
 * The factory arguments pick the pages: newOtherInstance sets KEY_OTHER, which gives a
 * ProfileFeedFragment plus a GalleryWorksFragment for the given uid. Any other factory gives a
 * ProfileDetailSubFragment plus a default GalleryWorksFragment. createContentView builds the pages
 * and the pager, and onVisibilityChanged later passes visibility on to whichever page is current.
 */
package com.albevo.player.main.gallery.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.albevo.fm.R
import com.albevo.player.main.gallery.ui.widget.ProfileWorksTab
import com.albevo.player.mine.profile.business.model.MenuModel
import com.albevo.player.mine.profile.ui.adapter.ProfilePagerAdapter
import com.albevo.player.mine.profile.ui.fragment.ProfileFeedFragment
import com.albevo.player.mine.profile.ui.fragment.ProfileDetailSubFragment
import com.albevo.player.v2.uicore.BaseStateFragment
import com.lanrenex.ui.app.mvp.MvpPresenter

class ProfileWorksFragment : BaseStateFragment() {

    companion object {

        const val KEY_MODEL = "menuModel"

        const val KEY_NAME = "userName"
        const val KEY_UID = "uid"
        const val KEY_PLAY = "isAutoPlay"
        const val KEY_OTHER = "other"

        /**
         * No arguments are set, so every read in createContentView gets null and the owner branch
         * runs with a null menu model.
         */
        fun newInstance(): ProfileWorksFragment {
            return ProfileWorksFragment()
        }

        /**
         * KEY_OTHER is left unset here, so this still takes the owner branch.
         */
        fun newInstanceWithMenu(menuModel: MenuModel?): ProfileWorksFragment {
            return ProfileWorksFragment().also { fragment ->
                fragment.arguments = Bundle().also {
                    it.putParcelable(KEY_MODEL, menuModel)
                }
            }
        }

        fun newOtherInstance(
            menuModel: MenuModel?,
            userName: String,
            uid: String,
            isAutoPlay: Boolean
        ): ProfileWorksFragment {
            return ProfileWorksFragment().also {
                it.arguments = Bundle().also { bundle ->
                    bundle.putParcelable(KEY_MODEL, menuModel)
                    bundle.putString(KEY_NAME, userName)
                    bundle.putString(KEY_UID, uid)
                    bundle.putBoolean(KEY_PLAY, isAutoPlay)
                    bundle.putBoolean(KEY_OTHER, true)
                }
            }
        }
    }

    private lateinit var vp: ViewPager
    /**
     * This list is filled once in createContentView. Its order sets the pager indices and has to
     * line up with tab.getTitles().
     */
    private val subFragments = ArrayList<Fragment>()
    private lateinit var tab: ProfileWorksTab

    override fun createPresenters(): Array<MvpPresenter>? {
        return null
    }

    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        // An empty list means createContentView has not run yet, so vp is still uninitialized and
        // reading it would throw.
        if (subFragments.isEmpty()) {
            return
        }
        val fragment = subFragments[vp.currentItem]
        if (fragment is BaseStateFragment) {
            // Only the current page is told, and only after it reports itself ready.
            if (fragment.isPageReady()) {
                fragment.onVisibilityChanged(true)
            }
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_profile_works, container, false)

        tab = rootView.findViewById(R.id.tab)!!

        val menuModel = arguments?.getParcelable<MenuModel>(KEY_MODEL)
        val userName = arguments?.getString(KEY_NAME)
        val uid = arguments?.getString(KEY_UID)
        // When there are no arguments this is null, and it falls back to false when the feed page
        // is created.
        val isAutoPlay = arguments?.getBoolean(KEY_PLAY)

        // getBoolean returns false for a missing key, so only newOtherInstance reaches this
        // branch.
        if (arguments?.getBoolean(KEY_OTHER) == true) {
            subFragments.add(
                ProfileFeedFragment.newInstance(
                    userName,
                    uid,
                    menuModel?.id,
                    isAutoPlay ?: false
                )
            )
            subFragments.add(GalleryWorksFragment.newInstance(uid))
        } else {
            subFragments.add(ProfileDetailSubFragment.newInstance(menuModel))
            subFragments.add(GalleryWorksFragment.create())
        }

        // The adapter is attached only after subFragments is complete, because it is handed the
        // finished list.
        vp = rootView.findViewById(R.id.view_pager)!!
        vp.adapter = ProfilePagerAdapter(
            childFragmentManager,
            subFragments,
            tab.getTitles()
        )

        tab.setupWithViewPager(vp)
        tab.visibility = View.VISIBLE

        // refresh complete
        setState(64)
        return rootView
    }

    override fun showLoadingOnFirstLoad(): Boolean {
        return false
    }
}
