package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Home tab page configuration (/api/HomePage/TabPageInfo).
 */
public class TabPageInfo implements HttpMarker {
}
