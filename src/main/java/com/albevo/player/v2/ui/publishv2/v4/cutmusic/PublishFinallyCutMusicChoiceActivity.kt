/*
 * Lets the user pick a music source from three tabs (local, liked, online extract) and turns the
 * pick into an edit session on PublishCutMusicFinallyActivity. An EditMediaInfo posted on a
 * LiveMirror event is rejected if shorter than 30000, and otherwise goes to
 * CutMusicMixPresenter.checkMediaType, whose verdict comes back through onPublishResult. Result 1
 * opens the next page at once. Result 3 first mixes the audio into a temporary .m4a file, with
 * progress, completion and error callbacks moved to the UI thread and ignored once the activity is
 * finishing. Any running mix is stopped in onDestroy.
 */
package com.albevo.player.v2.ui.publishv2.v4.cutmusic

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.navigation.UrlRouter
import app.util4.ScreenUtils
import com.albevo.fm.R
import com.albevo.player.soloader.SoLoader
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.modules.task.v3.helper.ToastHelper
import com.albevo.player.v2.ui.publish.OnlineExtractFragment
import com.albevo.player.v2.ui.publishv2.adapter.FragmentListAdapter
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo
import com.albevo.player.v2.ui.publishv2.v4.HighQualityWork
import com.albevo.player.v2.ui.publishv2.v4.PublishCutMusicFinallyActivity
import com.albevo.player.v2.ui.publishv2.v4.presenter.CutMusicMixPresenter
import com.albevo.player.v2.uicore.BaseActivity
import com.albevo.player.v2.widget.loading.ProgressView
import com.albevo.player.widget.RecyclerTabLayout
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.toolkits.android.toast.ToastUtils
import com.lanrenex.ui.app.mvp.MvpPresenter
import com.lanrenex.widgets.titlebar.TitleBar
import java.io.File
import router.Route

@Route(locations = ["/extract/cutmusic"])
class PublishFinallyCutMusicChoiceActivity : BaseActivity(), CutMusicView {
    private lateinit var titleBar: TitleBar
    private lateinit var tvQualityWork: TextView
    private lateinit var mProgress: ProgressView
    private val TAG = "PublishFinallyCutMusicChoiceActivity"
    /**
     * These four values start as empty strings, but readIntentExtras overwrites them with
     * getStringExtra results, which are null when an extra is absent.
     */
    private var topicId: String? = ""
    private var h5NeedCallBack: String? = ""
    private var cityCode: String? = ""
    private var provinceCode: String? = ""

