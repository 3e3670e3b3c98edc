/*
 * Tracks @-mention nicknames typed into a text field and caps the field at 120 characters. As an
 * InputFilter, filter trims incoming text to the remaining room and marks input carrying an
 * UnderlineSpan as association input, which the watcher callbacks then skip. As a TextWatcher,
 * onTextChanged records the change range and afterTextChanged replays it as a deletion, an
 * insertion or both. Each replayed change updates a StringBuilder mirror of the text and the
 * AitSegmentStore positions. Deleting into a nickname removes the whole nickname through the
 * listener, and users whose last segment disappears are dropped from protocolUserModels.
 */
package com.albevo.player.v2.ui.followlisten.ait

import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import com.albevo.player.mine.login.business.model.PagedModel
import util.ListUtils
import util.StringUtils

// 管理输入框中的@段落，并限制输入字数
class AitManager : TextWatcher, InputFilter {
    /**
     * Holds the inclusive character ranges of nicknames; each edit below must shift it so the
     * ranges stay aligned with the text.
     */
    private val segmentStore = AitSegmentStore()
    private val maxInputCharCount = 120
    /**
     * Change range captured in onTextChanged and consumed in afterTextChanged.
     */
    private var editTextStart = 0
    private var editTextCount = 0
    private var editTextBefore = 0
    private var aitTextChangeListener: AitTextChangeListener? = null
    private var isDeleting = false
    /**
     * Mirror of the field's content, kept in step by insertText and the removal path; null until
     * first written or after reset.
     */
    private var text: StringBuilder? = null
    private var isAssociationInput = false
    /**
     * While true, handleTextChange does nothing, so edits made by the listener during a nickname
     * removal are not replayed.
     */
    private var ignoreTextChange = false
    private var protocolUserModels: MutableList<PagedModel.UserItem?>? = null

    private fun handleTextChange(
        editable: Editable,
        changeStart: Int,
        changeCount: Int,
        isDelete: Boolean
    ) {
        if (ignoreTextChange) return

        if (isDelete) {
            // For a deletion the removed length is before; passing start + before lets
            // handleTextRemoval recover the start position as curPos.
            handleTextRemoval(editable, changeStart + changeCount, changeCount)
            return
        }

        if (changeCount <= 0 || editable.length < changeStart + changeCount) return
        val insertedSequence = editable.subSequence(changeStart, changeStart + changeCount)
        if (insertedSequence.isEmpty()) return
        // 用户在昵称中间插入文字，移除该高亮
        val inside = segmentStore.findSegmentAt(changeStart)
        // Only strictly interior inserts drop the highlight. An insert at index start keeps it.
        if (inside != null && changeStart > inside.start && changeStart <= inside.end) {
            // Removes only the highlight without shifting other segments; the typed text is still
            // added below and shifts later segments.
            segmentStore.removeSegment(inside, false)
            if (segmentStore.findSegmentByUserId(inside.account) == null) removeProtocolUser(inside.account)
        }
        val insertStr = insertedSequence.toString()
        insertText(changeStart, insertStr)
        // Example: typing 2 characters at index 0 moves a segment at 3..6 to 5..8.
        segmentStore.applyInsertion(changeStart, insertStr)
    }

    private fun handleTextRemoval(
        editable: Editable,
        endPosition: Int,
        changeCount: Int,
    ) {
        // An emptied field resets all state except the listener.
        if (editable.isEmpty()) {
            val listener = aitTextChangeListener
            reset()
            aitTextChangeListener = listener
            return
        }
        val curPos = endPosition - changeCount
        // 精确查找光标处是否有昵称
        val segment = segmentStore.findSegmentAt(curPos)
        // Touching any character of a nickname removes the whole nickname from the mirror and the
        // store, and the listener is handed the segment start.
        if (segment != null && !isAssociationInput) {
            ignoreTextChange = true
            if (text != null && curPos < text!!.length) {
                text!!.replace(segment.start, segment.end + changeCount, "")
            }
            aitTextChangeListener?.setAitText(segment.start)
            segmentStore.removeSegment(segment, true)
            // The user leaves protocolUserModels only when no other segment still mentions them.
            if (segmentStore.findSegmentByUserId(segment.account) == null) removeProtocolUser(segment.account)
            ignoreTextChange = false
            return
        }

        if (text == null || text!!.isEmpty()) return
        if (curPos > text!!.length) return
        // Plain deletion: removing 1 character at 4 shifts a segment at 6..9 to 5..8, while
        // segments starting before 4 stay put.
        text!!.replace(curPos, curPos + changeCount, "")
        segmentStore.shiftForDelete(curPos, changeCount)
    }

