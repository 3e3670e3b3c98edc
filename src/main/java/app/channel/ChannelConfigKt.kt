@file:JvmName("ChannelConfigKt")

package app.channel

import com.bytedance.hume.readapk.HumeSDK
import com.albevo.player.services.base.Apps
import com.albevo.player.services.base.ChannelUtils
import com.lanrenex.datasource.repository.http.configuration.HttpHeaders

// Builds from a toutiao channel also send the Hume channel as a header.
fun HttpHeaders.tagToutiaoSource(): HttpHeaders {
    val channel = ChannelUtils.getChannel(Apps.getAppContext())
    // Substring match, so any channel name containing "toutiao" qualifies; the header value is the
    // Hume channel, not this one.
    if (channel.contains("toutiao")) {
        addHeader("special-source", HumeSDK.getChannel(Apps.getAppContext()))
    }
    return this
}
