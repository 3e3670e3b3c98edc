package com.albevo.player.v2.repository.config.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * One item of the top pop-ups (/Home/getTopPop): its name and place in the queue, its words, icon
 * and button.
 */
public class TopPopData implements HttpMarker {
    private static final long serialVersionUID = 1L;

    private String name;
    private int sort;
    private String title;
    private String content;
    private String iconUrl;
    private String buttonText;
    private String buttonUrl;

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }
}
