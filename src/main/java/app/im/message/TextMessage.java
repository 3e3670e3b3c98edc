/*
 * Carries chat text, either decoded from text items or built from a reply's desc.
 */
package app.im.message;

import ui.tab.TabMarker;

public class TextMessage implements TabMarker {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
