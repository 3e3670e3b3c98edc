/*
 * Holds a JSON payload, mapped by Gson through the serialized names, that carries an ad id, an ad
 * group id and a flag about closing music.
 */
package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

public class AdCloseMusicConfig implements HttpMarker {

    private static final long serialVersionUID = -4777584113516174424L;
    /**
     * Stays true when the payload omits is_close_music.
     */
    @SerializedName("is_close_music")
    public boolean isCloseMusic = true;
    @SerializedName("ad_id")
    public String adId;
    @SerializedName("ad_group_id")
    public int adGroupId;

}
