package com.albevo.player.main.songsheet.business.model;

import java.io.Serializable;
import java.util.List;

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
