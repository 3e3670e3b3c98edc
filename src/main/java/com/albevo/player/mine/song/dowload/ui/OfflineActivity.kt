/*
 * Shows two tabs, a local music list and an offline songs list, paged in a ViewPager and linked to
 * a RecyclerTabLayout. onCreate binds the views and the back button, then setupViewPager builds
 * parallel title and fragment lists, attaches the adapter and tab strip, and registers a listener
 * that sends a tracking event with the selected tab's title. The starting tab comes from the
 * KEY_INDEX string extra.
 */
package com.albevo.player.mine.song.dowload.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import util.StringUtils
import com.albevo.fm.R
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.publishv2.adapter.FragmentListAdapter
import com.albevo.player.v2.uicore.BaseActivity
import com.albevo.player.widget.RecyclerTabLayout
import com.lanrenex.ui.app.mvp.MvpPresenter
import app.color.ResourceUtils
import androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener as SimplePageChangeListener
import router.Route

/**
 * 本地音乐
 */
@Route(locations = ["/offline"])
class OfflineActivity : BaseActivity() {

    companion object {
        /**
         * Read as a string extra: "0" opens the first tab and "1" the second.
         */
        const val KEY_INDEX = "index"
    }

    private lateinit var viewPager: ViewPager
    private lateinit var magicIndicator: RecyclerTabLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offline)
        viewPager = findViewById(R.id.viewPager)!!
        magicIndicator = findViewById(R.id.magicIndicator)!!
        findViewById<View>(R.id.back)!!.setOnClickListener {
            finish()
        }
        setupViewPager()
    }

    private fun setupViewPager() {
        val titles = arrayListOf<String>()
        val fragments = arrayListOf<Fragment>()
        titles.add(getString(R.string.offline_tab_title1))
        titles.add(getString(R.string.offline_tab_title2))
        // titles and fragments must keep the same length and order, because onPageSelected looks
        // up titles by page position.
        fragments.add(LocalMusicFragment.newInstanceWithForm(-1L, "offline"))
        fragments.add(OfflineSongsFragment())
        viewPager.adapter = FragmentListAdapter(fragments, titles, supportFragmentManager)
        magicIndicator.setUpWithViewPager(viewPager)
        viewPager.addOnPageChangeListener(object : SimplePageChangeListener() {
            override fun onPageSelected(position: Int) {
                //页面埋点
                TrackHelper.trackPageElement(
                    titles[position],
                    ResourceUtils.getString(R.string.track_page_title_offline), ""
                )
            }
        })

        val index = intent.getStringExtra(KEY_INDEX)
        val defaultPosition = 1
        // A missing or empty extra gives 1, the second tab; otherwise the text is parsed with 1
        // passed as the fallback.
        val position =
            if (StringUtils.isEmpty(index)) defaultPosition else StringUtils.parseInt(index, defaultPosition)
        // Values outside 0..1, such as "5", are ignored and the pager keeps its initial page.
        if (position in 0..1) {
            viewPager.currentItem = position
        }
    }

    override fun createPresenters(): Array<MvpPresenter> {
        return emptyArray()
    }
}
