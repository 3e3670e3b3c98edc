/*
 * A FeedPage subclass that carries one mutable title string through a plain getter and setter.
 */
package com.albevo.player.v2.ui.musiclibrary.v2.playlist;

import feed.FeedPage;

public class PlaylistTitle extends FeedPage {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
