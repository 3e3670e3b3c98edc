package com.albevo.player.v2.repository.media.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * The equalizer presets the server offers (/music/GetEqualizerConfig).
 */
public class EqualizerConfig implements HttpMarker {

    private static final long serialVersionUID = 1L;
}