    private fun ensureTextBuffer() {
        if (text == null) text = StringBuilder()
    }

    private fun insertText(offset: Int, str: String) {
        ensureTextBuffer()
        if (offset < 0 || offset > text!!.length) return
        text!!.insert(offset, str)
    }

    private fun removeProtocolUser(userId: String?) {
        if (ListUtils.isEmpty(protocolUserModels)) return
        protocolUserModels!!.firstOrNull { StringUtils.equals(userId, it!!.uid) }
            ?.let { protocolUserModels!!.remove(it) }
        // An emptied list goes back to null, the same state reset leaves.
        if (ListUtils.size(protocolUserModels) == 0) protocolUserModels = null
    }

    override fun afterTextChanged(editable: Editable) {
        if (isAssociationInput) return
        // Read first: a removed nickname sets the field's text again, which overwrites these fields.
        val start = editTextStart
        val before = editTextBefore
        val count = editTextCount
        // A replacement reports both before and count, so the old text is removed first and the
        // new text is then inserted at the same start.
        if (before > 0) {
            handleTextChange(
                editable = editable,
                changeStart = start,
                changeCount = before,
                isDelete = true
            )
        }
        if (count > 0) {
            handleTextChange(
                editable = editable,
                changeStart = start,
                changeCount = count,
                isDelete = false
            )
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        if (isAssociationInput) return
        isDeleting = count > after
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        //判断输入类型，如果是联想词则直接终止下面的逻辑
        if (isAssociationInput) return
        editTextStart = start
        editTextCount = count
        editTextBefore = before
    }

    override fun filter(
        charSequence: CharSequence,
        sourceStart: Int,
        sourceEnd: Int,
        spanned: Spanned,
        destStart: Int,
        destEnd: Int
    ): CharSequence {
        //判断字符是否是富文本并且字数超出
        isAssociationInput = false
        val spannableString = SpannableString(charSequence)
        // Any UnderlineSpan in the incoming text marks it as association input, and the watcher
        // callbacks return early until the next filter call clears the flag.
        val spans = spannableString.getSpans(0, spannableString.length, Any::class.java)
        if (spans != null) {
            for (`object` in spans) {
                if (`object` is UnderlineSpan) {
                    isAssociationInput = true
                    break
                }
            }
        }
        // Room left once the replaced range is freed: with 110 characters, 5 selected and 20
        // pasted, room is 120 - 105 = 15, so only the first 15 are kept.
        val canSaveLength = maxInputCharCount - (spanned.length - (destEnd - destStart))
        return when {
            canSaveLength <= 0 -> ""
            canSaveLength < sourceEnd - sourceStart -> charSequence.subSequence(
                sourceStart,
                sourceStart + canSaveLength
            )
            else -> charSequence
        }
    }

    fun setAitTextChangeListener(aitTextChangeListener: AitTextChangeListener?) {
        this.aitTextChangeListener = aitTextChangeListener
    }

    fun reset() {
        text = null
        protocolUserModels = null
        // Unlike the emptied-field path in handleTextRemoval, this also drops the listener.
        aitTextChangeListener = null
        isAssociationInput = false
        segmentStore.clear()
    }

    fun setText(s: String?) {
        if (StringUtils.isEmpty(s)) {
            reset()
            return
        }
        ensureTextBuffer()
        text!!.delete(0, text!!.length)
        text!!.append(s)
    }

    fun getText(): CharSequence? = text

    fun setIgnoreTextChange(ignoreTextChange: Boolean) {
        this.ignoreTextChange = ignoreTextChange
    }

    companion object {
        const val AT_SIGN = "@"

        /**
         * One shared instance, created on the first getInstance call under a lock.
         */
        private val shared: AitManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AitManager() }

        fun getInstance(): AitManager = shared
    }
}
