package com.albevo.player.v2.repository.media.data;

import com.albevo.player.v2.business.config.model.SubChannel;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

/**
 * Sub-channels of a channel (/channel/GetChannelSons).
 */
public class ChannelSons implements HttpMarker {

    private List<SubChannel> list;

    public List<SubChannel> getList() {
        return list;
    }
}
