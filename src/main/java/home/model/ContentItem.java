/*
 * Base class for home content items that stores a jump URL and a span count. Each field is also
 * exposed under a second name (link, span size) that reads or writes the same field, so both pairs
 * of accessors always agree.
 */
package home.model;

import app.model.MultiValue;

/**
 * 内容项基类
 */
public class ContentItem implements MultiValue {

    public static final int DEFAULT_SPAN_COUNT = 6;

    private String jumpUrl;
    /**
     * Starts at 0 unless a setter runs; it is not initialised from DEFAULT_SPAN_COUNT.
     */
    private int spanCount;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    /**
     * Writes through to jumpUrl, so getJumpUrl and getLink both return what was set last by either
     * setter.
     */
    public void setLink(String link) {
        setJumpUrl(link);
    }

    public String getLink() {
        return getJumpUrl();
    }

    public int getSpanSize() {
        return getSpanCount();
    }

    /**
     * Delegates to setSpanCount, so setSpanSize(3) makes getSpanCount() and getSpanSize() both
     * return 3.
     */
    public void setSpanSize(int spanSize) {
        setSpanCount(spanSize);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

}
