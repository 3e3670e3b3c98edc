/*
 * Loads video stream pages and channel lists from the video stream repository. fetchVideoStream
 * turns a page's music list into slots through MediaPool and keeps only items that have not
 * expired. loadChannels maps the channel config to StreamModel entries.
 */
package app.video.stream

import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.business.media.pool.MediaPool
import com.lanrenex.domain.BaseDomain
import app.model.SourceSlot
import model.StreamModel
import streammodel.VideoStreamResult
import util.ListUtils

class VideoStreamModel : BaseDomain(), VideoStreamDataSource {
    override fun fetchVideoStream(lastId: String, limit: String, channel: String): VideoStreamResult {
        val result = VideoStreamResult()
        val slots = mutableListOf<SourceSlot>()
        val videoStreamModel = repositoryManager.videoStreamRepository
            .getMediaList(lastId, limit, channel)
        // lastId is copied even when the list is empty, so paging can still move forward.
        result.lastId = videoStreamModel.lastId
        // The result holds the same list that is filled below, so items added later appear in it.
        result.list = slots

        if (ListUtils.isNotEmpty(videoStreamModel.musicList)) {
            val musicList = videoStreamModel.musicList
            // The channel string is used as the request id when the feed items are built.
            val requestId: String = channel
            // Keep only items whose feed model has not expired.
            MediaPool.getInstance()
                .buildDefaultFeedItems(requestId, musicList, ArrayList())
                .forEach {
                    val wrapper = it.source as? FeedItemWrapper
                    // Slots whose source is not a FeedItemWrapper, or has no feed model, are
                    // dropped along with expired ones.
                    if (wrapper?.feedModel != null && !wrapper.feedModel.isExpire) {
                        slots.add(it)
                    }
                }
        }

        return result
    }

    override fun loadChannels(): MutableList<StreamModel> {
        val result = mutableListOf<StreamModel>()
        val channels = repositoryManager.videoStreamRepository.getChannelConfig()
        if (ListUtils.isNotEmpty(channels.channels)) {
            channels.channels?.forEach {
                val model = StreamModel()
                // A missing label or id becomes an empty string, so each StreamModel has non-null
                // fields.
                model.label = it.label ?: ""
                model.channelId = it.id ?: ""
                result.add(model)
            }
        }
        return result
    }
}
