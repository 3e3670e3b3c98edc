/*
 * Builds the last step of the publish flow for one media item: a preview area, a title line and
 * two tabs, Edit and More, each showing its own set of action panels. Taps on the title, the
 * panels, the preview button and the player do not do the work here; each posts a string-keyed
 * event through LiveMirror, mostly carrying this page's index. newInstance packs the item, its
 * index and the page count into arguments, and onViewCreated reads them and then binds views in a
 * fixed order. The host drives playback, progress, video size and page count through the public
 * methods. A guide animation runs once, on the first of several pages.
 */
package com.albevo.player.v2.ui.publishv2.v4

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.util4.ScreenUtils
import app.color.ResourceUtils
import com.airbnb.lottie.LottieAnimationView
import com.albevo.fm.R
import com.albevo.player.base.manager.ab.AbSwitchManager
import com.albevo.player.v2.common.listener.DebouncedClickListener
import com.albevo.player.v2.business.publish.model.PostChannelModel
import com.albevo.player.v2.persistent.sp.PublishSpPersistent
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo
import com.albevo.player.v2.ui.publishv2.v4.widget.PreviewActionCallback
import com.albevo.player.v2.ui.publishv2.v4.widget.PublishFinallyPreview
import com.albevo.player.v2.uicore.BaseFragment
import com.albevo.player.v2.utils.TitleFilter
import com.albevo.player.v2.utils.ViewUtils2
import com.albevo.player.v2.widget.publish.PostTypeViewLayout
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.toolkits.android.persistent.core.PersistentManager
import com.lanrenex.toolkits.android.shape.ShapeBuilder
import com.lanrenex.ui.app.mvp.MvpPresenter
import util.StringUtils

/**
 * Acts as the single OnClickListener for the title, every panel and both tab headers, and onClick
 * dispatches on the view id.
 */
class PublishFinallyFragment : BaseFragment(), View.OnClickListener {
    /**  更多-保存视频   **/
    private lateinit var saveVideoPanel: View

    /**  更多-保存音乐  **/
    private lateinit var saveMusicPanel: View

    /**  更多-换首歌  **/
    private lateinit var changeMusicPanel: View

    /**  编辑-换背景  **/
    private lateinit var changeMusicBgPanel: View

    /**  更多-编辑  **/
    private lateinit var editMusicPanel: View

    /** 编辑-混音  */
    private lateinit var mixSongsPanel: View

    /** 编辑-裁剪音乐  */
    private lateinit var cutMusicPanel2: View

    /** 编辑-换背景  */
    private lateinit var changeMusicBgPanel2: View

    /** 内容编辑框 */
    private lateinit var etContent: TextView
    private lateinit var tvTitle: TextView
    private lateinit var tvEdit: TextView
    private lateinit var tvMore: TextView
    private lateinit var indicatorEdit: View
    private lateinit var indicatorMore: View
    private lateinit var tvRecommendTitleTip: TextView

    /**
     * Position of this page among totalSize pages, sent as the payload of most click events so a
     * receiver can tell which page was tapped.
     */
    private var index = 0

    /** 界面数据  */
    private var editMediaInfo: EditMediaInfo? = null
    /**
     * Stays null until initPreviewView, so every preview method here uses a safe call and does
     * nothing before then.
     */
    private var previewView: PublishFinallyPreview? = null
    private lateinit var postTypeViewLayout: PostTypeViewLayout
    /**
     * Remembered so that setTotalSize can redraw the same tab after the page count changes.
     */
    private var functionSelectedIndex = 0 // 0-编辑, 1-更多
    /**
     * Page count from the arguments: at most 1 enables the extra Edit panels, and more than 1 on
     * page 0 allows the guide animation.
     */
    private var totalSize = 0
    /**
     * Only found and shown for the one-time guide; otherwise it stays null and hideGuideAnimation
     * does nothing to it.
     */
    private var lottieAnim: LottieAnimationView? = null

