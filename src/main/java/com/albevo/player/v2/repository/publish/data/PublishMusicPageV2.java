package com.albevo.player.v2.repository.publish.data;

import com.google.gson.annotations.SerializedName;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

/** Answer of the md5 check before a batch import: the md5s of the files already published. */
public class PublishMusicPageV2 implements HttpMarker {
    private static final long serialVersionUID = 3171520264836510337L;
    @SerializedName("musics_file_md5")
    private List<String> md5s;

    public List<String> getMd5s() {
        return md5s;
    }
}
