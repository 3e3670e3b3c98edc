/*
 * Wraps a single integer read from the JSON key dot; it stays 0 when the key is absent.
 */
package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

public class DotInfo implements HttpMarker {

    private static final long serialVersionUID = 2058022553877552529L;
    @SerializedName("dot")
    public int dot;
}
