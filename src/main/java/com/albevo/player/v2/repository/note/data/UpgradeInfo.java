package com.albevo.player.v2.repository.note.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * The musician upgrade info (/Me/getMusicianUpgradeInfo).
 */
public class UpgradeInfo implements HttpMarker {

    private static final long serialVersionUID = 1L;
}
