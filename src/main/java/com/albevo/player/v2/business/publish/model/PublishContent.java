/*
 * A Serializable holder for published content: title, author, type, a cover, video and music
 * references, a transcode flag and an atlas of media items. Its setters and getters only store and
 * return values.
 */
package com.albevo.player.v2.business.publish.model;

import java.io.Serializable;
import java.util.List;

public class PublishContent implements Serializable {

    /**
     * The UID is fixed, so an instance serialized earlier still deserializes after compatible
     * field changes. Changing it makes those older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -5586487519461379390L;
    /**
     * Serializing needs the list implementation and each PublishMediaItem in it to be serializable
     * as well.
     */
    private List<PublishMediaItem> atlas;
    private String author;
    private String cover;
    private boolean isTransCode;
    private String music;
    private String title;
    private String type;
    private String video;

    public List<PublishMediaItem> getAtlas() {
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
    public void setAtlas(List<PublishMediaItem> atlas) {
        this.atlas = atlas;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The setter is named setTransCode while the field is isTransCode, following the usual bean
     * naming for boolean properties.
     */
    public void setTransCode(boolean transCode) {
        isTransCode = transCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideo(String video) {
        this.video = video;
    }

}
