/*
 * Shows a dialog for typing a room text message above the soft keyboard or an extension panel, and
 * posts the text through LiveMirror when it is sent. A caller-supplied spacer view (vBottom) is
 * resized to the keyboard or panel height and shown or hidden as they appear. The draft lives in
 * the AitManager singleton: it is loaded into the edit box in onViewCreated and written back in
 * onDismiss, so reopening keeps unsent text. Callers set the spacer and nickname before the view
 * is created. Hiding the keyboard with no panel open closes the dialog, unless the add button
 * started the hide.
 */
package com.albevo.player.v2.ui.followlisten.frag

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.albevo.fm.R
import com.albevo.player.panel.PanelSwitchHelper
import com.albevo.player.panel.StatusBarHelper
import panel.callback.EmptyPanelListener
import com.albevo.player.panel.view.PanelView
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.ui.followlisten.ait.AitManager
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.toolkits.android.shape.ShapeBuilder
import com.lanrenex.toolkits.android.toast.ToastUtils
import com.lanrenex.ui.app.mvp.MvpPresenter
import app.util4.ScreenUtils
import util.StringUtils

/**
 * Acts as its own editor-action listener and text watcher for the edit box, and as AitManager's
 * listener for text that AitManager rewrites.
 */
class FollowRoomSendMsgFragment : com.albevo.player.ui.core.BaseDialogFragment(), TextView.OnEditorActionListener, android.text.TextWatcher, com.albevo.player.v2.ui.followlisten.ait.AitTextChangeListener {
    private lateinit var editText: EditText
    private lateinit var mHelper: PanelSwitchHelper
    private lateinit var ivAddImage: View
    private lateinit var btSend: TextView
    /**
     * Set from outside through setVBottom and may stay null, in which case every sizing and
     * visibility step is skipped.
     */
    private var vBottom: View? = null
    private var nickName: String? = null
    /**
     * Zero means no height is known yet; resetBottomViewHeight2 then falls back to the status bar
     * height, and onPanelSizeChanged later replaces it with the reported panel height.
     */
    private var keyBoardHeight = 0
    /**
     * Cleared when the add button is tapped so the keyboard hide that follows does not close the
     * dialog; set back to true whenever the keyboard shows.
     */
    private var isDismissFragment = true

    @Suppress("SpellCheckingInspection")
    private fun hideSoftInput(context: Context, view: View) {
        val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @Suppress("SpellCheckingInspection")
    private fun showSoftInput2(context: Context, view: View) {
        val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, 0)
    }

    private fun showBottomView() {
        vBottom!!.visibility = View.VISIBLE
    }

    /**
     * Requests the keyboard both through the panel helper and directly through InputMethodManager;
     * the direct call is skipped once the fragment is detached from its activity.
     */
    private fun focusEditAndShowKeyboard() {
        editText.requestFocus()
        mHelper.showKeyboard()
        activity?.let {
            showSoftInput2(it, editText)
        }
    }