    /**
     * Runs last in onViewCreated, because switchFunctionTab at its end touches the panels,
     * etContent and tvRecommendTitleTip set up by the earlier init calls.
     */
    private fun bindTabViews(rootView: View) {
        rootView.findViewById<View>(R.id.functionEditLayout).setOnClickListener(this)
        rootView.findViewById<View>(R.id.functionMoreLayout).setOnClickListener(this)
        tvMore = rootView.findViewById(R.id.tvMore)
        tvEdit = rootView.findViewById(R.id.tvEdit)
        tvTitle = rootView.findViewById(R.id.tvTitle)
        postTypeViewLayout = rootView.findViewById(R.id.postTypeViewLayout)
        indicatorEdit = rootView.findViewById(R.id.indicatorEdit)
        indicatorMore = rootView.findViewById(R.id.indicatorMore)
        indicatorEdit.setBackground(
            ShapeBuilder.Builder(0)
                .radius(ScreenUtils.dpToPx(2f))
                .solidColor(ContextCompat.getColor(requireContext(), R.color.color_FFFF2B3D))
                .build()
        )
        indicatorMore.setBackground(
            ShapeBuilder.Builder(0)
                .radius(ScreenUtils.dpToPx(2f))
                .solidColor(ContextCompat.getColor(requireContext(), R.color.color_FFFF2B3D))
                .build()
        )
        // Draws the tab held in functionSelectedIndex, which is 0 (Edit) on first creation.
        switchFunctionTab(functionSelectedIndex)
    }

    /**
     * Returns false when the host activity's intent has no "channels" list or it is empty; the
     * More tab then keeps the title text box in place of the channel picker.
     */
    private fun initPostChannels(): Boolean {
        val postChannels =
            this.activity?.intent?.getParcelableArrayListExtra<PostChannelModel>("channels")
        if (postChannels == null || postChannels.isEmpty()) {
            return false
        }
        val temList = ArrayList<PostChannelModel>()
        // The layout gets clone() copies rather than the objects read from the intent.
        for (i in postChannels) {
            temList.add(i.clone())
        }

        // Data is loaded only while the layout reports itself empty, so later switches to More
        // keep what it already holds; the method still returns true and the picker is shown again.
        if (this.postTypeViewLayout.isEmpty) {
            this.postTypeViewLayout.setDatas(temList)
        }
        return true
    }

    /**
     * Keys must match those written by newInstance; if there are no arguments, index and totalSize
     * stay 0 and editMediaInfo stays null.
     */
    private fun readArguments() {
        val arguments = arguments
        if (arguments != null) {
            index = arguments.getInt("index", 0)
            editMediaInfo = arguments.getParcelable("key")
            totalSize = arguments.getInt("totalSize", 0)
        }
    }

