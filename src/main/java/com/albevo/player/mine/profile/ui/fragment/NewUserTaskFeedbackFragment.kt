/*
 * A bottom dialog that loads feedback options through FeedbackPresenter and lets the user pick
 * options or type free text, then submits them. onViewCreated binds the views, styles both
 * buttons, attaches the options adapter and requests the items. The presenter answers through
 * showFeedbackInfo, onSubmitSuccess or onError. The confirm button's alpha tracks whether anything
 * is chosen or typed, and two sources update it: a LiveMirror selection event and a watcher on the
 * text field.
 */
package com.albevo.player.mine.profile.ui.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.color.getStringRes
import app.util4.ScreenUtils
import com.albevo.fm.R
import com.albevo.player.mine.profile.business.model.FeedbackModel2 as FeedbackModel
import com.albevo.player.mine.profile.presenter.FeedbackPresenter
import com.albevo.player.mine.profile.ui.adapter.FeedbackOptionsAdapter
import com.albevo.player.services.base.AppContext
import com.albevo.player.ui.core.BaseDialogFragment
import com.albevo.player.v2.common.listener.ThrottledClickListener
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.modules.task.v3.helper.ToastHelper
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.toolkits.android.shape.Shapes
import com.lanrenex.ui.app.mvp.MvpPresenter
import watcher.SimpleTextWatcher
import profile.FeedbackView
import util.StringUtils

/**
 * 功能描述：反馈
 */
