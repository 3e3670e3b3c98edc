package com.albevo.player.v2.widget.textview;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link handling for texts with URL spans: a tap on a link goes to the listener first, and only a
 * link the listener does not take is opened the default way.
 */
public class TextLinkMovementMethod extends LinkMovementMethod {

    public interface OnLinkClickListener {
        /**
         * Returns true when the link was handled.
         */
        boolean onLinkClick(String url);

        void applyLinkStyle(TextView widget);
    }

    private final OnLinkClickListener listener;

    public TextLinkMovementMethod(OnLinkClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void initialize(TextView widget, Spannable text) {
        super.initialize(widget, text);
        listener.applyLinkStyle(widget);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int line = widget.getLayout().getLineForVertical(y);
            int offset = widget.getLayout().getOffsetForHorizontal(line, x);
            URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
            if (links.length > 0 && listener.onLinkClick(links[0].getURL())) {
                Selection.removeSelection(buffer);
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
