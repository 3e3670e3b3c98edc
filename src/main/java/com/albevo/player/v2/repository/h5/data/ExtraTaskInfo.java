package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Extra task information of the welfare pages.
 */
public class ExtraTaskInfo implements HttpMarker {
}
