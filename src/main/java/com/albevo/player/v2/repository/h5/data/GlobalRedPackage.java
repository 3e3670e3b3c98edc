package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * The global red package of a page, as the back end sends it (also the payload of the
 * "global_red_package_window" popup). The app reads none of its fields yet.
 */
public class GlobalRedPackage implements HttpMarker {
    private static final long serialVersionUID = 1L;
}