class NewUserTaskFeedbackFragment :
    BaseDialogFragment(),
    FeedbackView {
    private lateinit var tvTitle: TextView
    private lateinit var tvDesc: TextView
    private lateinit var tvHint: TextView
    private lateinit var llOther: View
    private lateinit var tvCancel: TextView
    private lateinit var tvConfirm: TextView
    private lateinit var etOther: EditText

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: FeedbackOptionsAdapter
    private lateinit var nsvContent: View
    private lateinit var llBottom: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.new_user_task_feedback_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Selection changes arrive as a LiveMirror event keyed "new_user_select_change", observed
        // for this fragment's lifecycle; updateConfirmAlpha ignores the payload and reads the
        // adapter's current selection instead.
        LiveMirror.getInstance().observe<Boolean>(this, "new_user_select_change", Boolean::class.java) {
            updateConfirmAlpha(it)
        }
        recyclerView = view.findViewById(R.id.recyclerView)!!
        llOther = view.findViewById(R.id.llOther)!!
        etOther = view.findViewById(R.id.etOther)!!

        tvTitle = view.findViewById(R.id.tvTitle)!!
        tvDesc = view.findViewById(R.id.tvDesc)!!
        tvHint = view.findViewById(R.id.tvHint)!!
        nsvContent = view.findViewById(R.id.nsvContent)!!
        llBottom = view.findViewById(R.id.llBottom)!!
        tvConfirm = view.findViewById(R.id.tvConfirm)!!
        tvConfirm.background = Shapes.Builder(0)
            .setSolidColor(
                AppContext.getInstance().resources.getColor(R.color.color_FFFA3123)
            ).setCornerRadius(ScreenUtils.dpToPx(20f)).build()
        // A 0.6 alpha only marks confirm as inactive and does not disable the view, so the click
        // handler checks the same condition again before submitting.
        tvConfirm.alpha = 0.6f
        tvCancel = view.findViewById(R.id.tvCancel)!!
        tvCancel.background = Shapes.Builder(0)
            .setSolidColor(Color.parseColor("#F7F8FA"))
            .setCornerRadius(ScreenUtils.dpToPx(20f)).build()
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = FeedbackOptionsAdapter(context)
        recyclerView.adapter = adapter
        view.findViewById<View>(R.id.tvCancel)!!.setOnClickListener { onCancelClick(it) }
        // The presenter answers asynchronously through showFeedbackInfo; the list stays empty
        // until then.
        this.findPresenter(FeedbackPresenter::class.java).loadFeedbackItems()

        tvConfirm.setOnClickListener(object : ThrottledClickListener() {

            override fun onIntervalClick(v: View?) {
                val selectedOptions = adapter.selectedOptions
                // Submits only when at least one option is selected or StringUtils.hasText accepts
                // the typed text; otherwise the click does nothing. The keyboard is hidden once
                // submission has started.
                if (selectedOptions.size > 0 || StringUtils.hasText(etOther.text)) {
                    this@NewUserTaskFeedbackFragment.findPresenter(FeedbackPresenter::class.java)
                        .submitFeedback(selectedOptions, etOther.text.toString())
                    val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(etOther.windowToken, 0)
                }
            }
        })
        etOther.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clearing the text lowers the alpha only when no option is selected, so with one
                // option checked and the text erased it stays at 1.0; any non-empty text sets 1.0
                // regardless of options.
                if (StringUtils.isEmpty(s)) {
                    val selectedOptions = adapter.selectedOptions
                    if (selectedOptions.size == 0) {
                        tvConfirm.alpha = 0.6f
                    }
                } else {
                    tvConfirm.alpha = 1.0f
                }
            }
        })
    }

    /**
     * This single FeedbackPresenter is the instance that findPresenter returns when looked up by
     * its class.
     */
    override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf(FeedbackPresenter(this))
    }

    /**
     * Errors are shown as a short toast, and the dialog stays open.
     */
    override fun onError(throwable: Throwable?) {
        // Shows the exception message, or toString when the message is null; a null throwable
        // shows nothing.
        val text = throwable?.message ?: throwable?.toString()
        val ctx = context
        if (ctx != null && text != null) {
            Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show()
        }
    }

    private fun onCancelClick(v: View) {
        // The final tracking argument is an empty string. dismissAllowingStateLoss lets the dialog
        // close even after the state has been saved.
        TrackHelper.trackElementClickFull(
            getStringRes(R.string.track_page_title_new_user_feedback_cancel),
            getStringRes(R.string.track_page_title_new_user_feedback),
            getStringRes(R.string.track_page_title_new_user_reward),
            ""
        )
        dismissAllowingStateLoss()
    }

    override fun showFeedbackInfo(model: FeedbackModel?) {
        // A null model leaves the inflated layout unchanged.
        if (model == null) {
            return
        }
        tvTitle.text = model.title
        tvDesc.text = model.description
        tvHint.text = model.hint
        adapter.setMaxChoice(model.maxChoice)
        // The free-text row is only ever shown here, never hidden, so its initial visibility comes
        // from the layout.
        if (model.hasOther) {
            llOther.visibility = View.VISIBLE
        }

        // Old items are replaced only when the new list is non-empty; a null or empty list keeps
        // whatever the adapter already holds.
        if (model.options?.isNotEmpty() == true) {
            adapter.clearItems()
            adapter.addItems(model.options)
        }
    }

    override fun onSubmitSuccess() {
        context?.let {
            // The success toast comes before the dismiss; it is skipped if the fragment is
            // detached.
            ToastHelper.showCoinToast(it, getStringRes(R.string.new_user_item_feedback_success), "")
        }
        dismissAllowingStateLoss()
    }

    // 428/812 of the screen height
    override fun getContentHeight(): Int {
        // For example, a real height of 1624 px gives 1624 * 428 / 812 = 856; multiplying before
        // the integer division keeps precision.
        return ScreenUtils.getRealHeight(context) * 428 / 812
    }

    override fun isCancelableOnTouchOutside(): Boolean {
        return true
    }

    private fun updateConfirmAlpha(selected: Boolean?) {
        // Only the selected options count here, so a selection event with typed text but no
        // options sets 0.6.
        if (adapter.selectedOptions.size > 0) {
            tvConfirm.alpha = 1.0f
        } else {
            tvConfirm.alpha = 0.6f
        }
    }
}
