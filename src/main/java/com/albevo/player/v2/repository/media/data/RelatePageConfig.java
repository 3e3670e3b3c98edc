package com.albevo.player.v2.repository.media.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Configuration of the related-music page (/Music/GetRelatePageConfig).
 */
public class RelatePageConfig implements HttpMarker {
}
