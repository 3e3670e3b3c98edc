/*
 * A read-only description of a published item: author, type, title, video, music and cover
 * strings, an atlas list and a transcode flag, exposed only through getters.
 */
package com.albevo.player.v2.repository.publish.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

public class PublishContent implements HttpMarker {

    private static final long serialVersionUID = -5827193679506067166L;
    private String author;
    private String type;
    private String title;
    private String video;
    private List<String> atlas;
    private String music;
    private String cover;
    private boolean isTransCode;

    /**
     * Returns the stored list itself, which is null if never assigned; changes callers make to it
     * show up in this object.
     */
    public List<String> getAtlas() {
        return atlas;
    }

    public String getAuthor() {
        return author;
    }

    public String getCover() {
        return cover;
    }

    public String getMusic() {
        return music;
    }

    public String getType() {
        return type;
    }

    public String getVideo() {
        return video;
    }

    public boolean isTransCode() {
        return isTransCode;
    }

    public String getTitle() {
        return title;
    }
}