    /**
     * Finds, registers and styles the eight action panels; which ones show is decided later by
     * switchFunctionTab.
     */
    private fun initMusicPanels(rootView: View) {
        changeMusicBgPanel = rootView.findViewById(R.id.changeMusicBgPanel)
        saveMusicPanel = rootView.findViewById(R.id.saveMusicPanel)
        saveVideoPanel = rootView.findViewById(R.id.saveVideoPanel)
        changeMusicPanel = rootView.findViewById(R.id.changeMusicPanel)
        editMusicPanel = rootView.findViewById(R.id.editMusicPanel)
        mixSongsPanel = rootView.findViewById(R.id.mixSongsPanel)
        cutMusicPanel2 = rootView.findViewById(R.id.cutMusicPanel2)
        changeMusicBgPanel2 = rootView.findViewById(R.id.changeMusicBgPanel2)
        changeMusicBgPanel.setOnClickListener(this)
        changeMusicPanel.setOnClickListener(this)
        editMusicPanel.setOnClickListener(this)
        saveVideoPanel.setOnClickListener(this)
        saveMusicPanel.setOnClickListener(this)
        cutMusicPanel2.setOnClickListener(this)
        mixSongsPanel.setOnClickListener(this)
        changeMusicBgPanel2.setOnClickListener(this)
        changeMusicBgPanel.setBackground(
            ShapeBuilder.Builder(0)
                .radius(ScreenUtils.dpToPx(6f))
                .solidColor(ContextCompat.getColor(requireContext(), R.color.ky_color_FFFFFFFF))
                .build()
        )
        saveMusicPanel.setBackground(
            ShapeBuilder.Builder(0)
                .radius(ScreenUtils.dpToPx(6f))
                .solidColor(ContextCompat.getColor(requireContext(), R.color.ky_color_FFFFFFFF))
                .build()
        )
        saveVideoPanel.setBackground(
            ShapeBuilder.Builder(0)
                .radius(ScreenUtils.dpToPx(6f))
                .solidColor(ContextCompat.getColor(requireContext(), R.color.ky_color_FFFFFFFF))
                .build()
        )
        changeMusicPanel.setBackground(
            ShapeBuilder.Builder(0)
                .radius(ScreenUtils.dpToPx(6f))
                .solidColor(ContextCompat.getColor(requireContext(), R.color.ky_color_FFFFFFFF))
                .build()
        )
        editMusicPanel.setBackground(
            ShapeBuilder.Builder(0)
                .radius(ScreenUtils.dpToPx(6f))
                .solidColor(ContextCompat.getColor(requireContext(), R.color.ky_color_FFFFFFFF))
                .build()
        )
        cutMusicPanel2.setBackground(
            ShapeBuilder.Builder(0)
                .radius(ScreenUtils.dpToPx(6f))
                .solidColor(ContextCompat.getColor(requireContext(), R.color.ky_color_FFFFFFFF))
                .build()
        )
        mixSongsPanel.setBackground(
            ShapeBuilder.Builder(0)
                .radius(ScreenUtils.dpToPx(6f))
                .solidColor(ContextCompat.getColor(requireContext(), R.color.ky_color_FFFFFFFF))
                .build()
        )
        changeMusicBgPanel2.setBackground(
            ShapeBuilder.Builder(0)
                .radius(ScreenUtils.dpToPx(6f))
                .solidColor(ContextCompat.getColor(requireContext(), R.color.ky_color_FFFFFFFF))
                .build()
        )
        val tvPriview = rootView.findViewById<TextView>(R.id.preview)
        tvPriview.setBackground(
            ShapeBuilder.Builder(0)
                .radius(ScreenUtils.dpToPx(8f))
                .solidColor(ContextCompat.getColor(requireContext(), R.color.ky_color_FFFFFFFF))
                .build()
        )
        // The preview button posts its own event carrying index; the listener is built with a
        // 1000L interval.
        tvPriview.setOnClickListener(object : DebouncedClickListener(1000L) {
            override fun onIntervalClick() {
                LiveMirror.getInstance()
                    .post<Int?>("publish_finally_click_preview_music", index)
            }
        })
    }

    /**
     * refreshEditContent here needs editMediaInfo already set by readArguments, and etContent
     * assigned on the line above.
     */
    private fun initContentViews(rootView: View) {
        tvRecommendTitleTip = rootView.findViewById(R.id.tvRecommendTitleTip)
        etContent = rootView.findViewById(R.id.etContent)
        etContent.setOnClickListener(this)
        refreshEditContent()
    }

    private fun initPreviewView(rootView: View) {
        previewView = rootView.findViewById(R.id.playLayout)
        // editMediaInfo must come in through the arguments; the !! throws if newInstance was given
        // null or no arguments were set.
        setEditMediaInfo(editMediaInfo!!)
    }

    /**
     * Filters the raw title and, if the result is empty, puts the default hint string into the box
     * as its text.
     */
    fun updateContentText(editMediaInfo: EditMediaInfo) {
        val filterTitle = TitleFilter.filterTitle(context, editMediaInfo.title)
        this.etContent.setText(if (StringUtils.isEmpty(filterTitle)) getString(R.string.publish_finally_work_default_hint) else filterTitle)
    }

