/*
 * Mutable holder of four strings, each with a plain getter and setter. Nothing is validated, so
 * every field stays null until its setter runs, and any value, empty or null, is accepted.
 */
package app.data.holder;

/**
 * 记录相关
 */
public class RecordInfo {
    private String key;
    private String summary;     // 摘要
    private String tag;         // 标签
    private String detail;      // 详情

    public String getDetail() {
        return detail;
    }

    public String getSummary() {
        return summary;
    }

    public String getTag() {
        return tag;
    }

    public String getKey() {
        return key;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
