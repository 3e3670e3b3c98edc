/*
 * Hosts the publish entry screen: a ViewPager of fragments linked to a RecyclerTabLayout, with one
 * page per tab in a locally cached PublishConfigModel. onCreate wires the views, registers
 * LiveMirror observers that close the screen, asks PublishDraftPresenter to load drafts and builds
 * tabs from the cached config without toasts. The view callbacks onConfigLoaded and onError save
 * fresh config or report failure, and they rebuild or close the screen only while no tabs exist
 * yet. The titles and fragments lists are shared by loadPublishConfig, initTabs and these
 * callbacks, and they stay index-aligned with the config's tabs.
 */
package com.albevo.player.v2.ui.publishv2.entrance

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import res.ResUtils as AppResources
import app.navigation.UrlRouter
import app.player.exceptions.ApiException
import com.albevo.fm.R
import com.albevo.player.ColorRingUtils
import com.albevo.player.soloader.SoLoader
import com.albevo.player.v2.business.publish.model.PublishWorkResult
import com.albevo.player.v2.business.publish.model.ShareTopicInfo
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.modules.task.v3.helper.ToastHelper
import com.albevo.player.v2.ui.publish.helper.PublishHelper
import com.albevo.player.v2.ui.publishv2.adapter.FragmentListAdapter
import com.albevo.player.v2.ui.publishv2.model.PublishConfigModel
import com.albevo.player.v2.ui.publishv2.presenter.PublishDraftPresenter
import com.albevo.player.v2.ui.publishv2.presenter.PublishEntranceView
import com.albevo.player.v2.ui.publishv2.v4.HighQualityWork
import com.albevo.player.v2.uicore.BaseActivity
import com.albevo.player.widget.RecyclerTabLayout
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.ui.app.mvp.MvpPresenter
import com.lanrenex.widgets.titlebar.TitleBar
import java.util.ArrayList
import java.util.HashMap
import util.StringUtils

class PublishEntranceActivity : BaseActivity(), PublishEntranceView {

    private lateinit var vPager: ViewPager
    private lateinit var titleBar: TitleBar
    /**
     * Assigned only in loadPublishConfig after the tabs are found non-empty, and before initTabs
     * installs the tab listeners that read it.
     */
    private lateinit var publishConfigModel: PublishConfigModel
    private lateinit var recyclerTabLayout: RecyclerTabLayout
    private lateinit var tvQualityWork: TextView
    /**
     * Parallel to fragments: each config tab adds exactly one title and one fragment, so position
     * i in either list means tab i of publishConfigModel.
     */
    private val titles: MutableList<String> = ArrayList()
    private val fragments: MutableList<Fragment> = ArrayList()

    /**
     * Hides the soft keyboard on ACTION_DOWN when an EditText has focus and the touch falls
     * outside it, and always passes the event on to super so the touch still reaches its target.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isTouchOutsideEditText(v, ev)) {
                val imm =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                // v is non-null here because isTouchOutsideEditText returns true only when v is an
                // EditText.
                imm.hideSoftInputFromWindow(v!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publish_entrance)
        vPager = findViewById(R.id.pager)
        recyclerTabLayout = findViewById(R.id.tabLayout)

        tvQualityWork = findViewById(R.id.tvQualityWork)
        tvQualityWork.text =
            getString(R.string.high_quality_work_title, HighQualityWork.instance.workTitle)
        tvQualityWork.setOnClickListener {
            UrlRouter.open(this, HighQualityWork.instance.workLink)

            val map = HashMap<String, Any>()
            val pageTitle = getString(R.string.track_publish_page_title)
            map["page_title"] = pageTitle
            TrackHelper.trackElementWithParams(
                getString(R.string.track_element_quality_work),
                map
            )
        }

        titleBar = findViewById(R.id.titleBar)
        titleBar.setBacker {
            finish()
        }

        val bundle = intent
            .getBundleExtra(KEY_BUNDLE)

        // The as? cast yields null when the extra is absent or of another type, and only a topic
        // with a non-empty h5Callback closes this screen on a published work.
        val topicInfo = (bundle?.getSerializable("upload_opus") as? ShareTopicInfo)
        if (topicInfo != null && StringUtils.isNotEmpty(topicInfo.h5Callback)) {
            LiveMirror.getInstance().observe(this, "publish_work_success", PublishWorkResult::class.java) {
                finish()
            }
        }

        // Any "new_user_publish" event closes the screen, and the observer is bound to this
        // activity's lifecycle.
        LiveMirror.getInstance().observe(this, "new_user_publish", Boolean::class.java) {
            finish()
        }

        findPresenter(PublishDraftPresenter::class.java).loadDraftList()

        TrackHelper.trackPageElement(
            getString(R.string.track_publish_element_local_publish),
            getString(R.string.track_publish_page_title),
            ""
        )

        // false means a missing or empty cached config silently leaves the pager empty, so
        // onConfigLoaded can still build the tabs later.
        loadPublishConfig(false)
        SoLoader.loadSos(this, intArrayOf(1))
    }

    /**
     * 判断点击位置是否在输入框之外
     *
     * @param v     当前获得焦点的view
     * @param event 事件
     * @return boolean 焦点是输入框且点击在其外部时返回true
     */
    private fun isTouchOutsideEditText(v: View?, event: MotionEvent): Boolean {
        // Takes the bounds from getLocationInWindow and uses strict comparisons, so a touch
        // exactly on an edge counts as outside. Example: with left 20, top 100, width 200 and
        // height 50, the bounds are 20..220 and 100..150, and a touch at (230, 120) returns true.
        return if (v is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        } else {
            false
        }
    }

