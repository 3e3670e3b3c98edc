/*
 * Keeps the inclusive start..end ranges of nickname segments and shifts them as text is inserted
 * or deleted, so callers must report every edit through applyInsertion or shiftForDelete.
 */
package com.albevo.player.v2.ui.followlisten.ait

import util.StringUtils

class AitSegmentStore {

    private val segments = mutableListOf<AitSegment>()

    fun addSegment(userId: String?, nickname: String, offset: Int) {
        // 昵称插入在 offset 处，先平移其后的段落
        applyInsertion(offset, nickname)

        // End is inclusive: "@Bob" added at 3 gives 3..6.
        val end = offset + nickname.length - 1
        segments.add(AitSegment(offset, end, userId))
    }

    /**
     * removeText = true  ：同时将其后的段落前移该段落的长度
     * removeText = false ：只移除该段落，其他段落位置不变
     */
    fun removeSegment(segment: AitSegment, removeText: Boolean) {
        segments.remove(segment)
        if (removeText) {
            // Inclusive range, so 3..6 is 4 characters.
            val length = segment.end - segment.start + 1
            shiftForDelete(segment.start, length)
        }
    }

    fun findSegmentAt(pos: Int): AitSegment? =
        segments.firstOrNull { pos in it.start..it.end }

    fun findSegmentByUserId(userId: String?): AitSegment? =
        segments.firstOrNull { StringUtils.equals(it.account, userId) }

    /** 在 offset 处插入文本后，平移位于 offset 及之后的段落 */
    fun applyInsertion(offset: Int, text: String) {
        val length = text.length
        segments.forEach { seg ->
            if (offset <= seg.start) {
                seg.start += length
                seg.end += length
            }
        }
    }

    fun shiftForDelete(start: Int, length: Int) {
        segments.forEach { seg ->
            if (start <= seg.start) {
                seg.start -= length
                seg.end -= length
            }
        }
    }

    fun clear() {
        segments.clear()
    }
}
