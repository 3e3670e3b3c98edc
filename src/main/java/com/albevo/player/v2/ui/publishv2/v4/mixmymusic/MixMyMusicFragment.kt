/*
 * Shows a dialog with two swipeable tabs, a local music list and a liked music list, each page
 * created with the flag true. Tab titles and pages are paired by index, and each page selection,
 * including the first page 0, is sent to TrackHelper with an element name chosen by position. The
 * dialog also subscribes to the "event_mix_music_local_like" event and closes itself when it
 * arrives. Its content height is a fixed share of the real screen height.
 */
package com.albevo.player.v2.ui.publishv2.v4.mixmymusic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.albevo.fm.R
import com.albevo.player.ui.core.BaseDialogFragment
import com.albevo.player.v2.repository.publish.data.PublishConfigData
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.publishv2.adapter.FragmentListAdapter
import com.albevo.player.v2.ui.publishv2.v4.cutmusic.LikedMusicFragment
import com.albevo.player.v2.ui.publishv2.v4.cutmusic.LocalMusicFragment
import com.albevo.player.widget.RecyclerTabLayout
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.ui.app.mvp.MvpPresenter
import app.util4.ScreenUtils

class MixMyMusicFragment : BaseDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A view supplied by the base class wins; the mix-music layout is inflated here only when
        // that returns null.
        val mView = super.onCreateView(inflater, container, savedInstanceState)
        if (mView != null) {
            return mView
        }
        return inflater.inflate(R.layout.activity_mix_my_music, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The subscription uses this fragment as its owner, and whatever payload arrives, the
        // handler only closes the dialog.
        LiveMirror.getInstance().observe(this, "event_mix_music_local_like", PublishConfigData::class.java
        ) { mixSongEntity: PublishConfigData ->
            onLocalLikeEvent(
                this,
                mixSongEntity
            )
        }

        val viewPager = view.findViewById<ViewPager>(R.id.view_pager)
        val tabLayout = view.findViewById<RecyclerTabLayout>(R.id.tabLayout)

        // Titles and fragments must stay in the same order: index 0 is the local tab and index 1
        // the liked tab, which are the positions trackPageSelected maps to element names.
        val titles = mutableListOf<String>()
        titles.add(getString(R.string.offline_tab_title1))
        titles.add(getString(R.string.choice_cut_songs_my_fav))

        val fragments = arrayListOf<Fragment>()
        fragments.add(LocalMusicFragment.newInstance(true))
        fragments.add(LikedMusicFragment.newInstance(true))

        // The child fragment manager is used because the pages are nested inside this dialog
        // fragment rather than the activity.
        viewPager.adapter = FragmentListAdapter(fragments, titles, childFragmentManager)
        tabLayout.setIndicatorMarginBottom(ScreenUtils.dpToPx(6f))
        tabLayout.setUpWithViewPager(viewPager)
        tabLayout.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                "onPageSelected $position"
                // Forwards to the companion helper, which only logs the selection and does not
                // change pages.
                onTabSelected(this@MixMyMusicFragment, position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        // The opening page is tracked directly here rather than waiting for a selection callback
        // for the page shown first.
        viewPager.currentItem = 0
        trackPageSelected(0)
    }

    private fun trackPageSelected(position: Int) {
        val params = HashMap<String, Any>()
        params["page_title"] =
            getString(R.string.track_element_name_publish_finally_mix_songs_edit_title)
        // Positions other than 0 and 1 send an empty element name instead of failing.
        val element = when (position) {
            0 -> "本地"
            1 -> "喜欢"
            else -> ""
        }
        TrackHelper.trackElementWithParams(element, params)
    }

    companion object {

        private fun onTabSelected(fragment: MixMyMusicFragment, position: Int) {
            fragment.trackPageSelected(position)
        }

        /**
         * The event's payload is not read; receiving it is enough to close the dialog, even after
         * its state has been saved.
         */
        private fun onLocalLikeEvent(fragment: MixMyMusicFragment, mixSongEntity: PublishConfigData) {
            fragment.dismissAllowingStateLoss()
        }

    }

    override fun createPresenters(): Array<MvpPresenter> {
        // An empty array means this dialog runs no presenters of its own.
        return arrayOf()
    }

    override fun isDismissOnTouchOutside(): Boolean {
        return true
    }

    // Screen height scaled by 446/812.
    override fun getContentHeight(): Int {
        // Multiplying before dividing limits integer rounding to one step, so a real height of
        // 1624 px gives 446 * 1624 / 812 = 892 px.
        return 446 * ScreenUtils.getRealHeight(context) / 812
    }
}
