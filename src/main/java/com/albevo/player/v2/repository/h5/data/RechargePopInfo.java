package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Recharge pop-up shown by the welfare pages.
 */
public class RechargePopInfo implements HttpMarker {
}