    /**
     * 读取本地发布配置并生成标签页；配置为空时按需提示并关闭页面
     */
    private fun loadPublishConfig(showToast: Boolean) {
        // Without a cached config, the toast and finish happen only when showToast is true;
        // otherwise the method just returns.
        val publishConfigModel = PublishHelper.getLocalConfig() ?: run {
            if (showToast) {
                ToastHelper.showToast(this@PublishEntranceActivity, AppResources.getStringRes(R.string.local_config_error))
                finish()
            }
            return
        }
        if (publishConfigModel.tabs().isNullOrEmpty()) {
            if (showToast) {
                ToastHelper.showToast(this@PublishEntranceActivity, AppResources.getStringRes(R.string.local_config_error))
                finish()
            }
            return
        }
        // 重新生成标题和页面
        titles.clear()
        fragments.clear()
        this@PublishEntranceActivity.publishConfigModel = publishConfigModel
        var selectIndex = 0
        // Each tab type adds one title and one fragment. Types other than FOLLOW_SING and
        // CREATE_CONTENT get a blank Fragment placeholder, because tapping those tabs opens
        // item.link() instead. When several tabs are default-selected the last one wins, and when
        // none is, index 0 is used.
        for (index in 0..publishConfigModel.tabs()!!.size.minus(1)) {
            publishConfigModel.tabs()!![index].apply {
                if (StringUtils.isEqual(type(), FOLLOW_SING)) {
                    titles.add(title())
                    fragments.add(FollowSingEntranceFragment())
                } else if (StringUtils.isEqual(type(), CREATE_CONTENT)) {
                    titles.add(title())
                    // 创作工具
                    val fragment = PublishToolsFragment()
                    // The creation-tools page receives the same bundle this activity got under
                    // KEY_BUNDLE.
                    fragment.arguments = intent.getBundleExtra(KEY_BUNDLE)
                    fragments.add(fragment)
                } else {
                    titles.add(title())
                    fragments.add(Fragment())
                }
                if (isDefaultSelected()) {
                    selectIndex = index
                }
            }
        }
        initTabs(selectIndex)
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    private fun initTabs(selectedIndex: Int) {
        recyclerTabLayout.setOnTabClickListener(object : RecyclerTabLayout.OnTabClickListener {
            // Returns true for any type other than FOLLOW_SING and CREATE_CONTENT, the same types
            // that onTabClick sends to ColorRingUtils.openColorRing.
            override fun shouldInterceptTabClick(position: Int): Boolean {
                val publishConfigModel = publishConfigModel
                val item = publishConfigModel.tabs()!![position]
                return !StringUtils.isEqual(item.type(), FOLLOW_SING) && !StringUtils.isEqual(
                    item.type(), CREATE_CONTENT)
            }

            override fun onTabClick(old: Int, position: Int, title: String?) {
                val publishConfigModel = publishConfigModel
                val item = publishConfigModel.tabs()!![position]
                TrackHelper.trackPageElement(
                    item.title(),
                    getString(R.string.track_publish_page_title),
                    ""
                )
                if (!StringUtils.isEqual(item.type(), FOLLOW_SING) && !StringUtils.isEqual(
                        item.type(), CREATE_CONTENT)
                ) {
                    ColorRingUtils.openColorRing(this@PublishEntranceActivity, item.link())
                } else {
                    // Only the two page-backed tab types update the title bar to their tab title.
                    titleBar.text = titles[position]
                }
            }
        })
        recyclerTabLayout.setAutoSelectionMode(false)
        val fragmentListAdapter = FragmentListAdapter(fragments, titles, supportFragmentManager)
        vPager.adapter = fragmentListAdapter
        recyclerTabLayout.setUpWithViewPager(vPager)
        // The selection is set after the adapter and the tab layout are attached to the pager.
        vPager.currentItem = selectedIndex
        titleBar.text = titles[selectedIndex]
    }

    /**
     * The config is saved every time, but the tabs are built only when none exist yet. With
     * showToast true, a config that is still empty shows a toast and closes the screen, and pages
     * that already exist are not rebuilt from the new data.
     */
    override fun onConfigLoaded(data: PublishConfigModel?) {
        PublishHelper.saveLocalConfig(data)
        if (fragments.size == 0) {
            loadPublishConfig(true)
        }
    }

    /**
     * An ApiException shows its own message, and any other error shows the generic config error.
     * The screen closes only if no tabs were built from the cached config.
     */
    override fun onError(e: Throwable?) {
        if (e is ApiException) {
            ToastHelper.showToast(this, e.message)
        } else {
            ToastHelper.showToast(this, AppResources.getStringRes(R.string.local_config_error))
        }
        if (fragments.size == 0) {
            finish()
        }
    }

    override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf(PublishDraftPresenter(this))
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
    }

    companion object {
        const val CREATE_KEBAB = "create_kebab"
        const val FOLLOW_SING = "follow_sing"
        const val CREATE_CONTENT = "create_content"
        const val KEY_BUNDLE = "bundle"
    }
}
