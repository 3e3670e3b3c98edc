/*
 * Supplies the channel configuration that the discover page shows.
 */
package com.albevo.player.v2.business.discover;

import home.model.ChannelConfig;

/**
 * 发现业务
 *
 */
public interface DiscoverBusiness {


    ChannelConfig getDiscover();
}
