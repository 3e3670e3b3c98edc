/*
 * Pairs a type string with untyped content, the two keys the dispatcher reads from each item.
 * Because content may be any object, readers must check its runtime type.
 */
package app.im.message;

import ui.tab.TabMarker;

public class TypedContent implements TabMarker {

    private Object content;
    private String type;

    public Object getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }

}
