package app.video.stream

import model.StreamModel
import streammodel.VideoStreamResult

/**
 * The selected-video stream: its channels and a page of videos of one channel.
 */
interface VideoStreamDataSource {
    fun fetchVideoStream(lastId: String, limit: String, channel: String): VideoStreamResult

    fun loadChannels(): MutableList<StreamModel>
}
