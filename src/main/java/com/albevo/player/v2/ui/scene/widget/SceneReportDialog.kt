/*
 * Shows a report dialog where the user checks one of four preset reasons or types a custom one,
 * then sends the choice as a tracking event. The field index holds the id of the checked check
 * view, or the input's id when no preset is checked. selectReason moves the check mark and
 * updateCommitState derives the commit button's state from index. Commit reads the reason text
 * that matches index, or the typed text, shows a toast, sets the shared isReport flag and
 * dismisses.
 */
package com.albevo.player.v2.ui.scene.widget

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.util4.ScreenUtils
import com.albevo.fm.R
import com.albevo.player.services.base.AppContext
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.utils.KeyboardUtils
import com.lanrenex.toolkits.android.toast.ToastUtils
import com.lanrenex.toolkits.android.shape.ShapeBuilder
import com.lanrenex.ui.app.mvp.MvpDialog
import com.lanrenex.ui.app.mvp.MvpPresenter
import java.util.HashMap
import util.StringUtils

class SceneReportDialog : MvpDialog(), View.OnClickListener {
    companion object {
        /**
         * Lives in the companion, so every instance shares it for the process lifetime; once any
         * report is submitted, later submits show the "again" toast.
         */
        var isReport = false
        fun newInstance() = SceneReportDialog()
    }

    private lateinit var tvReasonFirst: TextView
    private lateinit var tvReasonSecond: TextView
    private lateinit var tvReasonThird: TextView
    private lateinit var tvReasonFourth: TextView
    private lateinit var edtInput: EditText
    private lateinit var tvCommit: TextView
    private lateinit var tvCancel: TextView

    // id of the selected check view, or R.id.edt_input when the custom input is used
    private var index: Int = R.id.edt_input

    /**
     * Enables commit and sets alpha to 1 or 0.4. With the custom input active it needs non-empty
     * text; otherwise the checked view's text must equal the selected icon string that
     * selectReason writes.
     */
    private fun updateCommitState() {
        val enable = if (index == R.id.edt_input) {
            // 选择自定义输入
            val inputStr = requireView().findViewById<EditText>(index).text
            !(inputStr == null || inputStr.isEmpty())
        } else {
            // 其它选项内容
            val contentStr = requireView().findViewById<TextView>(index).text
            contentStr == AppContext.getContext().getString(R.string.icon_Othtr_40_selected)
        }
        tvCommit.isEnabled = enable
        tvCommit.alpha = if (enable) 1f else 0.4f
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_scene_report, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        // Clears the window background so the rounded white shape set on the root view in
        // initViews shows at the corners.
        dialog?.window?.setBackgroundDrawableResource(com.dorvanor.sdk.R.color.transparent)
    }

    override fun getPresenters(): Array<MvpPresenter>? {
        return null
    }

