/*
 * Dialog for naming a download group, either creating a new one or renaming the GroupMusic passed
 * to newInstance. Confirm sends the entered text to DownloadSongPresenter, which calls
 * downloadById when a source group exists and downloadByTitle otherwise. When the presenter
 * reports back through onTaskReady, the dialog clears the input, toggles the keyboard, hands the
 * group to the OnSendListener and dismisses. Both cancel paths toggle the keyboard and post
 * "download_fiel_edite_finish" on LiveMirror. A TextWatcher cuts input to 8 characters.
 */
package com.albevo.player.mine.song.dowload.ui.v2

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import ad.config.GroupMusic
import app.util4.ScreenUtils
import com.albevo.fm.R
import com.albevo.player.ui.core.BaseDialogFragment
import com.albevo.player.v2.common.listener.ThrottledClickListener
import com.albevo.player.v2.utils.KeyboardUtils
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.toolkits.android.shape.ShapeBuilder
import com.lanrenex.toolkits.android.toast.ToastUtils
import com.lanrenex.ui.app.mvp.MvpPresenter
import util.StringUtils

class DownloadNameEditDialog : BaseDialogFragment(), TextWatcher,
    DownloadSongView {

    private lateinit var editInput: EditText
    /**
     * Set through setOnSendListener; when it is null, onTaskReady dismisses without notifying
     * anyone.
     */
    private var onSendListener: OnSendListener? = null
    /**
     * Non-null only in rename mode, and it decides which presenter method submitName calls.
     */
    private var sourceLocalMusic: GroupMusic? = null

    companion object {
        /**
         * The group is stored as Serializable under "lastGroup" in the fragment arguments, which
         * onViewCreated reads back.
         */
        fun newInstance(groupLocalMusic: GroupMusic): DownloadNameEditDialog {
            val bundle = Bundle()
            val dialog = DownloadNameEditDialog()
            bundle.putSerializable("lastGroup", groupLocalMusic)
            dialog.arguments = bundle
            return dialog
        }
    }

    interface OnSendListener {
        fun onSend(data: GroupMusic)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog inflates its own layout only when the base class returns no view. That view
        // gets a light fill, 20dp for the first two corner arguments and 0 for the other two.
        var view = super.onCreateView(inflater, container, savedInstanceState)
        if (view == null) {
            view = inflater.inflate(R.layout.download_new_file_edit, container, false)
            view.background = ShapeBuilder.Builder(0)
                .solid(Color.parseColor("#fff7f8fa"))
                .corners(
                    ScreenUtils.dpToPx(20.0f),
                    ScreenUtils.dpToPx(20.0f),
                    0f, 0f
                )
                .build()
        }
        return view
    }

    override fun createPresenters(): Array<MvpPresenter> {
        // findPresenter in submitName can only locate the presenter because it is registered here.
        return arrayOf<MvpPresenter>(DownloadSongPresenter(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        val lastGroup = arguments?.getSerializable("lastGroup")
        // Editing an existing group: prefill its title
        if (lastGroup != null && lastGroup is GroupMusic) {
            sourceLocalMusic = lastGroup
            editInput.setText(sourceLocalMusic!!.title)
            // Places the cursor at the end of the prefilled title.
            editInput.setSelection(sourceLocalMusic!!.title.length)
            val tvTitle = view.findViewById<TextView>(R.id.tvTitle)!!
            // The heading switches to the edit wording only in rename mode; otherwise the layout's
            // own title stays.
            tvTitle.text = getString(R.string.download_v2_edit_list)
        }
    }

    private fun initViews(view: View) {
        val tvConfirm = view.findViewById<View>(R.id.tvConfirm)!!
        tvConfirm.setOnClickListener(object : ThrottledClickListener() {
            override fun onIntervalClick(view: View) {
                submitName()
            }
        })
        val tvCancel = view.findViewById<View>(R.id.tvCancel)!!
        tvCancel.setOnClickListener {
            val activity = activity
            if (activity != null) {
                KeyboardUtils.toggleSoftInput(activity)
            }
            // dismiss() does not fire the dialog's cancel listener, so this path posts the finish
            // event itself.
            LiveMirror.getInstance().post("download_fiel_edite_finish", true)
            dismiss()
        }
        // Covers touch-outside and back cancels, both allowed below. If the dialog does not exist
        // yet, no listener is set.
        dialog?.setOnCancelListener {
            val activity = activity
            if (activity != null) {
                KeyboardUtils.toggleSoftInput(activity)
            }
            LiveMirror.getInstance().post("download_fiel_edite_finish", true)
        }
        editInput = view.findViewById(R.id.editInput)!!
        editInput.addTextChangedListener(this)
        // Focus and the keyboard toggle run 100 ms later on the view's queue, not during
        // onViewCreated.
        editInput.postDelayed({
            editInput.requestFocus()
            val activity = activity
            activity?.let {
                KeyboardUtils.toggleSoftInput(activity)
            }
        }, 100L)
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    fun setOnSendListener(onSendListener: OnSendListener?): DownloadNameEditDialog {
        this.onSendListener = onSendListener
        return this
    }

    private fun submitName() {
        val content = editInput.text.toString()
        // Input that StringUtils counts as empty shows a toast and sends nothing.
        if (StringUtils.isNotEmpty(content)) {
            if (sourceLocalMusic != null) {
                findPresenter(DownloadSongPresenter::class.java)
                    .downloadById(sourceLocalMusic!!.id.toInt(), content)
            } else {
                findPresenter(DownloadSongPresenter::class.java).downloadByTitle(content)
            }
        } else {
            ToastUtils.show(context, R.string.download_v2_input_name)
        }
    }

    override fun onTaskReady(data: GroupMusic) {
        // The input is cleared before the keyboard toggle and dismiss.
        editInput.setText("")
        val activity = activity
        if (activity != null) {
            KeyboardUtils.toggleSoftInput(activity)
        }
        if (onSendListener != null) {
            onSendListener!!.onSend(data)
        }
        dismiss()
    }

    /**
     * Presenter errors are ignored: the dialog stays open and shows no message.
     */
    override fun onError() {}

    override fun isTouchOutsideCancelable(): Boolean {
        return true
    }

    override fun isBackCancelable(): Boolean {
        return true
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    // Names are limited to 8 characters
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // For example, typing "abcdefghi" becomes "abcdefgh" with the cursor at 8, and a toast is
        // shown. That setText calls this method again with length 8, so it does not loop. Pasted
        // text longer than 8 also keeps only its first 8 characters.
        if (s.length > 8) {
            val streamName = s.toString().substring(0, 8)
            editInput.setText(streamName)
            editInput.setSelection(8)
            ToastUtils.show(context, R.string.download_v2_too_long)
        }
    }

    override fun afterTextChanged(s: Editable) {}
}