    /**
     * Uses lateinit views through switchFunctionTab, so it may only be called after onViewCreated.
     * For example, going from 3 pages to 1 with the switch on shows cut, mix and the second
     * background panel while Edit is selected.
     */
    fun setTotalSize(totalSize: Int) {
        this.totalSize = totalSize
        switchFunctionTab(functionSelectedIndex)
    }

    /**
     * Panel taps only post an event keyed by string with index as payload; the two tab headers
     * instead switch the tab locally and send a tracking event with the page title.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.etContent) {
            LiveMirror.getInstance().post<Int?>("publish_finally_click_title", index)
        } else if (id == R.id.changeMusicPanel) {
            LiveMirror.getInstance().post<Int?>("publish_finally_click_change_music", index)
        } else if (id == R.id.saveVideoPanel) {
            LiveMirror.getInstance().post<Int?>("publish_finally_click_save_video", index)
        } else if (id == R.id.saveMusicPanel) {
            LiveMirror.getInstance().post<Int?>("publish_finally_click_save_music", index)
        } else if (id == R.id.cutMusicPanel2) {
            LiveMirror.getInstance().post<Int?>("publish_finally_click_cut_music", index)
        } else if (id == R.id.editMusicPanel) {
            // The More tab's edit panel posts the same cut-music key as cutMusicPanel2, and both
            // background panels share one key as well.
            LiveMirror.getInstance().post<Int?>("publish_finally_click_cut_music", index)
        } else if (id == R.id.changeMusicBgPanel) {
            LiveMirror.getInstance().post<Int?>("publish_finally_click_change_music_bg", index)
        } else if (id == R.id.mixSongsPanel) {
            LiveMirror.getInstance().post<Int?>("publish_finally_click_mix_songs", index)
        } else if (id == R.id.changeMusicBgPanel2) {
            LiveMirror.getInstance().post<Int?>("publish_finally_click_change_music_bg", index)
        } else if (id == R.id.functionEditLayout) {
            // Stored before switching so a later setTotalSize redraws this same tab.
            functionSelectedIndex = 0
            switchFunctionTab(0)
            val map = HashMap<String, Any>()
            map.put("page_title", getString(R.string.track_page_title_publish_finally))
            TrackHelper.trackElementWithParams(
                getString(R.string.track_element_name_publish_finally_edit),
                map
            )
        } else if (id == R.id.functionMoreLayout) {
            functionSelectedIndex = 1
            switchFunctionTab(1)
            val map = HashMap<String, Any>()
            map.put("page_title", getString(R.string.track_page_title_publish_finally))
            TrackHelper.trackElementWithParams(
                getString(R.string.track_element_name_publish_finally_more),
                map
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Uses the base class view if it returns one, else inflates the layout without attaching
        // it, since the fragment manager attaches it.
        return super.onCreateView(inflater, container, savedInstanceState)
            ?: inflater.inflate(R.layout.publish_finally_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first: the following init calls read editMediaInfo, index and totalSize.
        readArguments()
        val parentLayout = view.findViewById<ConstraintLayout>(R.id.parentLayout)
        ViewUtils2.setRoundCorner(parentLayout, 10f)
        initContentViews(view)
        initPreviewView(view)
        initMusicPanels(view)
        // Kept after the three init calls because the first tab draw relies on views they assign.
        bindTabViews(view)
        // A non-empty recommended title replaces the text set by initContentViews and shows its
        // tip; a later setEditMediaInfo call refreshes the box back to the filtered title.
        val sequence = editMediaInfo?.recommendTitle
        if (StringUtils.isNotEmpty(sequence)) {
            tvRecommendTitleTip.setVisibility(View.VISIBLE)
            etContent.setText(sequence)
        }

        //首次提示动画
        if (this.index == 0 && totalSize > 1) {
            // Only page 0 of two or more pages can show the guide; the stored flag makes it appear
            // once across all launches.
            val persistent = PersistentManager.getInstance().get(
                PublishSpPersistent::class.java
            )
            if (persistent.isPublishSimplyMulTip) {
                //不提示
            } else {
                lottieAnim = view.findViewById<LottieAnimationView?>(R.id.lottieAnim)
                lottieAnim?.setVisibility(View.VISIBLE)
                // 无限循环
                lottieAnim?.setRepeatCount(-1)
                lottieAnim?.setAnimation("publish_edit.json")
                lottieAnim?.playAnimation()
                // After 6000 ms the guide is stopped and hidden and the shared flag is cleared,
                // unless hideGuideAnimation did this earlier.
                lottieAnim?.postDelayed({
                    lottieAnim?.cancelAnimation()
                    lottieAnim?.setVisibility(View.GONE)
                    isAnimation = false
                }, 6000L)
                isAnimation = true
                // The flag is saved when the guide starts, so it is not shown again even if the
                // page closes within the 6 seconds.
                persistent.setPublishSimplyMulTip(true)
            }
        }
    }

    /**
     * Lets the host stop the guide early; it does the same as the delayed task in onViewCreated.
     */
    fun hideGuideAnimation() {
        lottieAnim?.cancelAnimation()
        lottieAnim?.setVisibility(View.GONE)
        isAnimation = false
    }

