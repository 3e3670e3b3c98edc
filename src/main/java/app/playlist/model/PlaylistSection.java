/*
 * Holds text split into sections, each a list of ColorText runs that pair a string with an int
 * colour. It also holds a second list of lists of SearchKeywords.SearchKeyword and a long
 * interval, all set and read through plain accessors.
 */
package app.playlist.model;

import app.playlist2.SearchKeywords;

import java.util.List;

/**
 * 分段文本模型
 */
public class PlaylistSection {

    /**
     * 文本信息
     */
    public static class ColorText {

        private String text;
        private int color;

        public int getColor() {
            return color;
        }

        public String getText() {
            return text;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * 分段文本
     */
    private List<List<ColorText>> sections;
    /**
     * Kept separately from sections; nothing here forces the two outer lists to match in length or
     * order.
     */
    private List<List<SearchKeywords.SearchKeyword>> originSections;
    /**
     * 分段间隔
     */
    private long interval;

    public List<List<ColorText>> getSections() {
        return sections;
    }

    /**
     * interval is a primitive long, so it reads 0 until setInterval is called.
     */
    public long getInterval() {
        return interval;
    }

    public List<List<SearchKeywords.SearchKeyword>> getOriginSections() {
        return originSections;
    }

    public void setSections(List<List<ColorText>> sections) {
        this.sections = sections;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setOriginSections(List<List<SearchKeywords.SearchKeyword>> originSections) {
        this.originSections = originSections;
    }
}