    override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf(CutMusicMixPresenter(this))
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cut_music)
        // The observer is registered before the views exist, so onUrlMediaLoaded depends on
        // initViews having run before any event arrives.
        LiveMirror.getInstance().observe(this, "event_publish_finally_cut_music_from_url", EditMediaInfo::class.java) {
            onUrlMediaLoaded(it)
        }
        readIntentExtras()
        initViews()
        SoLoader.loadSos(this, 1)
    }

    override fun onDestroy() {
        // stopMix runs before super.onDestroy, while the presenter is still reachable.
        val presenter = getPresenter(CutMusicMixPresenter::class.java)
        presenter.stopMix()
        super.onDestroy()
    }

    private fun readIntentExtras() {
        topicId = intent.getStringExtra("topicId")
        h5NeedCallBack = intent.getStringExtra("h5_callback")
        cityCode = getIntent().getStringExtra("default_city_code")
        provinceCode = getIntent().getStringExtra("default_province_code")
    }

    private fun initViews() {
        tvQualityWork = findViewById(R.id.tvQualityWork)
        tvQualityWork.text = getString(
            R.string.high_quality_work_title,
            HighQualityWork.workTitle)
        tvQualityWork.setOnClickListener {
            onQualityWorkClicked(it)
        }
        titleBar = findViewById(R.id.titleBar)
        titleBar.setText(getString(R.string.dialog_cut_songs_title))
        titleBar.setBacker { closeActivity() }

        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        val tabLayout = findViewById<RecyclerTabLayout>(R.id.tabLayout)

        // The title order must match the fragment order below and the indices in trackTabSelected:
        // 0 local, 1 liked, 2 from URL.
        val titleList = ArrayList<String>()
        titleList.add(getString(R.string.offline_tab_title1))
        titleList.add(getString(R.string.choice_cut_songs_my_fav))
        titleList.add(getString(R.string.choice_cut_songs_from_url))

        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(LocalMusicFragment.newInstance(false))
        fragmentList.add(LikedMusicFragment.newInstance(false))
        // The intent extras read earlier are passed on only to the online extract tab.
        fragmentList.add(OnlineExtractFragment.newInstance(topicId, h5NeedCallBack, cityCode,
                provinceCode, true))

        viewPager.setAdapter(FragmentListAdapter(fragmentList, titleList, supportFragmentManager))

        tabLayout.run {
            setIndicatorMarginBottom(ScreenUtils.dpToPx(6f))
            setUpWithViewPager(viewPager)
            setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    trackTabSelected(position)
                }

                override fun onPageScrollStateChanged(state: Int) {

                }

            })
        }

        viewPager.setCurrentItem(0)

        // The progress view is created once and kept hidden until showAudioProgress shows it.
        // onCutAudioReady and onMixError hide it again.
        mProgress = ProgressView(this)
        mProgress.attachTo(this)
        mProgress.hide()
    }

    private fun onQualityWorkClicked(v : View) {
        UrlRouter.open(this, HighQualityWork.workLink)
        val map = HashMap<String, Any?>()
        map["page_title"] = getString(R.string.track_publish_page_title)
        TrackHelper.trackElementWithParams(getString(R.string.track_element_quality_work), map)
    }


    private fun onUrlMediaLoaded(editMediaInfo: EditMediaInfo) {
        LiveMirror.getInstance().post("event_publish_finally_cut_music_from_url")
        // The check is strict, so a duration of 29999 is rejected with a toast and 30000 passes on
        // to the presenter.
        if (editMediaInfo.duration.toLong() < 30000L) {
            ToastUtils.showToast(
                this,
                getString(R.string.choice_cut_songs_duration_wrong)
            )
            return
        }
        val presenter = getPresenter(CutMusicMixPresenter::class.java)
        presenter.checkMediaType(editMediaInfo)
    }

    fun createTempAudioPath(): String {
        // The directory is created on demand. Each call returns a new file name built from the
        // current time in milliseconds with an .m4a extension.
        val file = File(externalCacheDir.toString() + "/VideoTmp/" + "cutmusic")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.absolutePath + "/" + System.currentTimeMillis() + ".m4a"
    }

    /**
     * The presenter can call this off the UI thread. Updates are dropped once the activity is
     * finishing, so a view that is going away is never touched.
     */
    override fun onProgress(progress: Int) {
        if (isFinishing) {
            return
        }
        runOnUiThread { showAudioProgress(progress) }
    }

    /**
     * prepareEditMedia receives this activity's launching intent along with the media, and the
     * result becomes the next page's intent.
     */
    fun openFinallyPage(editMediaInfo: EditMediaInfo) {
        val presenter = getPresenter(CutMusicMixPresenter::class.java)
        startActivity(
            PublishCutMusicFinallyActivity.createIntent(
                this,
                presenter.prepareEditMedia(editMediaInfo, intent)
            )
        )
    }

    /**
     * An index outside 0 to 2 leaves the name empty, but the event is still sent.
     */
    fun trackTabSelected(index: Int) {
        var name = ""
        when (index) {
            0 -> name = getString(R.string.offline_tab_title1)
            1 -> name = getString(R.string.choice_cut_songs_my_fav)
            2 -> name = getString(R.string.choice_cut_songs_from_url)
        }
        val map = HashMap<String, Any>()
        map["page_title"] = getString(R.string.choice_cut_songs_paper)
        TrackHelper.trackElementWithParams(name, map)
    }

    override fun onPublishResult(type: Int, editMediaInfo: EditMediaInfo) {
        // Every negative verdict shows the wrong-media toast. 0 and values above 3 match no branch
        // and do nothing.
        when (type) {
            in Int.MIN_VALUE..-1 -> ToastHelper.showToast(
                this,
                getString(R.string.publish_finally_cut_music_wrong_media)
            )
            2 -> ToastHelper.showToast(
                this,
                getString(R.string.publish_finally_cut_music_no_audio)
            )
            1 -> openFinallyPage(editMediaInfo)
            3 -> {
                // Calling onProgress(0) shows the progress view at 0 before the mix starts, so it
                // is visible during the first progress callback.
                onProgress(0)
                val presenter = getPresenter(CutMusicMixPresenter::class.java)
                // Each mix writes to a new temporary file, whose path is later returned through
                // onMediaReady.
                presenter.startMix(editMediaInfo, createTempAudioPath())
            }
        }
    }

    /**
     * The completion callback follows the same finishing check and UI-thread hop as onProgress.
     */
    override fun onMediaReady(path: String, editMediaInfo: EditMediaInfo) {
        if (isFinishing) {
            return
        }
        runOnUiThread { onCutAudioReady(editMediaInfo, path) }
    }

    /**
     * The code and extra values are not shown to the user. Every mix error gives the same
     * wrong-media toast after the progress view is hidden.
     */
    override fun onMixError(code: Int, extra: Int) {
        if (isFinishing) {
            return
        }
        runOnUiThread {
            mProgress.hide()
            ToastHelper.showToast(this, getString(R.string.publish_finally_cut_music_wrong_media))
        }
    }

    private fun showAudioProgress(progress: Int) {
        mProgress.showWithTip(getString(R.string.publish_finally_cut_music_get_audio, progress))
    }

    private fun onCutAudioReady(editMediaInfo: EditMediaInfo, audioFile: String) {
        mProgress.hide()
        // The mixed audio path replaces frontMedia before the next page is opened, so that page
        // works on the extracted audio.
        editMediaInfo.frontMedia = audioFile
        openFinallyPage(editMediaInfo)
    }

    private fun closeActivity() {
        finish()
    }
}
