package com.albevo.player.v2.widget.textview;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.albevo.fm.R;

/**
 * Comment text that folds to a few lines. Longer text ends with an "expand" link while folded and
 * a "collapse" link while unfolded; tapping either flips the state and tells the ExpandListener.
 */
public class ExpandableTextView extends AppCompatTextView {

    public interface ExpandListener {
        void onExpand(ExpandableTextView textView);

        void onCollapse(ExpandableTextView textView);
    }

    private static final int COLLAPSED_LINES = 4;
    private static final String ELLIPSIS = "\u2026 ";

    private CharSequence content = "";
    private int maxWidth;
    private boolean expanded;
    private ExpandListener expandListener;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * @param text     the whole content
     * @param maxWidth the width the text is laid out in, in pixels
     * @param state    1 to show it unfolded, 0 folded
     */
    public void setContent(CharSequence text, int maxWidth, int state) {
        this.content = text == null ? "" : text;
        this.maxWidth = maxWidth;
        this.expanded = state == 1;
        render();
    }

    private void render() {
        int width = Math.max(maxWidth, 1);
        StaticLayout layout = StaticLayout.Builder.obtain(content, 0, content.length(), getPaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .build();
        if (layout.getLineCount() <= COLLAPSED_LINES) {
            setText(content);
            return;
        }
        SpannableStringBuilder builder;
        if (expanded) {
            String label = " " + getContext().getString(R.string.collapse_comment);
            builder = new SpannableStringBuilder(content).append(label);
            builder.setSpan(new ToggleSpan(false), builder.length() - label.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            String label = getContext().getString(R.string.expand_comment);
            // The last folded line gives up room for the ellipsis and the link.
            int end = layout.getLineEnd(COLLAPSED_LINES - 1);
            float room = width - getPaint().measureText(ELLIPSIS + label);
            int lastStart = layout.getLineStart(COLLAPSED_LINES - 1);
            while (end > lastStart && layout.getPrimaryHorizontal(end - 1) > room) {
                end--;
            }
            builder = new SpannableStringBuilder(content.subSequence(0, end)).append(ELLIPSIS).append(label);
            builder.setSpan(new ToggleSpan(true), builder.length() - label.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);
    }

    private class ToggleSpan extends ClickableSpan {
        private final boolean expand;

        ToggleSpan(boolean expand) {
            this.expand = expand;
        }

        @Override
        public void onClick(@NonNull View widget) {
            expanded = expand;
            render();
            if (expandListener == null) {
                return;
            }
            if (expand) {
                expandListener.onExpand(ExpandableTextView.this);
            } else {
                expandListener.onCollapse(ExpandableTextView.this);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }
}
