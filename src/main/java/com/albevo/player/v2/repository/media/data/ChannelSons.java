package com.albevo.player.v2.repository.media.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Sub-channels of a channel (/channel/GetChannelSons).
 */
public class ChannelSons implements HttpMarker {
}
