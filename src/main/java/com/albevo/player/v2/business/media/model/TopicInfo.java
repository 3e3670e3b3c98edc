/*
 * Topic record with an icon, a title, an int topicId and an int num, where the int fields default
 * to 0 when never set. The class declares no interface.
 */
package com.albevo.player.v2.business.media.model;

public class TopicInfo {

    private String icon;

    private int num;

    private String title;

    private int topicId;

    public String getIcon() {
        return icon;
    }

    public int getNum() {
        return num;
    }

    public String getTitle() {
        return title;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }
}
