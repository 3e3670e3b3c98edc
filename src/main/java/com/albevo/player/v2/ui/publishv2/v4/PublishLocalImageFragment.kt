/*
 * Hosts a Boxing picker fragment for choosing several local images, plus a drag-sortable strip of
 * the chosen images and a confirm button. In onCreate the picker is attached as a child fragment,
 * given a presenter and a MULTI_IMG config, and registered with the Boxing dispatcher. Every
 * selection change reported by the picker is stored in selectedMediaList and then pushed to the
 * confirm button, the strip and the sliding bottom panel. Edits made in the strip are forwarded
 * back to the picker. When the picker calls Y4, the result intent is returned to the activity with
 * RESULT_OK.
 */
package com.albevo.player.v2.ui.publishv2.v4

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import res.ResUtils
import app.util4.ScreenUtils
import com.bilibili.boxing.c
import com.bilibili.boxing.d
import com.bilibili.boxing.model.config.BoxingConfig
import com.bilibili.boxing.model.entity.BaseMedia
import com.bilibili.boxing_impl.ui.BoxingViewFragment
import com.albevo.fm.R
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.publishv2.boxing.DragSelectImageRecyclerView
import com.albevo.player.v2.uicore.BaseFragment
import com.lanrenex.ui.app.mvp.MvpPresenter
import util.ListUtils

class PublishLocalImageFragment : BaseFragment(), d.a {

    private lateinit var btnConfirm: TextView

    private lateinit var bottomLayout: View
    private lateinit var dragSelectImageRecyclerView: DragSelectImageRecyclerView
    private val h5NeedCallBack: String? = null
    private val topicId: String? = null
    private val bottomAtlas: TextView? = null
    private val bottomNext: TextView? = null
    private val provinceCode: String? = null
    private val cityCode: String? = null
    private val from: String? = null

    /**
     * The latest list from the picker callback, or null before the first callback. Every view
     * update and the confirm click read this list.
     */
    private var selectedMediaList: List<BaseMedia>? = null



    /**
     * A non-empty list gives the picker view 166dp of bottom padding and slides the panel to
     * translationY 0 over 300 ms. An empty list removes the padding and slides the panel back down
     * by 166dp.
     */
    private fun updateBottomLayout(selectedMediaList: List<BaseMedia>) {
        // 更新底部布局
        if (ListUtils.size(selectedMediaList) > 0) {
            mPickerFragment!!.O7()
                .setPadding(0, 0, 0, ScreenUtils.dpToPx(166f))
            bottomLayout.animate().translationY(0f).setDuration(300).start()
        } else {
            mPickerFragment!!.O7().setPadding(0, 0, 0, ScreenUtils.dpToPx(0f))
            bottomLayout.animate().translationY(ScreenUtils.dpToPx(166f).toFloat())
                .setDuration(300).start()
        }
    }

    private fun initViews(view:View) {
        // 初始化视图
        btnConfirm = view.findViewById<TextView>(R.id.btn_confirm)!!
        btnConfirm.setOnClickListener {
            // The click is tracked before the selection is handed over. The button is only enabled
            // when the list is non-empty, so the non-null assertion on selectedMediaList holds for
            // clicks.
            TrackHelper.trackElementClickFull(
                ResUtils.getStringRes(R.string.track_element_local_select1),
                ResUtils.getStringRes(R.string.track_page_title_local_select), "", ""
            )
            mPickerFragment!!.a0(selectedMediaList!!)
        }
        // With no selection yet, this starts the button disabled with a count of 0.
        updateConfirmButton()

        dragSelectImageRecyclerView = view.findViewById<DragSelectImageRecyclerView>(R.id.dragRecyclerView)!!
        dragSelectImageRecyclerView.setDragRecyclerViewListener(object :
            DragSelectImageRecyclerView.DragSelectListener {
            // Reordering and removals in the strip are only forwarded to the picker; any resulting
            // selection change returns through the X7 callback.
            override fun onImagesChanged(medias: List<BaseMedia>) {
                mPickerFragment!!.U7(medias)
            }

            override fun onImageRemoved(media: BaseMedia) {
                mPickerFragment!!.T7(media)
            }
        })
        bottomLayout = view.findViewById<View>(R.id.bottomLayout)!!
        // The panel starts at the same 166dp offset that updateBottomLayout uses for an empty
        // selection.
        bottomLayout.translationY = ScreenUtils.dpToPx(166f).toFloat()
    }

