/*
 * Mutable holder of five strings, each with a plain getter and setter. Nothing is checked or
 * derived: every field starts null, the setters accept any value including null, and no getter
 * supplies a default, so callers must handle missing parts themselves.
 */
package app.data.holder;

/**
 * 文字包 内容
 */
public class TextBundle {
    private String label;               // 标签
    private String hint;                // 提示
    private String value;               // 内容值
    private String footer;              // 底部内容
    private String header;              // 头部内容

    public String getHeader() {
        return header;
    }

    public String getFooter() {
        return footer;
    }

    public String getLabel() {
        return label;
    }

    public String getHint() {
        return hint;
    }

    public String getValue() {
        return value;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
