package com.albevo.player.v2.widget.textview;

import android.graphics.Color;
import android.widget.TextView;

/**
 * The look of links in comment texts: no highlight behind a pressed link.
 */
public class LinkStyleHelper {

    public static void apply(TextLinkMovementMethod.OnLinkClickListener listener, TextView widget) {
        widget.setHighlightColor(Color.TRANSPARENT);
    }
}
