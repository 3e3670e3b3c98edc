/*
 * Assigns feed items a place inside visual groups (TOP, CENTER, BOTTOM or SINGLE) and a background
 * type, and rewrites each slot's position code to match. It does this only for the "reco" channel
 * when the stored feed style is "style_new" or "style_new_reco". applyGroupStyles lays out a fresh
 * list by cutting it into three runs whose sizes come from FeedSpConfig. onItemInsert and
 * onItemRemove then patch single items and their neighbours as the adapter's list changes, and
 * redraw the rows they touched. All of these read and write the groupingGravity and groupingType
 * stored on each item's FeedModelExtra, so the insert and remove handlers rely on the values an
 * earlier layout left there.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder.grouping

import com.albevo.player.v2.business.media.model.FeedModelExtra
import com.albevo.player.v2.persistent.sp.FeedSpConfig
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2
import com.lanrenex.toolkits.android.persistent.core.PersistentManager
import kotlin.math.min
import app.model.SourceSlot
import util.ListUtils
import util.StringUtils

object FeedGroupingHelper {

    private const val TAG = "FeedGrouping"

    /**
     * Where an item sits in its group; SINGLE marks a group of one item.
     */
    enum class GroupPosition {
        TOP, // 顶部
        CENTER, // 中部
        BOTTOM, // 底部
        SINGLE // 单独
    }

    /**
     * Background kind per group: applyGroupStyles gives B to the first run, A to the second and C
     * to the third, and onItemInsert maps A and C to the same position codes.
     */
    enum class BackgroundType {
        A,
        B,
        C
    }

    /**
     * Reads the feed style saved in FeedSpConfig on each call, so a changed setting applies on the
     * next grouping pass.
     */
    fun getStyle(): String? {
        return PersistentManager.getInstance().get(FeedSpConfig::class.java).feedStyle()
    }

    fun isNewRecoStyle() = StringUtils.equals(getStyle(), "style_new_reco")

    /**
     * Grouping runs only when this holds: the channel is exactly "reco" and the style is
     * "style_new" or "style_new_reco"; the grouping methods below return early otherwise.
     */
    private fun isRecoStyle(channel: String) =
        StringUtils.equals(channel, "reco") && (StringUtils.equals(getStyle(), "style_new") || isNewRecoStyle())

    /**
     * 根据 38/39 类型条目的分组位置调整相邻条目的分组位置
     */
    private fun applyNeighborPositions(list: List<SourceSlot>) {
        list.forEach {
            val model = it.source as FeedModelExtra
            if (it.position == 38
                || it.position == 39
            ) {
                if (model.extra.groupingGravity == GroupPosition.BOTTOM) {
                    val neighbor = list[list.indexOf(it) - 1].source as FeedModelExtra
                    neighbor.extra.groupingGravity = when (neighbor.extra.groupingGravity) {
                        GroupPosition.TOP -> {
                            GroupPosition.SINGLE
                        }
                        GroupPosition.CENTER -> {
                            GroupPosition.BOTTOM
                        }
                        else -> {
                            neighbor.extra.groupingGravity
                        }
                    }
                } else if (model.extra.groupingGravity == GroupPosition.TOP) {
                    val neighbor = list[list.indexOf(it) + 1].source as FeedModelExtra
                    neighbor.extra.groupingGravity = when (neighbor.extra.groupingGravity) {
                        GroupPosition.CENTER -> {
                            GroupPosition.TOP
                        }
                        GroupPosition.BOTTOM -> {
                            GroupPosition.SINGLE
                        }
                        else -> {
                            neighbor.extra.groupingGravity
                        }
                    }
                }
            }
        }
    }

    /**
     * Swaps position code 15 for 40 on one slot; any other code is left as is.
     */
    fun normalizeModelType(channel: String, multiModel: SourceSlot) {
        if (!isRecoStyle(channel)) return
        if (multiModel.position == 15) {
            multiModel.position = 40
        }
    }

    fun applyGroupStyles(channel: String, offset: Int, origin: List<SourceSlot>) {
        if (!isRecoStyle(channel)) return
        if (ListUtils.isEmpty(origin)) return
        // Only the list's first slot is normalized, even when offset skips it.
        normalizeModelType(channel, origin[0])

        // Only slots from offset onward are grouped; subList throws if offset is past the list
        // size.
        val subList = origin.subList(offset, ListUtils.size(origin))
        val feedSpConfig = PersistentManager.getInstance().get(FeedSpConfig::class.java)
        val leftGroup = feedSpConfig.firstGroupSize()
        // Both bounds index into subList: run one is [0, leftGroup), run two is [leftGroup,
        // rightGroup), run three is [rightGroup, length).
        val rightGroup = leftGroup + feedSpConfig.secondGroupSize()
        val length = ListUtils.size(subList)
        var start = 0
        var end = leftGroup
        for (i in 0 until length) {
            if (i == leftGroup) {
                // 左组开始
                start = leftGroup
                end = rightGroup
            }

            // If secondGroupSize is 0, both checks fire at the same i and this later one wins, so
            // run two is empty.
            if (i == rightGroup) {
                // 右组开始
                start = rightGroup
                end = length
            }

            // Example with group sizes 2 and 3 and length 7: i 0,1 get TOP, BOTTOM; i 2,3,4 get
            // TOP, CENTER, BOTTOM; i 5,6 get TOP, BOTTOM. The min with length keeps a run that the
            // list end cuts short correct: with length 1 and leftGroup 2, min(1, 2) is 1, so the
            // lone item is SINGLE.
            val position = when {
                min(length - start, end - start) == 1 -> {
                    // 单独
                    GroupPosition.SINGLE
                }
                i == start -> {
                    GroupPosition.TOP
                }
                i == min(length - 1, end - 1) -> {
                    GroupPosition.BOTTOM
                }
                else -> {
                    GroupPosition.CENTER
                }
            }
            val model = subList[i]
            // Slots whose source is not a FeedModelExtra keep their position code and grouping
            // untouched.
            if (model.source is FeedModelExtra) {
                val item = model.source as FeedModelExtra
                item.extra.groupingGravity = position
                // rightGroup is matched before leftGroup, so when both equal start the third run's
                // C wins; the first run, starting at 0, gets B while leftGroup is above 0. In
                // every branch, code 17 becomes 38 or 39 and any other code becomes 36 or 37.
                item.extra.groupingType = when (start) {
                    rightGroup -> {
                        if (model.position == 17) {
                            model.position = 38
                        } else {
                            model.position = 36
                        }
                        BackgroundType.C
                    }
                    leftGroup -> {
                        if (model.position == 17) {
                            model.position = 38
                        } else {
                            model.position = 36
                        }
                        BackgroundType.A
                    }
                    else -> {
                        if (model.position == 17) {
                            model.position = 39
                        } else {
                            model.position = 37
                        }
                        BackgroundType.B
                    }
                }
            }
        }
    }

    fun onItemRangeInserted(feedAdapterV2: FeedAdapterV2, position: Int, count: Int) {
        // Walks from the last inserted index to the first, so each onItemInsert call finds the
        // item below it already grouped; inserting 3 items at 5 handles 7, then 6, then 5.
        for (i in count - 1 downTo 0) {
            val itemPosition = position + i
            onItemInsert(feedAdapterV2, itemPosition)
        }
    }

    fun onItemInsert(feedAdapterV2: FeedAdapterV2, position: Int) {
        val channel = feedAdapterV2.channel
        if (!isRecoStyle(channel)) return
        if (position < 0) return
        // This item and the one after it must have a FeedModelExtra source, or the cast throws.
        val model = feedAdapterV2.items[position]
        val item = model.source as FeedModelExtra
        val neighbor =
            if (position + 1 >= feedAdapterV2.items.size) null else feedAdapterV2.items[position + 1].source as FeedModelExtra
        // The last item in the list has nothing below it to join, so it gets type A, CENTER and
        // code 36 without any notify call.
        if (neighbor == null) {
            item.extra.groupingType = BackgroundType.A
            item.extra.groupingGravity = GroupPosition.CENTER
            model.position = 36
        } else {
            // The new item joins the group of the item after it and takes its background type; the
            // neighbour's place decides both gravities.
            item.extra.groupingType = neighbor.extra.groupingType
            when (neighbor.extra.groupingGravity) {
                // The new item becomes the head, so the old head moves to the middle and both rows
                // are redrawn.
                GroupPosition.TOP -> {
                    // 临组的上方->中间
                    item.extra.groupingGravity = GroupPosition.TOP
                    neighbor.extra.groupingGravity = GroupPosition.CENTER
                    feedAdapterV2.notifyItemRangeChanged(position, 2)
                }
                // Joining above a middle or bottom item keeps that item's role, so only the new
                // row is redrawn.
                GroupPosition.CENTER -> {
                    item.extra.groupingGravity = GroupPosition.CENTER
                    feedAdapterV2.notifyItemChanged(position)
                }
                GroupPosition.BOTTOM -> {
                    item.extra.groupingGravity = GroupPosition.CENTER
                    feedAdapterV2.notifyItemChanged(position)
                }
                else -> {
                    // 单个组 -> 组
                    item.extra.groupingGravity = GroupPosition.TOP
                    // A SINGLE neighbour, or any other value, becomes the BOTTOM of a two-item
                    // group headed by the inserted item.
                    neighbor.extra.groupingGravity = GroupPosition.BOTTOM
                    feedAdapterV2.notifyItemRangeChanged(position, 2)
                }
            }
            // Codes 10 and 17 are remapped to the grouped codes that match the background: 36 or
            // 38 for A and C, and 37 or 39 for B; other codes stay.
            if (item.extra.groupingType == BackgroundType.A || item.extra.groupingType == BackgroundType.C) {
                model.position = when (model.position) {
                    10 -> {
                        36
                    }
                    17 -> {
                        38
                    }
                    else -> {
                        model.position
                    }
                }
            } else if (item.extra.groupingType == BackgroundType.B) {
                model.position = when (model.position) {
                    10 -> {
                        37
                    }
                    17 -> {
                        39
                    }
                    else -> {
                        model.position
                    }
                }
            }
        }
    }

    /**
     * Expects model to have been taken out of items already: items[index] is read as the element
     * that followed it, and items[index - 1] as the one before.
     */
    fun onItemRemove(feedAdapterV2: FeedAdapterV2, model: SourceSlot, index: Int) {
        val channel = feedAdapterV2.channel
        if (!isRecoStyle(channel)) return
        if (index < 0) return
        val item = model.source as FeedModelExtra
        // 更新临组信息
        val offset = feedAdapterV2.totalOffset
        // The previous item counts only when index - 1 is not below the adapter's totalOffset.
        val previous = if (index > offset) feedAdapterV2.items[index - 1].source as FeedModelExtra else null
        val next =
            if (index < feedAdapterV2.items.size) feedAdapterV2.items[index].source as FeedModelExtra else null
        // Only a removed TOP or BOTTOM can leave a neighbour at a wrong end; removing a CENTER or
        // SINGLE item changes nothing here.
        when (item.extra.groupingGravity) {
            GroupPosition.TOP -> {
                // A neighbour with another background type belongs to a different group and is
                // left alone.
                if (next != null && next.extra.groupingType == item.extra.groupingType) {
                    when (next.extra.groupingGravity) {
                        GroupPosition.CENTER -> {
                            // 修改中间 -> 上方
                            next.extra.groupingGravity = GroupPosition.TOP
                            // The follower now sits at index, so that is the row to redraw.
                            feedAdapterV2.notifyItemChanged(index)
                        }
                        GroupPosition.BOTTOM -> {
                            // 组的底部 -> 单个组
                            next.extra.groupingGravity = GroupPosition.SINGLE
                            feedAdapterV2.notifyItemChanged(index)
                        }
                        else -> {}
                    }
                }
            }
            GroupPosition.BOTTOM -> {
                if (previous != null && previous.extra.groupingType == item.extra.groupingType) {
                    when (previous.extra.groupingGravity) {
                        GroupPosition.TOP -> {
                            // 修改组的顶部 - 单个组
                            previous.extra.groupingGravity = GroupPosition.SINGLE
                            // The previous item stays at index - 1 after the removal.
                            feedAdapterV2.notifyItemChanged(index - 1)
                        }
                        GroupPosition.CENTER -> {
                            // 修改中间 -> 底部
                            previous.extra.groupingGravity = GroupPosition.BOTTOM
                            feedAdapterV2.notifyItemChanged(index - 1)
                        }
                        else -> {}
                    }
                }
                if (next != null && next.extra.groupingType == item.extra.groupingType) {
                    when (next.extra.groupingGravity) {
                        GroupPosition.TOP -> {
                            // 修改组的顶部 - 单个组
                            next.extra.groupingGravity = GroupPosition.SINGLE
                            feedAdapterV2.notifyItemChanged(index)
                        }
                        GroupPosition.CENTER -> {
                            // 修改中间 -> 底部
                            next.extra.groupingGravity = GroupPosition.BOTTOM
                            feedAdapterV2.notifyItemChanged(index)
                        }
                        else -> {}
                    }
                }
            }
            else -> {}
        }
    }
}
