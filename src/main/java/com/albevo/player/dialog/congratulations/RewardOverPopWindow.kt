/*
 * Shows a coin reward result popup over a dark mask. The static show method creates the popup,
 * loads the congratulations model on a worker, then binds the model, runs the optional callback
 * and shows the popup. When the content view is ready, it wires the close icon and up to two
 * buttons from the model. Each button records a click and opens its link. bindData must run before
 * the content view is ready, or the popup dismisses itself.
 */
package com.albevo.player.dialog.congratulations

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.navigation.UrlRouter
import app.util4.ScreenUtils
import com.albevo.fm.R
import com.albevo.player.dialog.taskv2.TaskBasePopup
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.business.h5.model.CongratulationsModel
import com.albevo.player.v2.business.h5.model.DoubleButtonModel
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.modules.task.helper.TaskHelper
import com.lanrenex.base.worker.WorkPoolAgent
import com.lanrenex.domain.DomainFacade
import com.lanrenex.toolkits.android.shape.ShapeBuilder

/**
 * 金币奖励结算弹窗
 */
class RewardOverPopWindow(activity: FragmentActivity) : TaskBasePopup(activity) {

    companion object {
        const val TAG = "RewardOverPopWindow"

        /**
         * 异步显示弹窗
         */
        @JvmStatic
        @JvmOverloads
        fun show(
            activity: FragmentActivity,
            workPoolAgent: WorkPoolAgent? = null,
            showCallback: ((RewardOverPopWindow) -> Unit)? = null,
        ) {
            // The popup is built first so that its own worker can serve when no worker agent is
            // passed in.
            val popWindow = RewardOverPopWindow(activity)

            (workPoolAgent ?: popWindow.worker)
                .task { fetchCoinModel() }
                .result { onModelLoaded(popWindow, showCallback, it) }
                .error { onLoadError(it) }
                .apply()
        }

        /**
         * Runs in the worker's task step with the same fixed arguments on every call.
         */
        private fun fetchCoinModel() =
            DomainFacade.getInstance().business().h5Business().getCongratulations("replace", "coin", null, null)

        /**
         * The model is bound before show, and the callback runs between them so the caller can
         * adjust the popup before it appears.
         */
        private fun onModelLoaded(
            popWindow: RewardOverPopWindow,
            showCallback: ((RewardOverPopWindow) -> Unit)?,
            model: CongratulationsModel,
        ) {
            popWindow.bindData(model)
            showCallback?.invoke(popWindow)
            popWindow.show()
        }

        /**
         * On any load error the popup created in show is never bound or shown.
         */
        private fun onLoadError(error: Throwable): Boolean {
            return false
        }
    }

    /**
     * Assigned in onContentViewReady and returned as the anchor, so it stays null until then.
     */
    var clContent: View? = null
    var data: CongratulationsModel? = null
    /**
     * Built in init with the popup's own worker.
     */
    var taskCommonLogics: TaskHelper

    init {
        setLayoutIds(R.layout.pop_congratulations_reward_v2_black, RelativeLayout.LayoutParams.MATCH_PARENT)
        setMaskColor(Color.parseColor("#CC000000"))
        taskCommonLogics = TaskHelper(worker)
    }

    /**
     * The same listener setup serves both buttons. Text goes on tvButton and the click goes on
     * clickView, and both are made visible only when a button model exists.
     */
    private fun bindButton(clickView: View, tvButton: TextView, buttonModel: DoubleButtonModel.ButtonModel) {
        tvButton.text = buttonModel.txt
        tvButton.isVisible = true
        clickView.isVisible = true
        clickView.setOnClickListener {
            onButtonClick(buttonModel, it)
        }
    }

    private fun onButtonClick(buttonModel: DoubleButtonModel.ButtonModel, v: View?) {
        trackClick(buttonModel.txt)
        UrlRouter.open(activity, buttonModel.buttonLink)
    }

    /**
     * Does nothing when no model is bound. For businessType "coin", the page element label becomes
     * "coin_" followed by the reward text resource.
     */
    private fun trackClick(elementName: String?) {
        data?.let { model ->
            TrackHelper.trackPageElement(
                elementName.orEmpty(),
                AppContext2.getContext().resources.getString(R.string.h5_taskv2_online_over_page_title),
                "${model.businessType}_${AppContext2.getContext().getString(R.string.h5_taskv2_congratulations_reward_text)}"
            )
        }
    }

    override fun onContentViewReady(mMenuView: View) {
        super.onContentViewReady(mMenuView)
        clContent = mMenuView.findViewById(R.id.clContent)
        (mMenuView.findViewById<View>(R.id.ll_n_power)).background =
            ShapeBuilder.Builder(0).solidColor(Color.parseColor("#fff9ce07")).corners(ScreenUtils.dpToPx(21f)).build()
        // The result is Unit when a model is bound and null otherwise. The Unit at the end keeps
        // it non-null even when doubleButtonModel or both buttons are null.
        val isSetViewDataValid = data?.let { model ->
            mMenuView.findViewById<ImageView>(R.id.iv_close_top).setOnClickListener { onCloseClick(it) }
            model.doubleButtonModel?.let {
                it.button1?.let { buttonModel1 ->
                    bindButton(
                        mMenuView.findViewById(R.id.ll_n_power),
                        mMenuView.findViewById(R.id.tv_n_power),
                        buttonModel1
                    )
                }
                // The second button uses tv_button2 both as the click target and as the text view.
                it.button2?.let { buttonModel2 ->
                    bindButton(
                        mMenuView.findViewById(R.id.tv_button2),
                        mMenuView.findViewById(R.id.tv_button2),
                        buttonModel2
                    )
                }
            }
            Unit
        }
        if (isSetViewDataValid == null) {
            dismiss()
        }
    }

    /**
     * The popup dismisses before tracking, and trackClick still reads data because dismiss does
     * not clear it.
     */
    private fun onCloseClick(v: View?) {
        dismiss()
        trackClick(AppContext2.getContext().getString(R.string.track_element_h5_taskv2_congratulations_close))
    }

    override fun onShowAt(view: View) {
        super.onShowAt(view)
        // Places the popup at offset 0,0 of the anchor's window with no gravity.
        showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
    }

    override fun getAnchorView(): View? {
        return clContent
    }

    fun bindData(data: CongratulationsModel) {
        this.data = data
    }
}