    /**
     * Layout params are written only when the measured height differs from the target. For
     * example, if a panel reports height 800 while the spacer measures 0, its params height
     * becomes 800; a later call with the same measured height writes nothing.
     */
    private fun resetBottomViewHeight2() {
        if (context == null || vBottom == null) {
            return
        }
        if (keyBoardHeight == 0) {
            keyBoardHeight = StatusBarHelper.getStatusBarHeight(context)
        }
        if (vBottom?.measuredHeight != keyBoardHeight) {
            val layoutParams = vBottom!!.layoutParams as ConstraintLayout.LayoutParams
            val originHeight = keyBoardHeight
            layoutParams.height = originHeight
            vBottom!!.layoutParams = layoutParams
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(
                R.layout.follow_room_send_msg_fragment,
                container,
                false
        )
    }

    /**
     * The draft is copied to AitManager before the listener is removed and before super runs, so
     * the text survives the dialog; the spacer is hidden and the panel helper reset so the next
     * show starts with no panel selected.
     */
    override fun onDismiss(dialog: DialogInterface) {
        AitManager.getInstance().apply {
            setText(editText.text.toString())
            setAitTextChangeListener(null)
        }
        super.onDismiss(dialog)
        vBottom?.visibility = View.GONE
        mHelper.reset()
    }

    /**
     * Called back by AitManager after it rewrites the draft; selectionStart must lie within the
     * new text's length or setSelection throws.
     */
    override fun setAitText(selectionStart: Int) {
        val aitManager = AitManager.getInstance()
        editText.setText(aitManager.getText())
        editText.setSelection(selectionStart)
        onAitChanged()
    }

    /**
     * 点击发送按钮或键盘上的发送按钮
     */
    private fun sendMessage(selectText: String) {
        LiveMirror.getInstance().post("followRoomTextMsgSend", selectText)
        activity?.let { hideSoftInput(it, editText) }
        val aitManager = AitManager.getInstance()
        aitManager.setIgnoreTextChange(true)
        editText.setText("")
        aitManager.setIgnoreTextChange(false)
        dismissAllowingStateLoss()
    }

    /**
     * Consumes only the IME send action. Text such as "  " trims to empty, so a toast is shown and
     * true is still returned, keeping the dialog open without sending.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            val selectText = editText.text.toString()
            if (StringUtils.isEmpty(selectText.trim())) {
                ToastUtils.showShort(context, R.string.follow_room_not_null)
                return true
            }
            sendMessage(selectText)
            return true
        }
        return false
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    /**
     * Any non-empty text, even spaces only, hides the add button; clearing the box shows it again.
     */
    override fun afterTextChanged(s: Editable) {
        ivAddImage.visibility = if (StringUtils.isNotEmpty(s)) View.GONE else View.VISIBLE
    }

    /**
     * ADJUST_NOTHING stops the window from resizing for the keyboard, leaving the spacer view to
     * take that space; a dim of 0 keeps the content behind the dialog undimmed.
     */
    override fun onStart() {
        super.onStart()
        dialog!!.window?.apply {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            val attributes = attributes
            attributes.dimAmount = 0f
            setAttributes(attributes)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the helper exists, so the spacer first gets the stored height or the status
        // bar height.
        resetBottomViewHeight2()
        mHelper = PanelSwitchHelper.Builder(this)
                .bindPanelSwitchLayout(R.id.panel_switch_layout)
                .bindPanelContainerId(R.id.panel_container)//扩展功能布局：+号布局界面
                .bindContentContainerId(R.id.content_view)//输入框布局
                .addViewClickListener { v ->
                    when {
                        // A tap on the empty area outside the input closes the dialog.
                        v.id == R.id.empty_view -> dismiss()
                        // Opening the extension panel hides the keyboard, so this flag stops that
                        // hide from dismissing.
                        v.id == R.id.add_btn -> isDismissFragment = false

                    }

                }
                .addPanelChangeListener(object : EmptyPanelListener() {
                    override fun onPanelShow(view: PanelView) {
                        vBottom ?: return
                        if (vBottom!!.visibility != View.VISIBLE) {
                            // The spacer is shown after a 100 ms delay, and only if it is not
                            // already visible.
                            vBottom!!.postDelayed({ showBottomView() }, 100)
                        }
                    }

                    override fun onPanelHide(view: PanelView) {
                        // The spacer is hidden only while isFragmentVisible is false.
                        if (vBottom != null && !isFragmentVisible) {
                            vBottom!!.visibility = View.GONE
                        }
                    }

                    override fun onPanelSizeChanged(panelView: PanelView, portrait: Boolean, oldWidth: Int, oldHeight: Int, width: Int, height: Int) {
                        super.onPanelSizeChanged(panelView, portrait, oldWidth, oldHeight, width, height)
                        // The panel's new height becomes the spacer height for this and later
                        // resets.
                        keyBoardHeight = height
                        resetBottomViewHeight2()
                    }
                })
                .addKeyboardStateListener { visible ->
                    vBottom?.let {
                        if (visible) {
                            if (it.visibility != View.VISIBLE) {
                                it.postDelayed({ showBottomView() }, 100)
                            }
                            // Any later keyboard hide dismisses again unless the add button is
                            // tapped first.
                            isDismissFragment = true
                        } else {
                            // -1: no panel shown, 0: keyboard panel
                            if (mHelper.currentPanelId == -1 || mHelper.currentPanelId == 0) {
                                // The keyboard closed without an extension panel taking its place,
                                // so the spacer goes away and the dialog closes unless the add
                                // button caused the hide.
                                vBottom!!.visibility = View.GONE
                                if (isDismissFragment) {
                                    dismiss()
                                }
                            }
                        }
                    }
                }
                .logTrack(false)//控制日志开关
                .build()
        //editText
        editText = view.findViewById(R.id.edit_text)
        // Restores the saved draft; a non-empty nickname becomes the "@" hint.
        AitManager.getInstance().apply {
            editText.setText(getText())
            if (StringUtils.isNotEmpty(nickName)) {
                editText.hint = "@$nickName"
            }
        }
        val inputParent = view.findViewById<View>(R.id.input_parent)
        inputParent.background = ShapeBuilder.Builder(0).setSolid(Color.parseColor("#F7F8FA"))
                .setCornerRadius(ScreenUtils.dpToPx(6f).toFloat()).build()
        ivAddImage = view.findViewById(R.id.add_btn)
        btSend = view.findViewById(R.id.send)
        btSend.background = ShapeBuilder.Builder(0).setSolid(AppContext2.getAppContext().resources.getColor(R.color.color_FFFA3123))
                .setCornerRadius(ScreenUtils.dpToPx(16f).toFloat()).build()
        AitManager.getInstance().apply {
            setAitTextChangeListener(this@FollowRoomSendMsgFragment)
            // AitManager becomes the only input filter, replacing any filters set on the view, and
            // also watches text changes.
            editText.filters = arrayOf<InputFilter>(this)
            editText.addTextChangedListener(this)
        }
        // Puts the cursor after the restored draft.
        editText.setSelection(editText.text.length)
        if (StringUtils.isNotEmpty(editText.text)) {
            ivAddImage.visibility = View.GONE
        }
        // Whitespace-only text shows a tip instead of sending; otherwise the untrimmed text is
        // sent.
        btSend.setOnClickListener { clickView ->
            if (StringUtils.isEmpty(editText.text.trim())) {
                ToastUtils.showShort(clickView.context, R.string.follow_room_edit_content_null_tip)
            } else {
                sendMessage(editText.text.toString())
            }
        }
        editText.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // If the helper uses the back key to close an open panel, only the spacer is
                // hidden; otherwise the dialog closes. The back key is always consumed here.
                if (mHelper.hookSystemBackForHindPanel()) {
                    vBottom?.visibility = View.GONE
                } else {
                    dismiss()
                }
                true
            } else {
                false
            }
        }
        inputParent.setOnClickListener {
            mHelper.showKeyboard()
        }
        view.findViewById<View>(R.id.tvImage).setOnClickListener {
            if (context == null) {
                return@setOnClickListener
            }
        }
        view.findViewById<View>(R.id.tvPhoto).setOnClickListener {
            if (context == null) {
                return@setOnClickListener
            }
        }
        editText.setOnEditorActionListener(this)
        editText.addTextChangedListener(this)
        // The 150 ms delay lets the dialog window attach before focus and the keyboard are
        // requested.
        editText.postDelayed({ focusEditAndShowKeyboard() }, 150)
    }

    /**
     * Must be called before the view is created for the first sizing in onViewCreated to apply.
     */
    fun setVBottom(vBottom: View?) {
        this.vBottom = vBottom
    }

    /**
     * Read once in onViewCreated to build the "@" hint; later calls do not update a shown hint.
     */
    fun setNickName(nickName: String?) {
        this.nickName = nickName
    }

    private fun onAitChanged() {

    }

    protected override fun getPresenters(): Array<MvpPresenter> {
        return arrayOf()
    }

    protected override fun isAllowTouch(): Boolean {
        return true
    }

    protected override fun isAllowDismiss(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        private const val COVER_REQUEST_CODE = 0x17
    }
}
