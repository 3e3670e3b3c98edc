package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * New-user red package task state.
 */
public class RedPackageNewTask implements HttpMarker {
}