    /**
     * Can be called again with new data: it resets the preview mode, the callback and the content,
     * then rewrites the title box. It uses etContent, so initContentViews must already have run.
     */
    fun setEditMediaInfo(editMediaInfo: EditMediaInfo) {
        this.editMediaInfo = editMediaInfo
        previewView?.setPreMode(editMediaInfo.type)
        // Each player callback is forwarded as its own event: seek position in ms, the video
        // Surface (possibly null) and a play tap posted as true.
        previewView?.setPreActionListener(object : PreviewActionCallback {
            override fun seek(timeMs: Long) {
                LiveMirror.getInstance().post<Long?>("publish_finally_click_seek", timeMs)
            }

            override fun onSurfaceReady(videoSurface: Surface?) {
                LiveMirror.getInstance().post<Surface?>("publish_finally_Video_Render", videoSurface)
            }

            override fun onPlayClick() {
                LiveMirror.getInstance().post<Boolean?>("publish_finally_click_play", true)
            }
        })
        previewView?.setEditMediaInfo(editMediaInfo)
        // Overwrites any recommended title that onViewCreated put in the box.
        refreshEditContent()
    }

    private fun refreshEditContent() {
        updateContentText(editMediaInfo!!)
    }

    fun pausePreview() {
        previewView?.resetPlayback()
    }

    fun updatePreviewProgress(position: Long, duration: Long) {
        previewView?.updateProgress(position, duration)
    }

    fun resumePreview() {
        previewView?.stopPlayback()
    }

    fun startPreview() {
        previewView?.resumePlayback()
    }

    fun releasePreview() {
        previewView?.resumePlayback()
    }

    /**
     * This page uses no presenters, so an empty array is returned.
     */
    protected override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun setPreviewSize(width: Int, height: Int) {
        previewView?.setVideoSize(width, height)
    }

    /**
     * Reads the lateinit picker, so it is only valid after bindTabViews; the selection is whatever
     * the picker holds, even if the More tab was never opened.
     */
    val selectedChannels: List<PostChannelModel>
        /** UI获取数据  */
        get() = this.postTypeViewLayout.selectedChannels

    /**
     * Null until the preview view is bound or when the preview has no surface.
     */
    val surfaceHolder: Surface?
        get() = previewView?.surfaceHolder

