/*
 * Abstracts where the live ignore configuration comes from; LiveBusiness implements it.
 */
package com.albevo.player.v2.business.live;

import ignore.IgnoreConfig;

public interface LiveIgnoreProvider {
    IgnoreConfig getIgnoreConfig();
}