    private fun updateConfirmButton() {
        // Null counts as 0. For example, three images enable the button and format its text with
        // 3.
        btnConfirm.isEnabled = (selectedMediaList?.size ?: 0) > 0
        btnConfirm.text = getString(R.string.publish_edit_select_ok_fmt, ListUtils.size(selectedMediaList))
    }


    override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf()
    }

    /**
     * Marks the intent with tools_type = image, then sets it as the activity result and finishes
     * the activity. The medias argument is not read here.
     */
    override fun Y4(intent: Intent, medias: List<BaseMedia>?) {
        intent.putExtra(
            "tools_type", "image"
        )
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    val boxingConfig: BoxingConfig
        get() = com.bilibili.boxing.model.b.b().a()

    private var mPickerFragment: BoxingViewFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The picker's callback touches dragSelectImageRecyclerView, which is only assigned in
        // initViews. Selection callbacks therefore need to arrive after onViewCreated.
        val pickerFragment = attachBoxingFragment(getSelectedMediaArgs(arguments))
        pickerFragment!!.M5(com.bilibili.boxing.presenter.b(pickerFragment))
        val config = BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
            .G(R.drawable.shape_publish_boxing_unchecked)
            .E(R.drawable.shape_publish_boxing_checked)
            .D(31)
        pickerFragment.S4(config)
        d.a().g(pickerFragment, this)

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view=super.onCreateView(inflater, container, savedInstanceState)
        // The layout is inflated only when the base class returns no view.
        return view ?: inflater.inflate(R.layout.publish_finally_fragment_local_image, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    fun attachBoxingFragment(medias: ArrayList<BaseMedia>?): c? {
        // Looking the fragment up by tag reuses an instance the child FragmentManager already
        // holds, so no second picker is added.
        mPickerFragment = childFragmentManager.findFragmentByTag("com.bilibili.boxing_impl.ui.BoxingViewFragment") as BoxingViewFragment?
        if (mPickerFragment == null) {
            mPickerFragment = (BoxingViewFragment.S7()
                .x7(medias) as BoxingViewFragment)

            // 添加 Fragment 到布局容器
            childFragmentManager
                .beginTransaction()
                .replace(com.igexin.hwp.R.id.content_layout, mPickerFragment!!, "com.bilibili.boxing_impl.ui.BoxingViewFragment")
                .commit()
        }
        // The callback is registered on both paths, so a reused picker also reports to this
        // fragment. selectedMediaList is assigned first because updateConfirmButton reads it.
        mPickerFragment!!.X7 { mediaList ->
            selectedMediaList = mediaList
            updateConfirmButton()
            // 更新列表
            dragSelectImageRecyclerView.setImages(mediaList)
            // 更新底部布局
            updateBottomLayout(mediaList)
        }

        return mPickerFragment
    }

    private fun getSelectedMediaArgs(intent: Bundle?): ArrayList<BaseMedia>? {
        // Requires non-null arguments. Neither factory below stores this key, so the result is
        // null unless a caller adds it.
        return intent!!.getParcelableArrayList("com.bilibili.boxing.Boxing.selected_media")
    }

    companion object {
        private const val TAG = "LocalAudioFragment"
        const val FROM_PUBLISH_ENTRANCE = "publish_entrance"

        private const val REQUEST_PERMISSION_SETTING = 2
        private const val REQUEST_SDCARD_CODE = 3

        /**
         * h5 相关
         * @param topicId 话题id
         * @param h5NeedCallBack 回调id
         */
        fun newInstance(
            topicId: String?,
            h5NeedCallBack: String?,
            cityCode: String?,
            provinceCode: String?
        ): PublishLocalImageFragment {
            val arguments = Bundle()
            arguments.putString("topicId", topicId)
            arguments.putString("h5_callback", h5NeedCallBack)
            arguments.putString("default_city_code", cityCode)
            arguments.putString("default_province_code", provinceCode)

            val dialog = PublishLocalImageFragment()
            dialog.arguments = arguments

            return dialog
        }

        /**
         * h5 相关
         * @param topicId 话题id
         * @param h5NeedCallBack 回调id
         */
        fun newInstanceFromSource(
            topicId: String?,
            h5NeedCallBack: String?,
            cityCode: String?,
            provinceCode: String?,
            from: String?
        ): PublishLocalImageFragment {
            val arguments = Bundle()
            // Same four keys as newInstance, plus the source under "from".
            arguments.putString("from", from)
            arguments.putString("topicId", topicId)
            arguments.putString("h5_callback", h5NeedCallBack)
            arguments.putString("default_city_code", cityCode)
            arguments.putString("default_province_code", provinceCode)

            val dialog = PublishLocalImageFragment()
            dialog.arguments = arguments

            return dialog
        }
    }
}