    /**
     * Any index other than 0 is treated as the More tab. INVISIBLE hides a panel but keeps its
     * layout space, while GONE removes it from layout.
     */
    private fun switchFunctionTab(index: Int) {
        if (index == 0) {
            indicatorEdit.setVisibility(View.VISIBLE)
            saveMusicPanel.setVisibility(View.INVISIBLE)
            saveVideoPanel.setVisibility(View.INVISIBLE)
            changeMusicPanel.setVisibility(View.INVISIBLE)
            editMusicPanel.setVisibility(View.INVISIBLE)
            indicatorMore.setVisibility(View.INVISIBLE)
            etContent.setVisibility(View.VISIBLE)
            val recommendTitle = this.editMediaInfo?.getRecommendTitle()
            // The tip shows only when the recommended title is non-null and non-empty; a null
            // editMediaInfo also hides it.
            this.tvRecommendTitleTip.setVisibility(if (recommendTitle == null || recommendTitle.length == 0) View.GONE else View.VISIBLE)
            this.postTypeViewLayout.setVisibility(View.GONE)

            // 单个视频且开关开启时显示裁剪、混音、换背景
            if (totalSize <= 1 && AbSwitchManager.getInstance()
                    .isSwitchOn("publishKebabEnable")
            ) {
                // Example: totalSize 1 (or 0) with the publishKebabEnable switch on shows cut, mix
                // and changeMusicBgPanel2; totalSize 3, or the switch off, shows only
                // changeMusicBgPanel.
                changeMusicBgPanel.setVisibility(View.INVISIBLE)
                cutMusicPanel2.setVisibility(View.VISIBLE)
                mixSongsPanel.setVisibility(View.VISIBLE)
                changeMusicBgPanel2.setVisibility(View.VISIBLE)
            } else {
                // 否则仅显示换背景
                changeMusicBgPanel.setVisibility(View.VISIBLE)
                cutMusicPanel2.setVisibility(View.INVISIBLE)
                mixSongsPanel.setVisibility(View.INVISIBLE)
                changeMusicBgPanel2.setVisibility(View.INVISIBLE)
            }

            tvTitle.setText(ResourceUtils.getStringRes(R.string.publish_finally_work_title))
            // The selected tab label gets the first color and the other label the second; the More
            // branch swaps them.
            tvEdit.setTextColor(Color.parseColor("#333333"))
            tvMore.setTextColor(Color.parseColor("#99333333"))
        } else {
            indicatorEdit.setVisibility(View.INVISIBLE)
            changeMusicBgPanel.setVisibility(View.INVISIBLE)
            cutMusicPanel2.setVisibility(View.INVISIBLE)
            mixSongsPanel.setVisibility(View.INVISIBLE)
            changeMusicBgPanel2.setVisibility(View.INVISIBLE)

            // 显示保存音乐、保存视频、换歌、编辑
            saveMusicPanel.setVisibility(View.VISIBLE)
            saveVideoPanel.setVisibility(View.VISIBLE)
            changeMusicPanel.setVisibility(View.VISIBLE)
            editMusicPanel.setVisibility(View.VISIBLE)
            indicatorMore.setVisibility(View.VISIBLE)

            // The channel list is loaded only when More is selected, not at view creation.
            val ret = initPostChannels()
            // Without channels, etContent, the tip and tvTitle keep whatever state the Edit tab
            // left them in.
            if (ret) {
                etContent.setVisibility(View.INVISIBLE)
                this.tvRecommendTitleTip.setVisibility(View.GONE)
                this.postTypeViewLayout.setVisibility(View.VISIBLE)
                tvTitle.setText(ResourceUtils.getStringRes(R.string.publish_finally_kind))
            }
            tvEdit.setTextColor(Color.parseColor("#99333333"))
            tvMore.setTextColor(Color.parseColor("#333333"))
        }
    }

    /**
     * isAnimation lives in the companion, so one value is shared by every instance of this page.
     */
    companion object {
        /**
         * 动画播放状态
         */
        var isAnimation: Boolean = false

        /**
         * The arguments bundle holds everything the page needs, so the fragment can be rebuilt
         * from it; editMediaInfo may be passed as null, but onViewCreated then fails.
         */
        @JvmStatic
        fun newInstance(
            editMediaInfo: EditMediaInfo?,
            index: Int,
            totalSize: Int
        ): PublishFinallyFragment {
            val bundle = Bundle()
            val fragment = PublishFinallyFragment()
            bundle.putParcelable("key", editMediaInfo)
            bundle.putInt("index", index)
            bundle.putInt("totalSize", totalSize)
            fragment.arguments = bundle
            return fragment
        }
    }
}
