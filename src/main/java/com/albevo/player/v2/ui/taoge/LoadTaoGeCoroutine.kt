/*
 * Fills a TaoGeMultiModel from FeedTaoGeHelper's shared lists and passes it to the UI: an optional
 * refresh under the mutex, an early return when over the limit, up to two items copied by index, a
 * random selectedIndex, then applyTaoGeResult on the main dispatcher.
 */
package com.albevo.player.v2.ui.taoge

import com.albevo.player.v2.business.media.model.FeedItemWrapper
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.model.MultiValue
import app.playlist.model.TaoGeMultiModel

internal suspend fun FeedTaoGeHelper.loadTaoGe(
    taoGeMultiModel: TaoGeMultiModel,
    callback: FeedTaoGeHelper.Callback,
    feedModelExtra: FeedItemWrapper
) {
    // Only the refresh check is locked; the list reads below run after the lock is released.
    mutex.withLock {
        if (shouldRefresh(taoGeMultiModel)) {
            refresh()
        }
    }
    if (isOverLimit()) {
        // the message is built but not used
        "over limit:" + limit
        return
    }
    // Type 0 reads primaryList, any other type reads secondaryList; an index at or past the size
    // is skipped, so with size 1 and indexes 0 and 1 only firstId is set.
    if (taoGeMultiModel.type == 0) {
        if (primaryList.size > taoGeMultiModel.firstIndex) {
            taoGeMultiModel.firstId = primaryList[taoGeMultiModel.firstIndex].id
            taoGeMultiModel.list.add(primaryList[taoGeMultiModel.firstIndex])
        }
        if (primaryList.size > taoGeMultiModel.secondIndex) {
            taoGeMultiModel.secondId = primaryList[taoGeMultiModel.secondIndex].id
            taoGeMultiModel.list.add(primaryList[taoGeMultiModel.secondIndex])
        }
    } else {
        if (secondaryList.size > taoGeMultiModel.firstIndex) {
            taoGeMultiModel.firstId = secondaryList[taoGeMultiModel.firstIndex].id
            taoGeMultiModel.list.add(secondaryList[taoGeMultiModel.firstIndex])
        }
        if (secondaryList.size > taoGeMultiModel.secondIndex) {
            taoGeMultiModel.secondId = secondaryList[taoGeMultiModel.secondIndex].id
            taoGeMultiModel.list.add(secondaryList[taoGeMultiModel.secondIndex])
        }
    }
    // Shuffles the shared indexList in place; it must be non-empty, or indexList[0] throws.
    Collections.shuffle(indexList)
    taoGeMultiModel.selectedIndex = indexList[0]
    withContext(Dispatchers.Main) {
        applyTaoGeResult(taoGeMultiModel, callback, feedModelExtra)
    }
}
