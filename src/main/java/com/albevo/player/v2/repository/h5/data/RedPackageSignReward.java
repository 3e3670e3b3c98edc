package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Reward of the red package sign-in.
 */
public class RedPackageSignReward implements HttpMarker {
}