    private fun initViews(view: View) {
        tvReasonFirst = view.findViewById(R.id.tv_reason_first)
        tvReasonSecond = view.findViewById(R.id.tv_reason_second)
        tvReasonThird = view.findViewById(R.id.tv_reason_third)
        tvReasonFourth = view.findViewById(R.id.tv_reason_fourth)
        edtInput = view.findViewById(R.id.edt_input)
        tvCommit = view.findViewById(R.id.tv_commit)
        tvCancel = view.findViewById(R.id.tv_cancel)

        // hasFocus is ignored, so this runs on both gaining and losing focus; either way any
        // checked preset is unmarked and index returns to the input's id.
        edtInput.setOnFocusChangeListener { _, hasFocus ->
            selectReason(R.id.edt_input)
        }
        edtInput.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Re-evaluates commit on each edit, so typing the first character or deleting the last
            // one toggles the button.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateCommitState()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        edtInput.setOnClickListener(this)
        tvCommit.setOnClickListener(this)
        tvCancel.setOnClickListener(this)

        view.findViewById<View>(R.id.tv_check_first).setOnClickListener(this)
        view.findViewById<View>(R.id.tv_check_second).setOnClickListener(this)
        view.findViewById<View>(R.id.tv_check_third).setOnClickListener(this)
        view.findViewById<View>(R.id.tv_check_fourth).setOnClickListener(this)

        view.background = ShapeBuilder.Builder(0).setCornerRadius(ScreenUtils.dpToPx(12f)).setSolidColor(0xFFFFFFFF.toInt()).build()
        edtInput.background = ShapeBuilder.Builder(0).setCornerRadius(ScreenUtils.dpToPx(6f)).setSolidColor(0xFFF7F8FA.toInt()).build()
        tvCancel.background = ShapeBuilder.Builder(0).setCornerRadius(ScreenUtils.dpToPx(20f)).setSolidColor(0xFFF7F8FA.toInt()).build()
        tvCommit.background = ShapeBuilder.Builder(0).setCornerRadius(ScreenUtils.dpToPx(20f)).setSolidColor(
            AppContext.getContext().resources.getColor(R.color.color_FFFF2B3D)).build()
        // Sets the initial state: index starts at the input's id and the text is empty, so commit
        // starts disabled.
        updateCommitState()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> {
                dismiss()
            }
            R.id.tv_commit -> {
                // 解析输入上报
                submitReport()
            }
            R.id.tv_check_first,
            R.id.tv_check_second,
            R.id.tv_check_third,
            R.id.tv_check_fourth -> {
                // 选择上报理由
                edtInput.clearFocus()
                // The clearFocus call above can fire the focus listener, which unmarks the
                // previous preset before selectReason marks the tapped one.
                KeyboardUtils.hideSoftInput(edtInput)
                selectReason(v.id)
            }
            else -> {

            }
        }
    }

    private fun selectReason(layoutId: Int) {
        // Returns early when there is no view, since requireView below would throw.
        if (view == null) {
            return
        }

        // Unmarks the previous preset by restoring the unselected icon and the gray color.
        if (index != R.id.edt_input) {
            val oldLayout = requireView().findViewById<TextView>(index)
            oldLayout.setText(R.string.icon_Othtr_40_select)
            oldLayout.setTextColor(Color.parseColor("#A6A6A6"))
        }

        // Marks the new preset unless it is already checked, so tapping a checked preset only
        // unchecks it.
        if (layoutId != R.id.edt_input && layoutId != index) {
            val layout = requireView().findViewById<TextView>(layoutId)
            layout.setText(R.string.icon_Othtr_40_selected)
            layout.setTextColor(AppContext.getContext().resources.getColor(R.color.color_FFFA3123))
        }

        // Example: with index at the first check view, tapping it again unmarks it and sets index
        // to the input's id, so commit then depends on the typed text; tapping the second one
        // instead marks it and sets index to its id.
        index = if (layoutId == index) {
            R.id.edt_input
        } else {
            layoutId
        }
        updateCommitState()
    }

    private fun submitReport() {
        val content: String
        // Each check view id maps to the text of its paired reason TextView; any other index means
        // the custom input.
        when (index) {
            R.id.tv_check_first -> {
                content = tvReasonFirst.text.toString()
            }
            R.id.tv_check_second -> {
                content = tvReasonSecond.text.toString()
            }
            R.id.tv_check_third -> {
                content = tvReasonThird.text.toString()
            }
            R.id.tv_check_fourth -> {
                content = tvReasonFourth.text.toString()
            }
            else -> {
                val input = edtInput.text
                // Empty input shows a toast and returns before tracking, setting isReport or
                // dismissing.
                if (input == null || StringUtils.isEmpty(input.toString())) {
                    ToastUtils.show(requireActivity(), requireActivity().getString(R.string.scene_report_empty))
                    return
                } else {
                    content = input.toString()
                }
            }
        }
        // The toast text is chosen before isReport is set, so the first submission in the process
        // shows the plain result message.
        ToastUtils.show(
            requireContext(),
            if (isReport) getString(R.string.scene_report_result_again) else getString(R.string.scene_report_result)
        )

        isReport = true
        // The event carries the scene page title and the chosen reason text under "remarks".
        val map = HashMap<String, Any>()
        val title = AppContext.getContext().getString(R.string.track_title_scene_title)
        map["page_title"] =title
        map["remarks"] = content
        TrackHelper.trackEvent(AppContext.getContext().getString(R.string.track_element_scene_report), map)
        dismiss()
    }
}
