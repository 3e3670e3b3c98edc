package com.albevo.player.main.songsheet.business.model;

import java.io.Serializable;
import java.util.List;

import app.datasource.model.PlaylistDetail;

/**
 * The header of a song sheet: cover, title, author, introduction and tags.
 */
public class SongSheetBanner implements Serializable {

    private String cover;
    private String title;
    private Author author;
    private String introduction;
    private List<Tag> tags;

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public Author getAuthor() {
        return author;
    }

    public String getIntroduction() {
        return introduction;
    }

    public List<Tag> getTags() {
        return tags;
    }

    /** Copies a playlist's detail into a header; a missing detail gives an empty header. */
    public static SongSheetBanner fromInfo(PlaylistDetail info) {
        SongSheetBanner banner = new SongSheetBanner();
        if (info != null) {
            banner.cover = info.getCover();
            banner.title = info.getTitle();
            banner.author = info.getAuthor();
            banner.introduction = info.getIntroduction();
            banner.tags = info.getTags();
        }
        return banner;
    }

    public static class Author implements Serializable {

        private String avatar;
        private String nickname;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }
    }

    public static class Tag implements Serializable {

        private String name;

        public String getName() {
            return name;
        }
    }
}
