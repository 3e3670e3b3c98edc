/*
 * Shows StreamModel items as a three-column grid in a frameless top dialog and reports the tapped
 * item to an optional listener. onCreate sets the style, and onCreateView inflates the layout.
 * onViewCreated wires the grid, its height cap, the close controls and the rounded background.
 * onStart makes the status bar transparent. Picking an item, the close or away control, or a click
 * on the root view all dismiss the dialog with state loss allowed.
 */
package com.albevo.player.main.svideo.ui.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.albevo.fm.R
import com.albevo.player.main.svideo.ui.adapter.VideoStreamAdapter
import com.albevo.player.widget.MaxHeightRecyclerView
import com.lanrenex.toolkits.android.shape.ShapeBuilder
import com.lanrenex.ui.app.mvp.MvpDialog
import com.lanrenex.ui.app.mvp.MvpPresenter
import app.color.ResourceUtils as DensityUtils
import model.StreamModel
import app.util4.ScreenUtils

/**
 * data is shown as given; listener may be null, and then a pick only closes the dialog.
 */
class StreamSearchDialog(
    private val data: ArrayList<StreamModel>,
    private val listener: OnItemSelectListener?
) : MvpDialog() {

    private fun initViews(view: View) {
        val rvContent: MaxHeightRecyclerView = view.findViewById(R.id.rv_content)!!
        // 以下计算为3/4屏幕高度去掉固定的布局高度和状态栏高度
        val dialogHeight = ScreenUtils.getRealHeight(view.context).toFloat() / 4f * 3f
        // Example: a 2400 px real height gives 1800 px. If 78 dp comes to 234 px, 1566 px is left,
        // and a 72 px status bar caps the grid at 1494 px.
        val contentHeight = dialogHeight - DensityUtils.dpToPx(78f)
        rvContent.setMax(contentHeight.toInt() - ScreenUtils.getSystemStatusBarHeight())
        rvContent.layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        rvContent.adapter = VideoStreamAdapter(data, object : VideoStreamAdapter.OnItemClickListener {
            override fun onItemClick(model: StreamModel) {
                // The listener is called before dismissing; if it is null, the callback is skipped
                // but the dialog still closes.
                getListener()?.onItemSelected(model)
                dismissAllowingStateLoss()
            }
        })
        view.findViewById<View>(R.id.tv_close)!!
            .setOnClickListener { onCloseClicked(it) }
        view.findViewById<View>(R.id.iv_away)!!
            .setOnClickListener { onAwayClicked(it) }
        // Clicks that land on the root view itself dismiss too, like the close and away controls.
        view.setOnClickListener { onBackgroundClicked(it) }
        view.findViewById<View>(R.id.background)!!.background =
            ShapeBuilder.Builder(0)
                .solidColor(Color.parseColor("#FFFFFF"))
                .cornerRadii(0f, 0f, DensityUtils.dpToPx(20f), DensityUtils.dpToPx(20f)).build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.NavTopDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_video_stream_mix_search, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, once the dialog and its window exist; touching outside cancels the
        // dialog.
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.statusBarColor = Color.TRANSPARENT
        // The layout extends behind the status bar, and the light-status-bar flag asks for dark
        // icons.
        dialog?.window?.decorView
            ?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    override fun getPresenters(): Array<MvpPresenter>? {
        return null
    }

    /**
     * Always cancelable, so back dismisses it as well.
     */
    override fun isCancelable(): Boolean {
        return true
    }

    fun getData(): ArrayList<StreamModel> {
        return data
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    private fun onCloseClicked(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onAwayClicked(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onBackgroundClicked(view: View) {
        dismissAllowingStateLoss()
    }

    fun getListener(): OnItemSelectListener? {
        return listener
    }

    /**
     * Receives the picked item before the dialog dismisses itself.
     */
    interface OnItemSelectListener {
        fun onItemSelected(model: StreamModel)
    }
}
